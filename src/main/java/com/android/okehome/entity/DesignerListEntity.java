/*
 * Carries one designer entry as 25 private fields, set either all at once through the positional
 * constructor near the end of the class or one at a time through setters, and read through
 * getters. No method computes, converts or checks anything: setters store, and getters return,
 * exactly what was given. toString lists every field for logging. The class is Serializable, so
 * any object placed in its Object-typed fields must also be serializable when an instance is
 * written.
 */
package com.android.okehome.entity;

import java.io.Serializable;

/**
 * Description：设计师列表实体类
 */

public class DesignerListEntity implements Serializable{

    /**
     * Field types are mixed: version, companyId, conuty, auditorId and auditTime are Object and
     * can hold null or any value, while province, city, district and the other int fields are
     * primitives that cannot be null.
     */
    private int del;
    private Object version;
    private Object companyId;//设计师所在公司 ID
    private String createTime;
    private String updateTime;
    /**
     * userId is a long, unlike the int fields around it, so values above Integer.MAX_VALUE
     * (2147483647) still fit.
     */
    private long userId;
    private int partnership;
    private int district;
    private int province;
    private int city;
    private Object conuty;
    /**
     * workingYears has no range check, so negative values are stored as given.
     */
    private int workingYears;
    private String workingIn;
    /**
     * designFee is a double, so a fee such as 0.1 is stored only approximately, and repeated
     * addition can drift.
     */
    private double designFee;
    private int canFree;
    private String adeptStyle;
    private int starLevel;
    private String resume;
    private int audit;
    private Object auditorId;
    /**
     * auditTime is an Object rather than a String like createTime and updateTime, so its shape
     * depends on whatever was passed in, and callers must check its type before use.
     */
    private Object auditTime;
    private int status;
    private String name;
    private String picture;
    /**
     * inviteFlag is a plain int, and nothing here restricts it to particular values.
     */
    private int inviteFlag;

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    /**
     * Returns the stored Object as is, so callers wanting a number must check and cast it; nothing
     * here guarantees an Integer or a Long.
     */
    public Object getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Object companyId) {
        this.companyId = companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPartnership() {
        return partnership;
    }

    public void setPartnership(int partnership) {
        this.partnership = partnership;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public Object getConuty() {
        return conuty;
    }

    public void setConuty(Object conuty) {
        this.conuty = conuty;
    }

    public int getWorkingYears() {
        return workingYears;
    }

    public void setWorkingYears(int workingYears) {
        this.workingYears = workingYears;
    }

    public String getWorkingIn() {
        return workingIn;
    }

    public void setWorkingIn(String workingIn) {
        this.workingIn = workingIn;
    }

    public double getDesignFee() {
        return designFee;
    }

    public void setDesignFee(double designFee) {
        this.designFee = designFee;
    }

    public int getCanFree() {
        return canFree;
    }

    public void setCanFree(int canFree) {
        this.canFree = canFree;
    }

    public String getAdeptStyle() {
        return adeptStyle;
    }

    public void setAdeptStyle(String adeptStyle) {
        this.adeptStyle = adeptStyle;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public Object getAuditorId() {
        return auditorId;
    }

    public void setAuditorId(Object auditorId) {
        this.auditorId = auditorId;
    }

    public Object getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Object auditTime) {
        this.auditTime = auditTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getInviteFlag() {
        return inviteFlag;
    }

    public void setInviteFlag(int inviteFlag) {
        this.inviteFlag = inviteFlag;
    }

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so all 25 values must be
     * passed in this order. Runs of same-typed parameters, such as createTime and updateTime, or
     * district, province and city, compile even when swapped, which would silently store values in
     * the wrong fields.
     */
    public DesignerListEntity(int del, Object version, Object companyId, String createTime,
                              String updateTime, long userId, int partnership, int district, int province,
                              int city, Object conuty, int workingYears, String workingIn, double designFee,
                              int canFree, String adeptStyle, int starLevel, String resume, int audit, Object auditorId,
                              Object auditTime, int status, String name, String picture, int inviteFlag) {
        this.del = del;
        this.version = version;
        this.companyId = companyId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.userId = userId;
        this.partnership = partnership;
        this.district = district;
        this.province = province;
        this.city = city;
        this.conuty = conuty;
        this.workingYears = workingYears;
        this.workingIn = workingIn;
        this.designFee = designFee;
        this.canFree = canFree;
        this.adeptStyle = adeptStyle;
        this.starLevel = starLevel;
        this.resume = resume;
        this.audit = audit;
        this.auditorId = auditorId;
        this.auditTime = auditTime;
        this.status = status;
        this.name = name;
        this.picture = picture;
        this.inviteFlag = inviteFlag;
    }

    /**
     * Concatenates fields in declaration order. String fields are quoted and the others are not,
     * so a null name prints name='null' while a null version prints version=null. For example,
     * designFee 300.0 and starLevel 5 show as designFee=300.0 and starLevel=5.
     */
    @Override
    public String toString() {
        return "DesignerListEntity{" +
                "del=" + del +
                ", version=" + version +
                ", companyId=" + companyId +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userId=" + userId +
                ", partnership=" + partnership +
                ", district=" + district +
                ", province=" + province +
                ", city=" + city +
                ", conuty=" + conuty +
                ", workingYears=" + workingYears +
                ", workingIn='" + workingIn + '\'' +
                ", designFee=" + designFee +
                ", canFree=" + canFree +
                ", adeptStyle='" + adeptStyle + '\'' +
                ", starLevel=" + starLevel +
                ", resume='" + resume + '\'' +
                ", audit=" + audit +
                ", auditorId=" + auditorId +
                ", auditTime=" + auditTime +
                ", status=" + status +
                ", name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                ", inviteFlag=" + inviteFlag +
                '}';
    }
}
