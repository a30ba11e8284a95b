package com.android.okehome.entity;

import java.io.Serializable;
import java.util.List;

public class GralleryListEntity implements Serializable {

    private int ID;
    private String IMAGE_NAME;
    private int LAUD_NUM;
    private int CLICK_NUM;
    private List<ImgPathBean> imgPath;

    public int getID() {
        return ID;
    }

    public String getIMAGE_NAME() {
        return IMAGE_NAME;
    }

    public int getLAUD_NUM() {
        return LAUD_NUM;
    }

    public int getCLICK_NUM() {
        return CLICK_NUM;
    }

    public List<ImgPathBean> getImgPath() {
        return imgPath;
    }

    public static class ImgPathBean implements Serializable {

        private String imgpath;

        public String getImgpath() {
            return imgpath;
        }
    }
}
