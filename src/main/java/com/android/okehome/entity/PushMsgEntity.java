/*
 * Serializable record of one message with six upper-case-named fields, filled all at once by its
 * constructor and then readable or changeable field by field.
 */
package com.android.okehome.entity;

import java.io.Serializable;

public class PushMsgEntity implements Serializable {

    private int ID;
    private String TITLE;
    private String CREATE_TIME;
    private String TEXT;
    private String EXTRAS;
    /**
     * IS_READ is an int, not a boolean, so its values are whatever the creator passes in.
     */
    private int IS_READ;

    /**
     * This is the only constructor, so all six values are required. Arguments map by position, so
     * swapping TITLE and TEXT still compiles but stores them crosswise.
     */
    public PushMsgEntity(int ID, String TITLE, String CREATE_TIME, String TEXT, String EXTRAS, int IS_READ) {
        this.ID = ID;
        this.TITLE = TITLE;
        this.CREATE_TIME = CREATE_TIME;
        this.TEXT = TEXT;
        this.EXTRAS = EXTRAS;
        this.IS_READ = IS_READ;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getTEXT() {
        return TEXT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public String getEXTRAS() {
        return EXTRAS;
    }

    public void setEXTRAS(String EXTRAS) {
        this.EXTRAS = EXTRAS;
    }

    public int getIS_READ() {
        return IS_READ;
    }

    public void setIS_READ(int IS_READ) {
        this.IS_READ = IS_READ;
    }
}
