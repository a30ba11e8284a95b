package com.android.okehome.entity;

public class ContraImgBean {

    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
