package com.android.okehome.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Getters only; imgPath is null unless written, so check it before iterating.
 */
public class ProjectGuanliPlanBean implements Serializable {

    private String createTime;
    private String des;
    private List<String> imgPath;

    public String getCreateTime() {
        return createTime;
    }

    public String getDes() {
        return des;
    }

    public List<String> getImgPath() {
        return imgPath;
    }
}
