/*
 * Declares getter and setter pairs for a record with a price, several money amounts, a validity
 * window, order links, audit fields and a state. Many fields are Object, so callers must check the
 * runtime type before use.
 */
package com.android.okehome.entity;

public interface IYouHuiBean {
    /**
     * Price is Object, while deduction, satisfy money, gift money and order amount are ints, so
     * these money values share no type.
     */
    Object getPrice();

    void setPrice(Object price);

    String getName();

    void setName(String name);

    int getDeduction();

    void setDeduction(int deduction);

    /**
     * isPermanent is an int behind a get prefix, not a boolean, so JavaBeans tools expose it as a
     * property named isPermanent.
     */
    int getIsPermanent();

    void setIsPermanent(int isPermanent);

    Object getScope();

    void setScope(Object scope);

    Object getUseType();

    void setUseType(Object useType);

    String getCreator();

    void setCreator(String creator);

    /**
     * Validity start and end are Strings, so comparing them requires parsing first; validity type
     * is Object.
     */
    String getValidityStartDatetime();

    void setValidityStartDatetime(String validityStartDatetime);

    /**
     * orderNum is Object and orderId is a String; they are two separate properties.
     */
    Object getOrderNum();

    void setOrderNum(Object orderNum);

    Object getPhotos();

    void setPhotos(Object photos);

    int getVersion();

    void setVersion(int version);

    int getTickettailId();

    void setTickettailId(int tickettailId);

    int getOrderAmount();

    void setOrderAmount(int orderAmount);

    /**
     * imagePath, imgPath and photos are three separately declared Object-typed properties.
     */
    Object getImagePath();

    void setImagePath(Object imagePath);

    String getUpdateTime();

    void setUpdateTime(String updateTime);

    String getValidityEndDatetime();

    void setValidityEndDatetime(String validityEndDatetime);

    int getId();

    void setId(int id);

    Object getValidityType();

    void setValidityType(Object validityType);

    Object getActivityId();

    void setActivityId(Object activityId);

    Object getImgPath();

    void setImgPath(Object imgPath);

    Object getAdvance();

    void setAdvance(Object advance);

    String getAssessor();

    void setAssessor(String assessor);

    int getSatisfyMoney();

    void setSatisfyMoney(int satisfyMoney);

    String getUpdator();

    void setUpdator(String updator);

    Object getBrand();

    void setBrand(Object brand);

    int getGiftMoney();

    void setGiftMoney(int giftMoney);

    int getDel();

    void setDel(int del);

    Object getCompanyId();

    void setCompanyId(Object companyId);

    String getOrderId();

    void setOrderId(String orderId);

    String getCityName();

    void setCityName(String cityName);

    int getGivingStage();

    void setGivingStage(int givingStage);

    String getCreateTime();

    void setCreateTime(String createTime);

    String getChecktime();

    void setChecktime(String checktime);

    Object getSpecification();

    void setSpecification(Object specification);

    /**
     * getGetType reads a property whose own name is getType; the doubled prefix is part of that
     * name.
     */
    int getGetType();

    void setGetType(int getType);

    Object getExpenseType();

    void setExpenseType(Object expenseType);

    int getCityId();

    void setCityId(int cityId);

    Object getRuleDescription();

    void setRuleDescription(Object ruleDescription);

    int getState();

    void setState(int state);
}
