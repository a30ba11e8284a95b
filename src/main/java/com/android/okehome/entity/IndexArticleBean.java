package com.android.okehome.entity;

public class IndexArticleBean extends HortArticleEntity {

    private String columnName;

    public String getColumnName() {
        return columnName;
    }
}
