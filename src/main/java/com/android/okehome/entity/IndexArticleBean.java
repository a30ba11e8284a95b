package com.android.okehome.entity;

import java.util.List;

public class IndexArticleBean {

    private String title;
    private String helperTitle;
    private String columnName;
    private List<String> imgPath;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getHelperTitle() {
        return helperTitle;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<String> getImgPath() {
        return imgPath;
    }

    public String getUrl() {
        return url;
    }
}
