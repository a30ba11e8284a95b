package com.android.okehome.entity;

import java.util.List;

/**
 * Getters only; every field keeps its default (null or 0) unless written reflectively, and photos
 * may be null.
 */
public class RepairBean {

    private String designNum;
    private String address;
    private String des;
    private int state;
    private String createTime;
    private String updateTime;
    private List<ImageBean> photos;

    public String getDesignNum() {
        return designNum;
    }

    public String getAddress() {
        return address;
    }

    public String getDes() {
        return des;
    }

    public int getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<ImageBean> getPhotos() {
        return photos;
    }
}
