package com.android.okehome.entity;

import java.util.List;

public class CaiLiaoYanshouBean {

    private int id;
    private int isConfirm;
    private int isInc;
    private String commodityName;
    private String brandName;
    private String model;
    private String arrivalQuantity;
    private String imgUrl;
    private List<CaiLiaoYanshouImgBean> ysImgList;

    public int getId() {
        return id;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public int getIsInc() {
        return isInc;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getModel() {
        return model;
    }

    public String getArrivalQuantity() {
        return arrivalQuantity;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<CaiLiaoYanshouImgBean> getYsImgList() {
        return ysImgList;
    }
}
