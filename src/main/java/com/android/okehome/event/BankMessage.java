package com.android.okehome.event;

import java.io.Serializable;

/**
 * Serializable mutable holder. Fields stay null until their setters run, and nothing here checks
 * their format.
 */
public class BankMessage implements Serializable {

    private String bank_name;
    private String card_no;
    private String no_agree;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getNo_agree() {
        return no_agree;
    }

    public void setNo_agree(String no_agree) {
        this.no_agree = no_agree;
    }
}
