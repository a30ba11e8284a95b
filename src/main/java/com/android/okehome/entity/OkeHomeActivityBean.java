package com.android.okehome.entity;

import java.util.List;

public class OkeHomeActivityBean {

    private int id;
    private String title;
    private String url;
    private List<String> imgPath;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImgPath() {
        return imgPath;
    }
}
