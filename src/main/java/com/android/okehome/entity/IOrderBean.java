/*
 * Declares getter and setter pairs for an order record. It holds location, room counts, area,
 * amounts, several int state fields and a nested procombo of type OrderBean.ProcomboBean. Many
 * fields are Object, so callers must cast them before use, and the procombo accessors tie any
 * implementation to OrderBean.
 */
package com.android.okehome.entity;

public interface IOrderBean {
    int getDecoType();

    void setDecoType(int decoType);

    Object getCallName();

    void setCallName(Object callName);

    int getParlourNum();

    void setParlourNum(int parlourNum);

    int getClosed();

    void setClosed(int closed);

    /**
     * City and province names are Strings kept beside the int city and province, and nothing here
     * ties a name to its id.
     */
    String getCityName();

    void setCityName(String cityName);

    Object getBudgetId();

    void setBudgetId(Object budgetId);

    String getNum();

    void setNum(String num);

    Object getDesigId();

    void setDesigId(Object desigId);

    Object getConuty();

    void setConuty(Object conuty);

    String getPrestartTime();

    void setPrestartTime(String prestartTime);

    Object getActualExpense();

    void setActualExpense(Object actualExpense);

    Object getDesignExpenseType();

    void setDesignExpenseType(Object designExpenseType);

    OrderBean.ProcomboBean getProcombo();

    void setProcombo(OrderBean.ProcomboBean procombo);

    /**
     * Area and total amount are doubles, while expense and actual expense are Object.
     */
    double getArea();

    void setArea(double area);

    int getDel();

    void setDel(int del);

    int getCity();

    void setCity(int city);

    /**
     * getProcomboid returns a String and getProcomboId returns an int. Java treats them as two
     * distinct methods, so an implementation must provide both.
     */
    String getProcomboid();

    void setProcomboid(String procomboid);

    int getDistrict();

    void setDistrict(int district);

    int getVersion();

    void setVersion(int version);

    int getId();

    void setId(int id);

    String getUpdateTime();

    void setUpdateTime(String updateTime);

    Object getExpense();

    void setExpense(Object expense);

    int getRoomNum();

    void setRoomNum(int roomNum);

    /**
     * State, flag, source, closed and liquidatState are plain ints with no range declared here.
     */
    int getState();

    void setState(int state);

    String getActorsName();

    void setActorsName(String actorsName);

    int getUserId();

    void setUserId(int userId);

    Object getDepositTime();

    void setDepositTime(Object depositTime);

    int getPaymentType();

    void setPaymentType(int paymentType);

    int getActorsId();

    void setActorsId(int actorsId);

    double getTotalAmount();

    void setTotalAmount(double totalAmount);

    int getProjectId();

    void setProjectId(int projectId);

    int getSource();

    void setSource(int source);

    /**
     * getCreateTime is a String, while getCreateTime1 is a separate Object-typed property.
     */
    String getCreateTime();

    void setCreateTime(String createTime);

    int getFlag();

    void setFlag(int flag);

    String getVillage();

    void setVillage(String village);

    String getTelNum();

    void setTelNum(String telNum);

    Object getCreateTime1();

    void setCreateTime1(Object createTime1);

    int getToiletNum();

    void setToiletNum(int toiletNum);

    int getProcomboId();

    void setProcomboId(int procomboId);

    int getLiquidatState();

    void setLiquidatState(int liquidatState);

    int getProvince();

    void setProvince(int province);

    Object getSex();

    void setSex(Object sex);

    Object getCompanyId();

    void setCompanyId(Object companyId);

    String getProvinceName();

    void setProvinceName(String provinceName);

}
