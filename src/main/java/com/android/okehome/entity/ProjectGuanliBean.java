package com.android.okehome.entity;

import java.io.Serializable;

/**
 * No setters or constructor, so each field keeps its default (null or 0) unless something writes
 * it reflectively.
 */
public class ProjectGuanliBean implements Serializable {

    private int id;
    private String name;
    private int num;
    private int state;
    /**
     * Times stay as strings exactly as stored; nothing here parses or compares them.
     */
    private String startTime;
    private String entTime;
    private String realEndTime;
    private String acceptTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getState() {
        return state;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEntTime() {
        return entTime;
    }

    public String getRealEndTime() {
        return realEndTime;
    }

    public String getAcceptTime() {
        return acceptTime;
    }
}
