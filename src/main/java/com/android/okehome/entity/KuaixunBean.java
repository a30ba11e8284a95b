package com.android.okehome.entity;

import java.io.Serializable;

public class KuaixunBean implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
