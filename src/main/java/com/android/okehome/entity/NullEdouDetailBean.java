/*
 * Implements IEdouDetailBean as an inert placeholder: every getter returns its type's default (0
 * for int, null for String), and every setter drops its argument. No state is held, so calls may
 * come in any order. Callers get a usable object instead of a null reference, but must still check
 * the String values.
 */
package com.android.okehome.entity;

public class NullEdouDetailBean implements IEdouDetailBean {

    @Override
    public int getBUSINESS_TYPE() {
        return 0;
    }

    @Override
    public void setBUSINESS_TYPE(int BUSINESS_TYPE) {

    }

    @Override
    public String getCREATE_TIME() {
        return null;
    }

    @Override
    public void setCREATE_TIME(String CREATE_TIME) {

    }

    @Override
    public int getCURRENT_MONEY() {
        return 0;
    }

    @Override
    public void setCURRENT_MONEY(int CURRENT_MONEY) {

    }

    @Override
    public int getDEL() {
        return 0;
    }

    @Override
    public void setDEL(int DEL) {

    }

    @Override
    public int getE_WALLET_ID() {
        return 0;
    }

    @Override
    public void setE_WALLET_ID(int E_WALLET_ID) {

    }

    @Override
    public int getID() {
        return 0;
    }

    @Override
    public void setID(int ID) {

    }

    @Override
    public String getINFO() {
        return null;
    }

    @Override
    public void setINFO(String INFO) {

    }

    @Override
    public int getMONEY() {
        return 0;
    }

    @Override
    public void setMONEY(int MONEY) {

    }

    @Override
    public int getTYPE() {
        return 0;
    }

    @Override
    public void setTYPE(int TYPE) {

    }

    @Override
    public int getUSER_ID() {
        return 0;
    }

    @Override
    public void setUSER_ID(int USER_ID) {

    }

    @Override
    public int getUSER_TYPE() {
        return 0;
    }

    @Override
    public void setUSER_TYPE(int USER_TYPE) {

    }
}
