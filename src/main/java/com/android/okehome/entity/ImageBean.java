package com.android.okehome.entity;

public class ImageBean {

    private String imgpath;

    public String getImgpath() {
        return imgpath;
    }
}
