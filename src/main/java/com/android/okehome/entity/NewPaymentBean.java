package com.android.okehome.entity;

import java.io.Serializable;

public class NewPaymentBean implements Serializable {

    private Double realPayAmount;
    private Double discountAmount;
    private Double paidAmount;
    private int state;
    private String remark;

    public Double getRealPayAmount() {
        return realPayAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public int getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }
}
