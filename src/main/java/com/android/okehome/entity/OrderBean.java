package com.android.okehome.entity;

import java.io.Serializable;

public class OrderBean implements Serializable, IOrderBean {

    private int decoType;
    private Object callName;
    private int parlourNum;
    private int closed;
    private String cityName;
    private Object budgetId;
    private String num;
    private Object desigId;
    private Object conuty;
    private String prestartTime;
    private Object actualExpense;
    private Object designExpenseType;
    private OrderBean.ProcomboBean procombo;
    private double area;
    private int del;
    private int city;
    private String procomboid;
    private int district;
    private int version;
    private int id;
    private String updateTime;
    private Object expense;
    private int roomNum;
    private int state;
    private String actorsName;
    private int userId;
    private Object depositTime;
    private int paymentType;
    private int actorsId;
    private double totalAmount;
    private int projectId;
    private int source;
    private String createTime;
    private int flag;
    private String village;
    private String telNum;
    private Object createTime1;
    private int toiletNum;
    private int procomboId;
    private int liquidatState;
    private int province;
    private Object sex;
    private Object companyId;
    private String provinceName;

    @Override
    public int getDecoType() {
        return decoType;
    }

    @Override
    public void setDecoType(int decoType) {
        this.decoType = decoType;
    }

    @Override
    public Object getCallName() {
        return callName;
    }

    @Override
    public void setCallName(Object callName) {
        this.callName = callName;
    }

    @Override
    public int getParlourNum() {
        return parlourNum;
    }

    @Override
    public void setParlourNum(int parlourNum) {
        this.parlourNum = parlourNum;
    }

    @Override
    public int getClosed() {
        return closed;
    }

    @Override
    public void setClosed(int closed) {
        this.closed = closed;
    }

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public Object getBudgetId() {
        return budgetId;
    }

    @Override
    public void setBudgetId(Object budgetId) {
        this.budgetId = budgetId;
    }

    @Override
    public String getNum() {
        return num;
    }

    @Override
    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public Object getDesigId() {
        return desigId;
    }

    @Override
    public void setDesigId(Object desigId) {
        this.desigId = desigId;
    }

    @Override
    public Object getConuty() {
        return conuty;
    }

    @Override
    public void setConuty(Object conuty) {
        this.conuty = conuty;
    }

    @Override
    public String getPrestartTime() {
        return prestartTime;
    }

    @Override
    public void setPrestartTime(String prestartTime) {
        this.prestartTime = prestartTime;
    }

    @Override
    public Object getActualExpense() {
        return actualExpense;
    }

    @Override
    public void setActualExpense(Object actualExpense) {
        this.actualExpense = actualExpense;
    }

    @Override
    public Object getDesignExpenseType() {
        return designExpenseType;
    }

    @Override
    public void setDesignExpenseType(Object designExpenseType) {
        this.designExpenseType = designExpenseType;
    }

    @Override
    public OrderBean.ProcomboBean getProcombo() {
        return procombo;
    }

    @Override
    public void setProcombo(OrderBean.ProcomboBean procombo) {
        this.procombo = procombo;
    }

    @Override
    public double getArea() {
        return area;
    }

    @Override
    public void setArea(double area) {
        this.area = area;
    }

    @Override
    public int getDel() {
        return del;
    }

    @Override
    public void setDel(int del) {
        this.del = del;
    }

    @Override
    public int getCity() {
        return city;
    }

    @Override
    public void setCity(int city) {
        this.city = city;
    }

    @Override
    public String getProcomboid() {
        return procomboid;
    }

    @Override
    public void setProcomboid(String procomboid) {
        this.procomboid = procomboid;
    }

    @Override
    public int getDistrict() {
        return district;
    }

    @Override
    public void setDistrict(int district) {
        this.district = district;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public Object getExpense() {
        return expense;
    }

    @Override
    public void setExpense(Object expense) {
        this.expense = expense;
    }

    @Override
    public int getRoomNum() {
        return roomNum;
    }

    @Override
    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String getActorsName() {
        return actorsName;
    }

    @Override
    public void setActorsName(String actorsName) {
        this.actorsName = actorsName;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public Object getDepositTime() {
        return depositTime;
    }

    @Override
    public void setDepositTime(Object depositTime) {
        this.depositTime = depositTime;
    }

    @Override
    public int getPaymentType() {
        return paymentType;
    }

    @Override
    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public int getActorsId() {
        return actorsId;
    }

    @Override
    public void setActorsId(int actorsId) {
        this.actorsId = actorsId;
    }

    @Override
    public double getTotalAmount() {
        return totalAmount;
    }

    @Override
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public int getProjectId() {
        return projectId;
    }

    @Override
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String getVillage() {
        return village;
    }

    @Override
    public void setVillage(String village) {
        this.village = village;
    }

    @Override
    public String getTelNum() {
        return telNum;
    }

    @Override
    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    @Override
    public Object getCreateTime1() {
        return createTime1;
    }

    @Override
    public void setCreateTime1(Object createTime1) {
        this.createTime1 = createTime1;
    }

    @Override
    public int getToiletNum() {
        return toiletNum;
    }

    @Override
    public void setToiletNum(int toiletNum) {
        this.toiletNum = toiletNum;
    }

    @Override
    public int getProcomboId() {
        return procomboId;
    }

    @Override
    public void setProcomboId(int procomboId) {
        this.procomboId = procomboId;
    }

    @Override
    public int getLiquidatState() {
        return liquidatState;
    }

    @Override
    public void setLiquidatState(int liquidatState) {
        this.liquidatState = liquidatState;
    }

    @Override
    public int getProvince() {
        return province;
    }

    @Override
    public void setProvince(int province) {
        this.province = province;
    }

    @Override
    public Object getSex() {
        return sex;
    }

    @Override
    public void setSex(Object sex) {
        this.sex = sex;
    }

    @Override
    public Object getCompanyId() {
        return companyId;
    }

    @Override
    public void setCompanyId(Object companyId) {
        this.companyId = companyId;
    }

    @Override
    public String getProvinceName() {
        return provinceName;
    }

    @Override
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public static class ProcomboBean implements Serializable {
    }
}
