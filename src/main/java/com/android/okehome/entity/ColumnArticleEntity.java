package com.android.okehome.entity;

import java.util.List;

public class ColumnArticleEntity {

    private int id;
    private String name;
    private List<MobileArticleBean> mobileArticle;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MobileArticleBean> getMobileArticle() {
        return mobileArticle;
    }

    public static class MobileArticleBean extends HortArticleEntity {
    }
}
