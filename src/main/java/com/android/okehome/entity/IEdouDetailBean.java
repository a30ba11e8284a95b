/*
 * Declares getter and setter pairs for the eleven fields of EdouDetailBean, which implements each
 * pair one for one.
 */
package com.android.okehome.entity;

public interface IEdouDetailBean {
    int getE_WALLET_ID();

    void setE_WALLET_ID(int e_WALLET_ID);

    int getUSER_ID();

    void setUSER_ID(int USER_ID);

    int getMONEY();

    void setMONEY(int MONEY);

    /**
     * CREATE_TIME is a String here, whereas IEdouTaskBean declares it as a long.
     */
    String getCREATE_TIME();

    void setCREATE_TIME(String CREATE_TIME);

    int getCURRENT_MONEY();

    void setCURRENT_MONEY(int CURRENT_MONEY);

    int getID();

    void setID(int ID);

    int getBUSINESS_TYPE();

    void setBUSINESS_TYPE(int BUSINESS_TYPE);

    int getUSER_TYPE();

    void setUSER_TYPE(int USER_TYPE);

    int getDEL();

    void setDEL(int DEL);

    String getINFO();

    void setINFO(String INFO);

    int getTYPE();

    void setTYPE(int TYPE);
}
