/*
 * Holds one record of ten values required by ITagInfoEntity, with a getter and setter per field
 * that read or write the field directly and do nothing else. Nothing is computed or checked, so
 * any value the caller supplies, including negative numbers or null, is kept as given.
 */
package com.android.okehome.entity;

import java.io.Serializable;

public class TagInfoEntity implements Serializable, ITagInfoEntity {

    /**
     * The primitive fields start at 0 until set, so an unset record reads as ID 0, DEL 0 and so on
     * rather than signalling absence.
     */
    private int ID;
    private int VERSION;
    /**
     * Typed as Object, so any value can be stored, and it is null by default; getCOMPANY_ID
     * returns the same reference that was set.
     */
    private Object COMPANY_ID;
    /**
     * CREATE_TIME and UPDATE_TIME are long here, while the other classes in this package keep
     * their time fields as String.
     */
    private long CREATE_TIME;
    private int DEL;
    private long UPDATE_TIME;
    private int IS_TAG;
    private int LEVEL;
    private String NAME;
    private Object PARENT_ID;

    @Override
    public  int getID() {
        return ID;
    }

    @Override
    public  void setID(int ID) {
        this.ID = ID;
    }

    @Override
    public  int getVERSION() {
        return VERSION;
    }

    @Override
    public  void setVERSION(int VERSION) {
        this.VERSION = VERSION;
    }

    @Override
    public  Object getCOMPANY_ID() {
        return COMPANY_ID;
    }

    @Override
    public  void setCOMPANY_ID(Object COMPANY_ID) {
        this.COMPANY_ID = COMPANY_ID;
    }

    @Override
    public  long getCREATE_TIME() {
        return CREATE_TIME;
    }

    @Override
    public  void setCREATE_TIME(long CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    @Override
    public  int getDEL() {
        return DEL;
    }

    @Override
    public  void setDEL(int DEL) {
        this.DEL = DEL;
    }

    @Override
    public  long getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    @Override
    public  void setUPDATE_TIME(long UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    @Override
    public  int getIS_TAG() {
        return IS_TAG;
    }

    @Override
    public  void setIS_TAG(int IS_TAG) {
        this.IS_TAG = IS_TAG;
    }

    @Override
    public  int getLEVEL() {
        return LEVEL;
    }

    @Override
    public  void setLEVEL(int LEVEL) {
        this.LEVEL = LEVEL;
    }

    @Override
    public  String getNAME() {
        return NAME;
    }

    @Override
    public  void setNAME(String NAME) {
        this.NAME = NAME;
    }

    @Override
    public  Object getPARENT_ID() {
        return PARENT_ID;
    }

    @Override
    public  void setPARENT_ID(Object PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }
}
