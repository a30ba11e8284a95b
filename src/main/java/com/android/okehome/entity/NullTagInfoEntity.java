/*
 * Implements ITagInfoEntity as a placeholder without fields. The int and long getters return 0,
 * and the String and Object getters return null. The setters keep nothing, so every read returns a
 * fixed default no matter what was set before.
 */
package com.android.okehome.entity;

public class NullTagInfoEntity implements ITagInfoEntity {
    @Override
    public Object getCOMPANY_ID() {
        return null;
    }

    @Override
    public void setCOMPANY_ID(Object COMPANY_ID) {

    }

    @Override
    public long getCREATE_TIME() {
        return 0;
    }

    @Override
    public void setCREATE_TIME(long CREATE_TIME) {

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
    public int getIS_TAG() {
        return 0;
    }

    @Override
    public void setIS_TAG(int IS_TAG) {

    }

    @Override
    public int getLEVEL() {
        return 0;
    }

    @Override
    public void setLEVEL(int LEVEL) {

    }

    @Override
    public String getNAME() {
        return null;
    }

    @Override
    public void setNAME(String NAME) {

    }

    @Override
    public Object getPARENT_ID() {
        return null;
    }

    @Override
    public void setPARENT_ID(Object PARENT_ID) {

    }

    @Override
    public long getUPDATE_TIME() {
        return 0;
    }

    @Override
    public void setUPDATE_TIME(long UPDATE_TIME) {

    }

    @Override
    public int getVERSION() {
        return 0;
    }

    @Override
    public void setVERSION(int VERSION) {

    }
}
