package com.android.okehome.entity;

import java.io.Serializable;

/**
 * Immutable serializable product entry; all fields are fixed by the constructor.
 */
public class ZhuCaiBean implements Serializable {

    private String brandName;
    private String standard;
    private String model;
    private String titleName;
    private String url;
    private String description;
    private int type;
    private int number;
    private String productPresentation;

    /**
     * Nine positional arguments, seven of them Strings. A misordered String argument compiles but
     * stores the wrong field.
     */
    public ZhuCaiBean(String brandName, String standard, String model, String titleName, String url, String description, int type, int number, String productPresentation) {
        this.brandName = brandName;
        this.standard = standard;
        this.model = model;
        this.titleName = titleName;
        this.url = url;
        this.description = description;
        this.type = type;
        this.number = number;
        this.productPresentation = productPresentation;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getStandard() {
        return standard;
    }

    public String getModel() {
        return model;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getNumber() {
        return number;
    }

    public String getProductPresentation() {
        return productPresentation;
    }
}
