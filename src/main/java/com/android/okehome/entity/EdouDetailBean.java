/*
 * Holds one record in eleven upper-case fields and exposes them through the getter and setter
 * pairs that IEdouDetailBean declares, each pair only reading or writing its own field. No
 * constructor is declared, so Java's default one creates instances with every int at 0 and both
 * Strings null until setters run.
 */
package com.android.okehome.entity;

import java.io.Serializable;

public class EdouDetailBean implements Serializable,IEdouDetailBean {

    private int E_WALLET_ID;
    private int USER_ID;
    /**
     * MONEY and CURRENT_MONEY are ints, so amounts are whole units only and are limited to the int
     * range.
     */
    private int MONEY;
    private String CREATE_TIME;
    private int CURRENT_MONEY;
    private int ID;
    private int BUSINESS_TYPE;
    private int USER_TYPE;
    private int DEL;
    private String INFO;
    private int TYPE;

    @Override
    public int getE_WALLET_ID() {
        return E_WALLET_ID;
    }

    /**
     * The parameter name differs from the field only in case, so the assignment needs no this
     * prefix; renaming the parameter to match the field would make the line assign the parameter
     * to itself.
     */
    @Override
    public void setE_WALLET_ID(int e_WALLET_ID) {
        E_WALLET_ID = e_WALLET_ID;
    }

    @Override
    public int getUSER_ID() {
        return USER_ID;
    }

    @Override
    public void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }

    @Override
    public int getMONEY() {
        return MONEY;
    }

    @Override
    public void setMONEY(int MONEY) {
        this.MONEY = MONEY;
    }

    @Override
    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    @Override
    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    @Override
    public int getCURRENT_MONEY() {
        return CURRENT_MONEY;
    }

    @Override
    public void setCURRENT_MONEY(int CURRENT_MONEY) {
        this.CURRENT_MONEY = CURRENT_MONEY;
    }

    @Override
    public int getID() {
        return ID;
    }

    @Override
    public void setID(int ID) {
        this.ID = ID;
    }

    @Override
    public int getBUSINESS_TYPE() {
        return BUSINESS_TYPE;
    }

    @Override
    public void setBUSINESS_TYPE(int BUSINESS_TYPE) {
        this.BUSINESS_TYPE = BUSINESS_TYPE;
    }

    @Override
    public int getUSER_TYPE() {
        return USER_TYPE;
    }

    @Override
    public void setUSER_TYPE(int USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
    }

    @Override
    public int getDEL() {
        return DEL;
    }

    @Override
    public void setDEL(int DEL) {
        this.DEL = DEL;
    }

    @Override
    public String getINFO() {
        return INFO;
    }

    @Override
    public void setINFO(String INFO) {
        this.INFO = INFO;
    }

    @Override
    public int getTYPE() {
        return TYPE;
    }

    @Override
    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }
}
