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

    public static class MobileArticleBean {

        private int id;
        private String title;
        private String helperTitle;
        private int previewNum;
        private List<String> imgPath;
        private String url;
        private int laudNum;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHelperTitle() {
            return helperTitle;
        }

        public int getPreviewNum() {
            return previewNum;
        }

        public List<String> getImgPath() {
            return imgPath;
        }

        public String getUrl() {
            return url;
        }

        public int getLaudNum() {
            return laudNum;
        }
    }
}
