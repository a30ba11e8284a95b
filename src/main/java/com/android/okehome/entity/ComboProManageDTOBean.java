package com.android.okehome.entity;

public class ComboProManageDTOBean {

    private String name;

    public String getName() {
        return name;
    }
}
