package com.android.okehome.entity;

import java.io.Serializable;

/**
 * Immutable serializable row: every field is set once in the constructor, and there are no
 * setters.
 */
public class TabLayoutTitleNameBean implements Serializable {

    private String name;
    private String des;
    private String unit;
    private String num;
    private String brandName;
    private String dirrPrices;
    private int isuser;
    private int isupdate;
    private int type;
    private int number;
    private String url;
    private String title_name;

    /**
     * Argument order matters. Most neighbours share a type (seven Strings and four ints), so
     * swapping two of them compiles silently and stores the wrong field.
     */
    public TabLayoutTitleNameBean(String name, String des, String unit, String num, String brandName, String dirrPrices, int isuser, int isupdate, int type, int number, String url, String title_name) {
        this.name = name;
        this.des = des;
        this.unit = unit;
        this.num = num;
        this.brandName = brandName;
        this.dirrPrices = dirrPrices;
        this.isuser = isuser;
        this.isupdate = isupdate;
        this.type = type;
        this.number = number;
        this.url = url;
        this.title_name = title_name;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getUnit() {
        return unit;
    }

    public String getNum() {
        return num;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDirrPrices() {
        return dirrPrices;
    }

    public int getIsuser() {
        return isuser;
    }

    public int getIsupdate() {
        return isupdate;
    }

    public int getType() {
        return type;
    }

    public int getNumber() {
        return number;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle_name() {
        return title_name;
    }
}
