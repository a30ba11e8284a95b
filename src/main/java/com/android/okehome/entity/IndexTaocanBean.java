package com.android.okehome.entity;

import java.util.List;

public class IndexTaocanBean {

    private String name;
    private String english;
    private List<NewProBean> proComboDTOs;

    public String getName() {
        return name;
    }

    public String getEnglish() {
        return english;
    }

    public List<NewProBean> getProComboDTOs() {
        return proComboDTOs;
    }
}
