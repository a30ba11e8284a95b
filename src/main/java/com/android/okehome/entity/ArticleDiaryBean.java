package com.android.okehome.entity;

import java.util.List;

public class ArticleDiaryBean {

    private int id;
    private String title;
    private String helperTitle;
    private String url;
    private int laudNum;
    private int favNum;
    private boolean flag;
    private boolean laud;
    private int previewNum;
    private List<String> imgPath;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHelperTitle() {
        return helperTitle;
    }

    public String getUrl() {
        return url;
    }

    public int getLaudNum() {
        return laudNum;
    }

    public int getFavNum() {
        return favNum;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isLaud() {
        return laud;
    }

    public int getPreviewNum() {
        return previewNum;
    }

    public List<String> getImgPath() {
        return imgPath;
    }
}
