package com.android.okehome.entity;

import java.util.List;

public class FixRecoderListEntity {

    private long createTime;
    private String des;
    private int state;
    private List<String> imgPath;

    public long getCreateTime() {
        return createTime;
    }

    public String getDes() {
        return des;
    }

    public int getState() {
        return state;
    }

    public List<String> getImgPath() {
        return imgPath;
    }
}
