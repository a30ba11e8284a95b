package com.android.okehome.entity;

public class DesignPlanBean {

    private int state;
    private String name;

    public DesignPlanBean(int state, String name) {
        this.state = state;
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }
}
