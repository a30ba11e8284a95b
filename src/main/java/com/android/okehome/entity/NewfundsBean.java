package com.android.okehome.entity;

public class NewfundsBean {

    private String paymentType;
    private String amount;
    private String createTime;
    private String oldPaybill;
    private String discountDescription;
    private int paymentMode;
    private int state;

    public String getPaymentType() {
        return paymentType;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOldPaybill() {
        return oldPaybill;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public int getState() {
        return state;
    }
}
