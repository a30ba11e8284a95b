/*
 * Holds thirty-nine values whose accessors carry @Override and so are required by IYouHuiBean's
 * hierarchy, plus a Boolean selection flag whose getSelected and setSelected carry no @Override.
 * Every accessor reads or writes its field directly with no checks or conversions, and there is no
 * toString, so the class adds nothing beyond storage and Java serialization. Several fields are
 * Object here where YouHuiQuanBean declares int or String, so moving data between the two needs
 * explicit conversion.
 */
package com.android.okehome.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any field
 * change stops older serialized instances from loading.
 */
public class YouHuiBean implements Serializable, IYouHuiBean {

    /**
     * This is a Boolean wrapper, so it starts as null rather than false; code that unboxes
     * getSelected() in a condition before setSelected has been called throws NullPointerException.
     */
    private Boolean isSelected;//是否为选中

    private int del;
    private int version;
    private Object companyId;
    private String createTime;
    private String updateTime;
    /**
     * Object-typed fields such as photos, imgPath, price and scope default to null and take any
     * value; their getters return the same reference that was set.
     */
    private Object photos;
    private Object imgPath;
    private int id;
    private String name;
    private Object useType;
    /**
     * The field itself is named getType, which is why its accessor reads getGetType.
     */
    private int getType;
    /**
     * price is Object here but int in YouHuiQuanBean, so moving it across needs a cast or a parse;
     * casting a null to Integer and then unboxing it throws NullPointerException.
     */
    private Object price;
    private Object expenseType;
    private int deduction;
    private Object validityType;
    /**
     * Validity start and end are kept as the given strings; nothing here compares them or checks
     * that the end follows the start.
     */
    private String validityStartDatetime;
    private String validityEndDatetime;
    private Object ruleDescription;
    private Object scope;
    /**
     * cityId is an int and cityName is a String, and nothing keeps the two consistent with each
     * other.
     */
    private int cityId;
    private String cityName;
    private String creator;
    private String assessor;
    private String checktime;
    private String updator;
    /**
     * state defaults to 0 like every int field, so an unset record cannot be told apart from one
     * set to 0.
     */
    private int state;
    private Object imagePath;
    private Object brand;
    private Object specification;
    private int givingStage;
    /**
     * isPermanent, satisfyMoney, giftMoney, orderAmount and the other int fields default to 0 and
     * accept any int, including negatives.
     */
    private int isPermanent;
    private int satisfyMoney;
    private int giftMoney;
    private int orderAmount;
    /**
     * orderId is a String and orderNum is an Object, and neither is checked against the other.
     */
    private String orderId;
    private int tickettailId;
    private Object advance;
    private Object activityId;
    private Object orderNum;

    @Override
    public Object getOrderNum() {
        return orderNum;
    }

