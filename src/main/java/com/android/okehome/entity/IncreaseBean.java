package com.android.okehome.entity;

public class IncreaseBean implements IIncreaseBean {

    private String remark;
    private String code;
    private int state;
    private int wordState;
    private int addItemAmount;
    private String updateTime;
    private int id;

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getWordState() {
        return wordState;
    }

    @Override
    public void setWordState(int wordState) {
        this.wordState = wordState;
    }

    @Override
    public int getAddItemAmount() {
        return addItemAmount;
    }

    @Override
    public void setAddItemAmount(int addItemAmount) {
        this.addItemAmount = addItemAmount;
    }

    @Override
    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }
}
