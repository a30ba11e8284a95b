package com.android.okehome.entity;

import java.io.Serializable;

public class ForemanUser implements Serializable {

    private String name;
    private String headImg;

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }
}
