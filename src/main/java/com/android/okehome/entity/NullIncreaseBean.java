/*
 * Gives an IIncreaseBean whose getters return 0 for ints and null for Strings, and whose setters
 * keep nothing. Reads therefore never depend on earlier writes.
 */
package com.android.okehome.entity;

public class NullIncreaseBean implements IIncreaseBean {
    @Override
    public String getCode() {
        return null;
    }

    @Override
    public void setCode(String code) {

    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void setId(int id) {

    }

    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public void setRemark(String remark) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public String getUpdateTime() {
        return null;
    }

    @Override
    public void setUpdateTime(String updateTime) {

    }

    @Override
    public int getWordState() {
        return 0;
    }

    @Override
    public void setWordState(int wordState) {

    }

    @Override
    public int getAddItemAmount() {
        return 0;
    }

    @Override
    public void setAddItemAmount(int addItemAmount) {

    }
}
