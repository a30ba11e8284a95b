/*
 * Serializable record of one project held as plain fields: audit values, ids, location codes,
 * state values and a node URL. Each field sits behind a getter and setter that store and return
 * exactly what they are given. Nothing is validated or derived, and unset fields keep Java
 * defaults. toString is the only method with logic, and it lists every field in declaration order.
 */
package com.android.okehome.entity;

import java.io.Serializable;

public class ProjectBean implements Serializable {

    /**
     * del and version are ints kept as given, and no method here reads them apart from toString.
     */
    private int del;

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    private Object companyId;

    public Object getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Object companyId) {
        this.companyId = companyId;
    }

    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Spelled orderrId, and the getter and setter use the same spelling, so renaming the field
     * means renaming both accessors too.
     */
    private int orderrId;

    public int getOrderrId() {
        return orderrId;
    }

    public void setOrderrId(int orderrId) {
        this.orderrId = orderrId;
    }

    /**
     * An int, so an unset value reads 0.
     */
    private int userId;


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    private String projectNum;

    public String getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(String projectNum) {
        this.projectNum = projectNum;
    }

    /**
     * projectName is an Object while projectNum is a String, so reading the name as text needs a
     * cast or String.valueOf.
     */
    private Object projectName;

    public Object getProjectName() {
        return projectName;
    }

    public void setProjectName(Object projectName) {
        this.projectName = projectName;
    }

    private int homeType;

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    /**
     * state and closeState are separate ints, and setting one leaves the other unchanged.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private String designNum;

    public String getDesignNum() {
        return designNum;
    }

    public void setDesignNum(String designNum) {
        this.designNum = designNum;
    }

    private int district;

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    /**
     * province is an int here, unlike ProComboDTOsBean, where the same name is an Object.
     */
    private int province;

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    private int city;

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    /**
     * conuty is an Object while city is an int.
     */
    private Object conuty;

    public Object getConuty() {
        return conuty;
    }

    public void setConuty(Object conuty) {
        this.conuty = conuty;
    }

    /**
     * foremanId and projectClientId are Object, so they may hold any type, and they read null
     * until set.
     */
    private Object foremanId;

    public Object getForemanId() {
        return foremanId;
    }

    public void setForemanId(Object foremanId) {
        this.foremanId = foremanId;
    }

    private Object projectClientId;

    public Object getProjectClientId() {
        return projectClientId;
    }

    public void setProjectClientId(Object projectClientId) {
        this.projectClientId = projectClientId;
    }

    private int closeState;

    public int getCloseState() {
        return closeState;
    }

    public void setCloseState(int closeState) {
        this.closeState = closeState;
    }

    private Object des;

    public Object getDes() {
        return des;
    }

    public void setDes(Object des) {
        this.des = des;
    }

    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    private String nodeUrl;

    public String getNodeUrl() {
        return nodeUrl;
    }

    public void setNodeUrl(String nodeUrl) {
        this.nodeUrl = nodeUrl;
    }

    /**
     * String fields are wrapped in single quotes and the rest are not; for example, projectNum
     * "P1" prints as projectNum='P1' while id 7 prints as id=7, and a null String prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "ProjectBean{" +
                "del=" + del +
                ", version=" + version +
                ", companyId=" + companyId +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", id=" + id +
                ", orderrId=" + orderrId +
                ", userId=" + userId +
                ", projectNum='" + projectNum + '\'' +
                ", projectName=" + projectName +
                ", homeType=" + homeType +
                ", state=" + state +
                ", designNum='" + designNum + '\'' +
                ", district=" + district +
                ", province=" + province +
                ", city=" + city +
                ", conuty=" + conuty +
                ", foremanId=" + foremanId +
                ", projectClientId=" + projectClientId +
                ", closeState=" + closeState +
                ", des=" + des +
                ", nodeUrl='" + nodeUrl + '\'' +
                '}';
    }
}
