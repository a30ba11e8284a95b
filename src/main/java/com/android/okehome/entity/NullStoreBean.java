/*
 * Gives an IStoreBean that holds nothing: its int getters return 0, its String and Object getters
 * return null, and its setters discard their input.
 */
package com.android.okehome.entity;

public class NullStoreBean implements IStoreBean {

    @Override
    public int getCityId() {
        return 0;
    }

    @Override
    public void setCityId(int cityId) {

    }

    @Override
    public Object getCompanyName() {
        return null;
    }

    @Override
    public void setCompanyName(Object companyName) {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public int getUserId() {
        return 0;
    }

    @Override
    public void setUserId(int userId) {

    }
}
