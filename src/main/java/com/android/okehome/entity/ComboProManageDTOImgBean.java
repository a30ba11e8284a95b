package com.android.okehome.entity;

public class ComboProManageDTOImgBean {

    private String name;

    public String getName() {
        return name;
    }
}
