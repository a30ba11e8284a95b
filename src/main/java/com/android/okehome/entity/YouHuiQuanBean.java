/*
 * Holds twenty-three values for one record, all set at once through a single constructor and then
 * readable and replaceable through per-field getters and setters. No field is checked or
 * converted, and toString renders every field in declaration order. Unlike YouHuiBean, most fields
 * here are int or String, and the class has no no-argument constructor, so code that creates
 * instances must supply every value up front.
 */
package com.android.okehome.entity;

import java.io.Serializable;

/**
 * The class implements Serializable without a declared serialVersionUID, so the computed one
 * changes with the class shape, and instances serialized before a field or signature change will
 * not load afterwards.
 */
public class YouHuiQuanBean implements Serializable {

    private int id;
    private String cityName;
    private String name;
    /**
     * useType, getType, expenseType and validityType are int here but Object in YouHuiBean, so
     * converting between the two beans requires unboxing or parsing these fields.
     */
    private int useType;
    private int getType;
    /**
     * price, deduction and the other int fields hold whole numbers only, so there is no fractional
     * part to store.
     */
    private int price;
    private int expenseType;
    private int deduction;
    private int validityType;
    /**
     * Validity start and end are plain strings that are never parsed or compared.
     */
    private String validityStartDatetime;
    private String validityEndDatetime;
    private String ruleDescription;
    private String scope;
    private int cityId;
    private String creator;
    private String assessor;
    private String checktime;
    private String updator;
    /**
     * The constructor always sets state, so it never relies on the default 0; any int passed in is
     * kept.
     */
    private int state;
    /**
     * imagePath, brand and specification are Strings here and Object in YouHuiBean.
     */
    private String imagePath;
    private String brand;
    private String specification;
    /**
     * activityId is the last constructor parameter and the last toString entry, matching its place
     * in the field list.
     */
    private String activityId;

    /**
     * This is the only constructor, so every instance starts with all twenty-three values.
     * Arguments follow field order, and many neighbouring parameters share a type, so swapping,
     * for example, useType and getType (both int) compiles and silently stores each value in the
     * other's field.
     */
    public YouHuiQuanBean(int id, String cityName, String name, int useType,
                          int getType, int price, int expenseType,
                          int deduction, int validityType, String validityStartDatetime,
                          String validityEndDatetime, String ruleDescription, String scope,
                          int cityId, String creator, String assessor, String checktime,
                          String updator, int state, String imagePath, String brand,
                          String specification, String activityId) {
        // Each argument is stored as passed, so null strings and any int, including negatives, are
        // accepted.
        this.id = id;
        this.cityName = cityName;
        this.name = name;
        this.useType = useType;
        this.getType = getType;
        this.price = price;
        this.expenseType = expenseType;
        this.deduction = deduction;
        this.validityType = validityType;
        this.validityStartDatetime = validityStartDatetime;
        this.validityEndDatetime = validityEndDatetime;
        this.ruleDescription = ruleDescription;
        this.scope = scope;
        this.cityId = cityId;
        this.creator = creator;
        this.assessor = assessor;
        this.checktime = checktime;
        this.updator = updator;
        this.state = state;
        this.imagePath = imagePath;
        this.brand = brand;
        this.specification = specification;
        this.activityId = activityId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public int getGetType() {
        return getType;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Setters allow any field to be replaced after construction, so a value given to the
     * constructor can be overwritten later.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getExpenseType() {
        return expenseType;
    }

    public void setExpenseType(int expenseType) {
        this.expenseType = expenseType;
    }

    public int getDeduction() {
        return deduction;
    }

    public void setDeduction(int deduction) {
        this.deduction = deduction;
    }

    public int getValidityType() {
        return validityType;
    }

    public void setValidityType(int validityType) {
        this.validityType = validityType;
    }

    public String getValidityStartDatetime() {
        return validityStartDatetime;
    }

    public void setValidityStartDatetime(String validityStartDatetime) {
        this.validityStartDatetime = validityStartDatetime;
    }

    public String getValidityEndDatetime() {
        return validityEndDatetime;
    }

    public void setValidityEndDatetime(String validityEndDatetime) {
        this.validityEndDatetime = validityEndDatetime;
    }

    public String getRuleDescription() {
        return ruleDescription;
    }

    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAssessor() {
        return assessor;
    }

    public void setAssessor(String assessor) {
        this.assessor = assessor;
    }

    public String getChecktime() {
        return checktime;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public String getUpdator() {
        return updator;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not, so id 7 with a null
        // cityName prints as id=7, cityName='null'; the twenty-three entries follow field order.
        return "YouHuiQuanBean{" +
                "id=" + id +
                ", cityName='" + cityName + '\'' +
                ", name='" + name + '\'' +
                ", useType=" + useType +
                ", getType=" + getType +
                ", price=" + price +
                ", expenseType=" + expenseType +
                ", deduction=" + deduction +
                ", validityType=" + validityType +
                ", validityStartDatetime='" + validityStartDatetime + '\'' +
                ", validityEndDatetime='" + validityEndDatetime + '\'' +
                ", ruleDescription='" + ruleDescription + '\'' +
                ", scope='" + scope + '\'' +
                ", cityId=" + cityId +
                ", creator='" + creator + '\'' +
                ", assessor='" + assessor + '\'' +
                ", checktime='" + checktime + '\'' +
                ", updator='" + updator + '\'' +
                ", state=" + state +
                ", imagePath='" + imagePath + '\'' +
                ", brand='" + brand + '\'' +
                ", specification='" + specification + '\'' +
                ", activityId='" + activityId + '\'' +
                '}';
    }
}
