package com.android.okehome.entity;

import java.io.Serializable;
import java.util.List;

public class CaseDesignerEntity implements Serializable {

    private String title;
    private String houseType;
    private String area;
    private String address;
    private List<ContentsBean> contents;

    public String getTitle() {
        return title;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public static class ContentsBean implements Serializable {

        private String des;
        private List<String> imgPath;

        public String getDes() {
            return des;
        }

        public List<String> getImgPath() {
            return imgPath;
        }
    }
}
