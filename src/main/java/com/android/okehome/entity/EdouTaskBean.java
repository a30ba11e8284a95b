/*
 * Holds one task record in fifteen fields, read and written through plain getters and setters.
 * Most pairs implement IEdouTaskBean, while TYPE, ICON_URL and OPERATION have pairs outside the
 * interface and can only be reached through this class type. No constructor is declared, so new
 * instances start with ints and longs at 0 and Strings null.
 */
package com.android.okehome.entity;

import java.io.Serializable;

public class EdouTaskBean implements Serializable,IEdouTaskBean {

    private String NAME;
    /**
     * CREATE_TIME and UPDATE_TIME are long here, unlike the String CREATE_TIME in EdouDetailBean,
     * so the two record types cannot share time handling without conversion.
     */
    private long CREATE_TIME;
    private int DEL;
    private long UPDATE_TIME;
    private int USER_TYPE;
    private String ICON_URL;
    private int NUMBER;
    private int MONEY;
    private int ID;
    private String OPERATION;
    private String INFO;
    private int TYPE;
    /**
     * completedMoney, totalMoney and completed are independent ints; nothing here keeps
     * completedMoney at or below totalMoney, or derives one from another.
     */
    private int completedMoney;
    private int totalMoney;
    private int completed;

    /**
     * Not declared in IEdouTaskBean, so code holding only the interface type cannot read or set
     * TYPE.
     */
    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    @Override
    public String getNAME() {
        return NAME;
    }

    @Override
    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    @Override
    public long getCREATE_TIME() {
        return CREATE_TIME;
    }

    @Override
    public void setCREATE_TIME(long CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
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
    public long getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    @Override
    public void setUPDATE_TIME(long UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    @Override
    public int getUSER_TYPE() {
        return USER_TYPE;
    }

    @Override
    public void setUSER_TYPE(int USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
    }

    public String getICON_URL() {
        return ICON_URL;
    }

    public void setICON_URL(String ICON_URL) {
        this.ICON_URL = ICON_URL;
    }

    @Override
    public int getNUMBER() {
        return NUMBER;
    }

    @Override
    public void setNUMBER(int NUMBER) {
        this.NUMBER = NUMBER;
    }
    @Override
    public int getCompletedMoney() {
        return completedMoney;
    }

    @Override
    public void setCompletedMoney(int completedMoney) {
        this.completedMoney = completedMoney;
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
    public int getID() {
        return ID;
    }

    @Override
    public void setID(int ID) {
        this.ID = ID;
    }

    public String getOPERATION() {
        return OPERATION;
    }

    public void setOPERATION(String OPERATION) {
        this.OPERATION = OPERATION;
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
    public int getTotalMoney() {
        return totalMoney;
    }

    @Override
    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    @Override
    public int getCompleted() {
        return completed;
    }

    /**
     * The parameter is named finish but is stored in completed, which getCompleted returns.
     */
    @Override
    public void setCompleted(int finish) {
        this.completed = finish;
    }
}
