/*
 * Declares getter and setter pairs for twelve task fields that EdouTaskBean implements; that
 * class's TYPE, ICON_URL and OPERATION are not part of it.
 */
package com.android.okehome.entity;

public interface IEdouTaskBean {
    String getNAME();

    void setNAME(String NAME);

    /**
     * Times are long values here, unlike the String CREATE_TIME in IEdouDetailBean.
     */
    long getCREATE_TIME();

    void setCREATE_TIME(long CREATE_TIME);

    int getDEL();

    void setDEL(int DEL);

    long getUPDATE_TIME();

    void setUPDATE_TIME(long UPDATE_TIME);

    int getUSER_TYPE();

    void setUSER_TYPE(int USER_TYPE);

    int getNUMBER();

    void setNUMBER(int NUMBER);

    int getCompletedMoney();

    void setCompletedMoney(int completedMoney);

    int getMONEY();

    void setMONEY(int MONEY);

    int getID();

    void setID(int ID);

    String getINFO();

    void setINFO(String INFO);

    int getTotalMoney();

    void setTotalMoney(int TotalMoney);

    int getCompleted();

    void setCompleted(int completed);
}
