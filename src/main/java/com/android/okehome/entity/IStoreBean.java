/*
 * Declares accessors for a city id, a user id, a String name and an Object company name.
 */
package com.android.okehome.entity;

public interface IStoreBean {
    int getCityId();

    void setCityId(int cityId);

    Object getCompanyName();

    void setCompanyName(Object companyName);

    String getName();

    void setName(String name);

    int getUserId();

    void setUserId(int userId);
}
