package com.android.okehome.entity;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

public class CityEntity extends BaseIndexPinyinBean implements Serializable {

    private int cityId;
    private String name;
    private String cityName;
    private int provinceId;
    private String showName;

    public int getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getShowName() {
        return showName;
    }

    /**
     * The index bar sorts and groups the cities by the pinyin of the name shown in the list.
     */
    @Override
    public String getTarget() {
        return name;
    }
}
