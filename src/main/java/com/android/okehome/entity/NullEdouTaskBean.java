/*
 * Stands in for an IEdouTaskBean that carries no data. The numeric getters return 0, which is a
 * long 0 for the two time values; getINFO and getNAME return null; and all setters ignore their
 * input. Nothing is stored, so reads give the same defaults however the setters were called before
 * them.
 */
package com.android.okehome.entity;

public class NullEdouTaskBean implements IEdouTaskBean {
    @Override
    public long getCREATE_TIME() {
        return 0;
    }

    @Override
    public void setCREATE_TIME(long CREATE_TIME) {

    }

    @Override
    public int getCompleted() {
        return 0;
    }

    @Override
    public void setCompleted(int completed) {

    }

    @Override
    public int getCompletedMoney() {
        return 0;
    }

    @Override
    public void setCompletedMoney(int completedMoney) {

    }

    @Override
    public int getDEL() {
        return 0;
    }

    @Override
    public void setDEL(int DEL) {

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
    public String getNAME() {
        return null;
    }

    @Override
    public void setNAME(String NAME) {

    }

    @Override
    public int getNUMBER() {
        return 0;
    }

    @Override
    public void setNUMBER(int NUMBER) {

    }

    @Override
    public int getTotalMoney() {
        return 0;
    }

    @Override
    public void setTotalMoney(int totalMoney) {

    }

    @Override
    public long getUPDATE_TIME() {
        return 0;
    }

    @Override
    public void setUPDATE_TIME(long UPDATE_TIME) {

    }

    @Override
    public int getUSER_TYPE() {
        return 0;
    }

    @Override
    public void setUSER_TYPE(int USER_TYPE) {

    }
}
