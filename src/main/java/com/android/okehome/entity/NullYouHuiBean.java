/*
 * Implements IYouHuiBean with no state at all. Every getter answers with a fixed default: null for
 * each Object or String property and 0 for each int property. Every setter ignores its argument. A
 * caller can hold this object where a real IYouHuiBean would sit and call any method on it without
 * a NullPointerException from the receiver, but the values it reads back can still be null.
 * Because nothing is stored, a value written through a setter is never visible to the matching
 * getter afterwards.
 */
package com.android.okehome.entity;

/**
 * 优惠券为null的对象使用该类。避免空指针异常
 */

public class NullYouHuiBean implements IYouHuiBean {
    /**
     * Returns null, as do all Object-typed getters here, so code that calls a method on the result
     * still needs its own null check.
     */
    @Override
    public Object getActivityId() {
        return null;
    }

    /**
     * Discards the argument, so calling setActivityId(5) and then getActivityId() still yields
     * null; every setter below behaves the same way.
     */
    @Override
    public void setActivityId(Object activityId) {

    }

    @Override
    public Object getAdvance() {
        return null;
    }

    @Override
    public void setAdvance(Object advance) {

    }

    @Override
    public String getAssessor() {
        return null;
    }

    @Override
    public void setAssessor(String assessor) {

    }

    @Override
    public Object getBrand() {
        return null;
    }

    @Override
    public void setBrand(Object brand) {

    }

    @Override
    public String getChecktime() {
        return null;
    }

    @Override
    public void setChecktime(String checktime) {

    }

    /**
     * The int getters return 0, the same default an unset int field would hold, so arithmetic on
     * them needs no null check.
     */
    @Override
    public int getCityId() {
        return 0;
    }

    @Override
    public void setCityId(int cityId) {

    }

    @Override
    public String getCityName() {
        return null;
    }

    @Override
    public void setCityName(String cityName) {

    }

    @Override
    public Object getCompanyId() {
        return null;
    }

    @Override
    public void setCompanyId(Object companyId) {

    }

    @Override
    public String getCreateTime() {
        return null;
    }

    @Override
    public void setCreateTime(String createTime) {

    }

    @Override
    public String getCreator() {
        return null;
    }

    @Override
    public void setCreator(String creator) {

    }

    /**
     * Returns 0, so adding getDeduction() to a total of 100 leaves it at 100.
     */
    @Override
    public int getDeduction() {
        return 0;
    }

    @Override
    public void setDeduction(int deduction) {

    }

    @Override
    public int getDel() {
        return 0;
    }

    @Override
    public void setDel(int del) {

    }

    @Override
    public Object getExpenseType() {
        return null;
    }

    @Override
    public void setExpenseType(Object expenseType) {

    }

    @Override
    public int getGetType() {
        return 0;
    }

    @Override
    public void setGetType(int getType) {

    }

    @Override
    public int getGiftMoney() {
        return 0;
    }

    @Override
    public void setGiftMoney(int giftMoney) {

    }

    @Override
    public int getGivingStage() {
        return 0;
    }

    @Override
    public void setGivingStage(int givingStage) {

    }

    /**
     * Always 0, whatever setId was given.
     */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void setId(int id) {

    }

    @Override
    public Object getImagePath() {
        return null;
    }

    @Override
    public void setImagePath(Object imagePath) {

    }

    @Override
    public Object getImgPath() {
        return null;
    }

    @Override
    public void setImgPath(Object imgPath) {

    }

    @Override
    public int getIsPermanent() {
        return 0;
    }

    @Override
    public void setIsPermanent(int isPermanent) {

    }

    /**
     * String getters such as this one return null, not an empty string, so calling length() on the
     * result throws NullPointerException.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public int getOrderAmount() {
        return 0;
    }

    @Override
    public void setOrderAmount(int orderAmount) {

    }

    @Override
    public String getOrderId() {
        return null;
    }

    @Override
    public void setOrderId(String orderId) {

    }

    @Override
    public Object getOrderNum() {
        return null;
    }

    @Override
    public void setOrderNum(Object orderNum) {

    }

    @Override
    public Object getPhotos() {
        return null;
    }

    @Override
    public void setPhotos(Object photos) {

    }

    @Override
    public Object getPrice() {
        return null;
    }

    @Override
    public void setPrice(Object price) {

    }

    @Override
    public Object getRuleDescription() {
        return null;
    }

    @Override
    public void setRuleDescription(Object ruleDescription) {

    }

    /**
     * Returns 0 even after setSatisfyMoney, since the setter below keeps nothing.
     */
    @Override
    public int getSatisfyMoney() {
        return 0;
    }

    @Override
    public void setSatisfyMoney(int satisfyMoney) {

    }

    @Override
    public Object getScope() {
        return null;
    }

    @Override
    public void setScope(Object scope) {

    }

    @Override
    public Object getSpecification() {
        return null;
    }

    @Override
    public void setSpecification(Object specification) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setState(int state) {

    }

    /**
     * Returns 0, and setTickettailId has no effect on it.
     */
    @Override
    public int getTickettailId() {
        return 0;
    }

    @Override
    public void setTickettailId(int tickettailId) {

    }

    @Override
    public String getUpdateTime() {
        return null;
    }

    @Override
    public void setUpdateTime(String updateTime) {

    }

    @Override
    public String getUpdator() {
        return null;
    }

    @Override
    public void setUpdator(String updator) {

    }

    @Override
    public Object getUseType() {
        return null;
    }

    @Override
    public void setUseType(Object useType) {

    }

    /**
     * Both validity datetime getters return null, so no start or end time is ever available from
     * this object.
     */
    @Override
    public String getValidityEndDatetime() {
        return null;
    }

    @Override
    public void setValidityEndDatetime(String validityEndDatetime) {

    }

    @Override
    public String getValidityStartDatetime() {
        return null;
    }

    @Override
    public void setValidityStartDatetime(String validityStartDatetime) {

    }

    @Override
    public Object getValidityType() {
        return null;
    }

    @Override
    public void setValidityType(Object validityType) {

    }

    /**
     * Returns 0 like the other int getters, and the setter below leaves that unchanged.
     */
    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void setVersion(int version) {

    }
}
