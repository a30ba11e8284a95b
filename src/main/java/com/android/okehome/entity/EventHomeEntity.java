package com.android.okehome.entity;

import java.util.List;

public class EventHomeEntity {

    private List<ImageBean> image;
    private List<ArticleBean> article;

    public List<ImageBean> getImage() {
        return image;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public static class ImageBean {

        private List<String> imgPath;

        public List<String> getImgPath() {
            return imgPath;
        }
    }

    public static class ArticleBean extends ColumnArticleEntity {
    }

    public static class CaseBean {
    }
}
