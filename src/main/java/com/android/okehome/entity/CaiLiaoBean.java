package com.android.okehome.entity;

public class CaiLiaoBean extends ZhuCaiBean {

    public CaiLiaoBean(String brandName, String standard, String model, String titleName, String url, String productPresentation) {
        super(brandName, standard, model, titleName, url, null, 0, 0, productPresentation);
    }
}
