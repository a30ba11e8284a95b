package com.android.okehome.entity;

public class CaiLiaoYanshouImgBean {

    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
