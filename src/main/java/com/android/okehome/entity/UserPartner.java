/*
 * Holds twenty-two values for one user record as a plain serializable bean: each setter stores its
 * argument unchanged, each getter returns the stored field, and toString joins every field into
 * one line. Nothing is validated, so out-of-range numbers, empty strings and values of any type in
 * the Object fields are kept as given.
 */
package com.android.okehome.entity;

import java.io.Serializable;

/**
 * The default serialVersionUID is derived from the class shape, so changing any field's name or
 * type stops data serialized under the earlier shape from loading.
 */
public class UserPartner implements Serializable {

    private int del;
    private int version;
    private Object companyId;
    /**
     * createTime and updateTime are free text and are never parsed.
     */
    private String createTime;
    private String updateTime;
    private long userId;
    /**
     * The int fields default to 0 until set, so a fresh instance reports 0 for partnership,
     * district, province, city, workingYears, starLevel, audit and status.
     */
    private int partnership;
    private int district;
    private int province;
    private int city;
    /**
     * conuty is Object and spelled as written; its accessors getConuty and setConuty use the same
     * spelling, so a rename must cover the field and both methods together.
     */
    private Object conuty;
    private int workingYears;
    private String workingIn;
    /**
     * Stored as a double, so fractional amounts keep binary floating-point precision. toString
     * prints it in Double form, for example 1500 as designFee=1500.0.
     */
    private double designFee;
    private Object canFree;
    private Object adeptStyle;
    private int starLevel;
    private String resume;
    private int audit;
    /**
     * auditorId and auditTime are Object and default to null, while audit beside them is an int
     * that defaults to 0.
     */
    private Object auditorId;
    private Object auditTime;
    private int status;

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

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

    public Object getCanFree() {
        return canFree;
    }

    public void setCanFree(Object canFree) {
        this.canFree = canFree;
    }

    public Object getAdeptStyle() {
        return adeptStyle;
    }

    public void setAdeptStyle(Object adeptStyle) {
        this.adeptStyle = adeptStyle;
    }

    public int getStarLevel() {
        return starLevel;
    }

    /**
     * Any int is accepted; no bound is placed on the star value.
     */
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

    @Override
    public String toString() {
        // Fields appear in declaration order. String fields are quoted, so a null resume prints as
        // resume='null', while Object fields such as canFree print bare, as canFree=null when
        // unset.
        return "UserPartner{" +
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
                ", adeptStyle=" + adeptStyle +
                ", starLevel=" + starLevel +
                ", resume='" + resume + '\'' +
                ", audit=" + audit +
                ", auditorId=" + auditorId +
                ", auditTime=" + auditTime +
                ", status=" + status +
                '}';
    }
}
