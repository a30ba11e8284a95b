package com.android.okehome.entity;

/**
 * All four values are fixed in the constructor, and no getters or setters are exposed.
 */
public class RongYunImBean {

    private String token;
    private String name;
    private String header;
    private String rongyunId;

    public RongYunImBean(String token, String name, String header, String rongyunId) {
        this.token = token;
        this.name = name;
        this.header = header;
        this.rongyunId = rongyunId;
    }
}