    @Override
    public void setOrderNum(Object orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the wrapper as stored, so callers must handle null before treating it as true or
     * false.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    /**
     * Assigns to isSelected without this. because the parameter name selected differs from the
     * field name.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    @Override
    public  int getDel() {
        return del;
    }

    @Override
    public  void setDel(int del) {
        this.del = del;
    }

    @Override
    public  int getVersion() {
        return version;
    }

    @Override
    public  void setVersion(int version) {
        this.version = version;
    }

    @Override
    public  Object getCompanyId() {
        return companyId;
    }

    @Override
    public  void setCompanyId(Object companyId) {
        this.companyId = companyId;
    }

    @Override
    public  String getCreateTime() {
        return createTime;
    }

    @Override
    public  void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public  String getUpdateTime() {
        return updateTime;
    }

    @Override
    public  void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public  Object getPhotos() {
        return photos;
    }

    @Override
    public  void setPhotos(Object photos) {
        this.photos = photos;
    }

    @Override
    public  Object getImgPath() {
        return imgPath;
    }

    @Override
    public  void setImgPath(Object imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public  int getId() {
        return id;
    }

    @Override
    public  void setId(int id) {
        this.id = id;
    }

    @Override
    public  String getName() {
        return name;
    }

    @Override
    public  void setName(String name) {
        this.name = name;
    }

    @Override
    public  Object getUseType() {
        return useType;
    }

    @Override
    public  void setUseType(Object useType) {
        this.useType = useType;
    }

    @Override
    public  int getGetType() {
        return getType;
    }

    @Override
    public  void setGetType(int getType) {
        this.getType = getType;
    }

    @Override
    public  Object getPrice() {
        return price;
    }

    @Override
    public  void setPrice(Object price) {
        this.price = price;
    }

    @Override
    public  Object getExpenseType() {
        return expenseType;
    }

    @Override
    public  void setExpenseType(Object expenseType) {
        this.expenseType = expenseType;
    }

    @Override
    public  int getDeduction() {
        return deduction;
    }

    @Override
    public  void setDeduction(int deduction) {
        this.deduction = deduction;
    }

    @Override
    public  Object getValidityType() {
        return validityType;
    }

    @Override
    public  void setValidityType(Object validityType) {
        this.validityType = validityType;
    }

    @Override
    public  String getValidityStartDatetime() {
        return validityStartDatetime;
    }

    @Override
    public  void setValidityStartDatetime(String validityStartDatetime) {
        this.validityStartDatetime = validityStartDatetime;
    }

    @Override
    public  String getValidityEndDatetime() {
        return validityEndDatetime;
    }

    @Override
    public  void setValidityEndDatetime(String validityEndDatetime) {
        this.validityEndDatetime = validityEndDatetime;
    }

    @Override
    public  Object getRuleDescription() {
        return ruleDescription;
    }

    @Override
    public  void setRuleDescription(Object ruleDescription) {
        this.ruleDescription = ruleDescription;
    }

    @Override
    public  Object getScope() {
        return scope;
    }

    @Override
    public  void setScope(Object scope) {
        this.scope = scope;
    }

    @Override
    public  int getCityId() {
        return cityId;
    }

    @Override
    public  void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public  String getCreator() {
        return creator;
    }

    @Override
    public  void setCreator(String creator) {
        this.creator = creator;
    }

    @Override
    public  String getAssessor() {
        return assessor;
    }

    @Override
    public  void setAssessor(String assessor) {
        this.assessor = assessor;
    }

    @Override
    public  String getChecktime() {
        return checktime;
    }

    @Override
    public  void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    @Override
    public  String getUpdator() {
        return updator;
    }

    @Override
    public  void setUpdator(String updator) {
        this.updator = updator;
    }

    @Override
    public  int getState() {
        return state;
    }

    @Override
    public  void setState(int state) {
        this.state = state;
    }

    @Override
    public  Object getImagePath() {
        return imagePath;
    }

    @Override
    public  void setImagePath(Object imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public  Object getBrand() {
        return brand;
    }

    @Override
    public  void setBrand(Object brand) {
        this.brand = brand;
    }

    @Override
    public  Object getSpecification() {
        return specification;
    }

    @Override
    public  void setSpecification(Object specification) {
        this.specification = specification;
    }

    @Override
    public  int getGivingStage() {
        return givingStage;
    }

    @Override
    public  void setGivingStage(int givingStage) {
        this.givingStage = givingStage;
    }

    /**
     * Returns an int, not a boolean, despite the is prefix; whatever value was set comes back
     * unchanged.
     */
    @Override
    public  int getIsPermanent() {
        return isPermanent;
    }

    @Override
    public  void setIsPermanent(int isPermanent) {
        this.isPermanent = isPermanent;
    }

    @Override
    public  int getSatisfyMoney() {
        return satisfyMoney;
    }

    @Override
    public  void setSatisfyMoney(int satisfyMoney) {
        this.satisfyMoney = satisfyMoney;
    }

    @Override
    public  int getGiftMoney() {
        return giftMoney;
    }

    @Override
    public  void setGiftMoney(int giftMoney) {
        this.giftMoney = giftMoney;
    }

    @Override
    public  int getOrderAmount() {
        return orderAmount;
    }

    @Override
    public  void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    @Override
    public  String getOrderId() {
        return orderId;
    }

    @Override
    public  void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public  int getTickettailId() {
        return tickettailId;
    }

    @Override
    public  void setTickettailId(int tickettailId) {
        this.tickettailId = tickettailId;
    }

    @Override
    public  Object getAdvance() {
        return advance;
    }

    @Override
    public  void setAdvance(Object advance) {
        this.advance = advance;
    }

    /**
     * activityId is Object here but String in YouHuiQuanBean, so copying between them needs a
     * conversion such as String.valueOf, which turns null into the text null.
     */
    @Override
    public  Object getActivityId() {
        return activityId;
    }

    @Override
    public  void setActivityId(Object activityId) {
        // Like every setter here, it stores the argument as is and replaces any earlier value;
        // passing null clears the field.
        this.activityId = activityId;
    }
}
