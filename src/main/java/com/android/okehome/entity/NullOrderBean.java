/*
 * Implements IOrderBean with no stored data. Each int getter returns 0 and each double getter
 * returns 0.0. Each String, Object and nested OrderBean.ProcomboBean getter returns null. Each
 * setter ignores its argument, so a value written through a setter can never be read back,
 * whatever the call order. Callers can keep a non-null IOrderBean reference this way, but they
 * still face null text, null Object values and zero amounts when reading from it.
 */
package com.android.okehome.entity;

public class NullOrderBean implements IOrderBean {
    @Override
    public int getActorsId() {
        return 0;
    }

    @Override
    public void setActorsId(int actorsId) {

    }

    @Override
    public String getActorsName() {
        return null;
    }

    @Override
    public void setActorsName(String actorsName) {

    }

    @Override
    public Object getActualExpense() {
        return null;
    }

    @Override
    public void setActualExpense(Object actualExpense) {

    }

    @Override
    public double getArea() {
        return 0;
    }

    @Override
    public void setArea(double area) {

    }

    @Override
    public Object getBudgetId() {
        return null;
    }

    @Override
    public void setBudgetId(Object budgetId) {

    }

    @Override
    public Object getCallName() {
        return null;
    }

    @Override
    public void setCallName(Object callName) {

    }

    @Override
    public int getCity() {
        return 0;
    }

    @Override
    public void setCity(int city) {

    }

    @Override
    public String getCityName() {
        return null;
    }

    @Override
    public void setCityName(String cityName) {

    }

    @Override
    public int getClosed() {
        return 0;
    }

    @Override
    public void setClosed(int closed) {

    }

    @Override
    public Object getCompanyId() {
        return null;
    }

    @Override
    public void setCompanyId(Object companyId) {

    }

    @Override
    public Object getConuty() {
        return null;
    }

    @Override
    public void setConuty(Object conuty) {

    }

    @Override
    public String getCreateTime() {
        return null;
    }

    @Override
    public void setCreateTime(String createTime) {

    }

    @Override
    public Object getCreateTime1() {
        return null;
    }

    @Override
    public void setCreateTime1(Object createTime1) {

    }

    @Override
    public int getDecoType() {
        return 0;
    }

    @Override
    public void setDecoType(int decoType) {

    }

    @Override
    public int getDel() {
        return 0;
    }

    @Override
    public void setDel(int del) {

    }

    @Override
    public Object getDepositTime() {
        return null;
    }

    @Override
    public void setDepositTime(Object depositTime) {

    }

    @Override
    public Object getDesigId() {
        return null;
    }

    @Override
    public void setDesigId(Object desigId) {

    }

    @Override
    public Object getDesignExpenseType() {
        return null;
    }

    @Override
    public void setDesignExpenseType(Object designExpenseType) {

    }

    @Override
    public int getDistrict() {
        return 0;
    }

    @Override
    public void setDistrict(int district) {

    }

    @Override
    public Object getExpense() {
        return null;
    }

    @Override
    public void setExpense(Object expense) {

    }

    @Override
    public int getFlag() {
        return 0;
    }

    @Override
    public void setFlag(int flag) {

    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void setId(int id) {

    }

    @Override
    public int getLiquidatState() {
        return 0;
    }

    @Override
    public void setLiquidatState(int liquidatState) {

    }

    @Override
    public String getNum() {
        return null;
    }

    @Override
    public void setNum(String num) {

    }

    @Override
    public int getParlourNum() {
        return 0;
    }

    @Override
    public void setParlourNum(int parlourNum) {

    }

    @Override
    public int getPaymentType() {
        return 0;
    }

    @Override
    public void setPaymentType(int paymentType) {

    }

    @Override
    public String getPrestartTime() {
        return null;
    }

    @Override
    public void setPrestartTime(String prestartTime) {

    }

    @Override
    public OrderBean.ProcomboBean getProcombo() {
        return null;
    }

    @Override
    public void setProcombo(OrderBean.ProcomboBean procombo) {

    }

    @Override
    public int getProcomboId() {
        return 0;
    }

    @Override
    public void setProcomboId(int procomboId) {

    }

    @Override
    public String getProcomboid() {
        return null;
    }

    @Override
    public void setProcomboid(String procomboid) {

    }

    @Override
    public int getProjectId() {
        return 0;
    }

    @Override
    public void setProjectId(int projectId) {

    }

    @Override
    public int getProvince() {
        return 0;
    }

    @Override
    public void setProvince(int province) {

    }

    @Override
    public String getProvinceName() {
        return null;
    }

    @Override
    public void setProvinceName(String provinceName) {

    }

    @Override
    public int getRoomNum() {
        return 0;
    }

    @Override
    public void setRoomNum(int roomNum) {

    }

    @Override
    public Object getSex() {
        return null;
    }

    @Override
    public void setSex(Object sex) {

    }

    @Override
    public int getSource() {
        return 0;
    }

    @Override
    public void setSource(int source) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public String getTelNum() {
        return null;
    }

    @Override
    public void setTelNum(String telNum) {

    }

    @Override
    public int getToiletNum() {
        return 0;
    }

    @Override
    public void setToiletNum(int toiletNum) {

    }

    @Override
    public double getTotalAmount() {
        return 0;
    }

    @Override
    public void setTotalAmount(double totalAmount) {

    }

    @Override
    public String getUpdateTime() {
        return null;
    }

    @Override
    public void setUpdateTime(String updateTime) {

    }

    @Override
    public int getUserId() {
        return 0;
    }

    @Override
    public void setUserId(int userId) {

    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void setVersion(int version) {

    }

    @Override
    public String getVillage() {
        return null;
    }

    @Override
    public void setVillage(String village) {

    }
}
