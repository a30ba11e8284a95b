package com.android.okehome.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class JifenDuiHuanBean implements MultiItemEntity {

    private int integralFrom;
    private String createDate;
    private String integral;
    private String businessId;
    private String tableName;

    public int getIntegralFrom() {
        return integralFrom;
    }

    public void setIntegralFrom(int integralFrom) {
        this.integralFrom = integralFrom;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Point records are the child rows of the points lists (TYPE_PERSON in the expandable adapters).
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
