package com.android.okehome.entity;

import java.util.List;

/**
 * Holds a name and a list of Integer values under mImgUrls; nothing here checks either value.
 */
public class PricecalculationEntity {

    private String name;
    private List<Integer> mImgUrls;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getmImgUrls() {
        return mImgUrls;
    }

    public void setmImgUrls(List<Integer> mImgUrls) {
        this.mImgUrls = mImgUrls;
    }
}
