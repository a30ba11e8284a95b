package com.android.okehome.entity;

public class CaiLiaoBean {

    private String brandName;
    private String standard;
    private String model;
    private String titleName;
    private String url;
    private String productPresentation;

    public CaiLiaoBean(String brandName, String standard, String model, String titleName, String url, String productPresentation) {
        this.brandName = brandName;
        this.standard = standard;
        this.model = model;
        this.titleName = titleName;
        this.url = url;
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

    public String getProductPresentation() {
        return productPresentation;
    }
}
