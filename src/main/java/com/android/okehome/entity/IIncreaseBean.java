/*
 * Declares getter and setter pairs for a record with a remark, a code, two int state fields, an
 * int added-item amount, a String update time and an int id.
 */
package com.android.okehome.entity;

public interface IIncreaseBean {
    String getRemark();

    void setRemark(String remark);

    String getCode();

    void setCode(String code);

    int getState();

    void setState(int state);

    int getWordState();

    void setWordState(int wordState);

    int getAddItemAmount();

    void setAddItemAmount(int addItemAmount);

    String getUpdateTime();

    void setUpdateTime(String updateTime);

    int getId();

    void setId(int id);
}
