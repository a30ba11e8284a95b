package com.android.okehome.entity;

public class FundsBean {

    private String amount;
    private String updateTime;
    private int state;
    private String remark;
    private Double realPayAmount;
    private String newMoney;
    private int fundType;
    private int payType;
    private String oldPayBillNum;

    public String getAmount() {
        return amount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public Double getRealPayAmount() {
        return realPayAmount;
    }

    public String getNewMoney() {
        return newMoney;
    }

    public int getFundType() {
        return fundType;
    }

    public int getPayType() {
        return payType;
    }

    public String getOldPayBillNum() {
        return oldPayBillNum;
    }
}
