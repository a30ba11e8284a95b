package com.android.okehome.entity;

public class GroupNumberBean {

    private String name;
    private String roleName;
    private String header;

    public String getName() {
        return name;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getHeader() {
        return header;
    }
}
