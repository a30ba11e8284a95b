package com.android.okehome.entity;

public class GroupBean {

    private int id;
    private String groupName;
    private String createTime;
    private String village;

    public int getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getVillage() {
        return village;
    }
}
