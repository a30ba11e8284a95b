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

    public static class ArticleBean {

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

            private String title;
            private List<String> imgPath;
            private String url;

            public String getTitle() {
                return title;
            }

            public List<String> getImgPath() {
                return imgPath;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    public static class CaseBean {
    }
}
