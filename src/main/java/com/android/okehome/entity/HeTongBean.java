package com.android.okehome.entity;

public class HeTongBean {

    private int id;
    private String name;
    private int type;
    private String fullFilePath;
    private int isUpload;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getFullFilePath() {
        return fullFilePath;
    }

    public int getIsUpload() {
        return isUpload;
    }
}
