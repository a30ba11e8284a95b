package com.android.okehome.entity;

public class ArticleDiaryBean extends HortArticleEntity {

    private int favNum;
    private boolean laud;

    public int getFavNum() {
        return favNum;
    }

    public boolean isLaud() {
        return laud;
    }
}
