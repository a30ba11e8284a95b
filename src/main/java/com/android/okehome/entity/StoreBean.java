package com.android.okehome.entity;

/**
 * Mutable IStoreBean. companyName is typed Object, so check its runtime type before treating it as
 * text.
 */
public class StoreBean implements IStoreBean {

    private int cityId;
    private Object companyName;
    private String name;
    private int userId;

    @Override
    public int getCityId() {
        return cityId;
    }

    @Override
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public Object getCompanyName() {
        return companyName;
    }

    @Override
    public void setCompanyName(Object companyName) {
        this.companyName = companyName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
