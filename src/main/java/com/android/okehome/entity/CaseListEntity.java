package com.android.okehome.entity;

import java.util.List;

public class CaseListEntity {

    private String userToken;
    private String city;
    private String village;
    private int roomNum;
    private int parlourNum;
    private int toiletNum;
    private String area;
    private List<String> imgPath;

    public String getUserToken() {
        return userToken;
    }

    public String getCity() {
        return city;
    }

    public String getVillage() {
        return village;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public int getParlourNum() {
        return parlourNum;
    }

    public int getToiletNum() {
        return toiletNum;
    }

    public String getArea() {
        return area;
    }

    public List<String> getImgPath() {
        return imgPath;
    }
}
