/*
 * Holds sixteen values for one user record as a plain serializable bean: each setter stores its
 * argument unchanged, each getter returns the stored field, and toString renders all of them. No
 * method checks or converts input, so empty or null strings and any Object value are kept as
 * given.
 */
package com.android.okehome.entity;

import java.io.Serializable;

/**
 * The class declares no serialVersionUID, so the JVM derives one from the class shape; adding,
 * removing or retyping a field makes bytes written under the earlier shape fail to deserialize.
 */
public class UserAuthentic implements Serializable {

    private int del;
    private int version;
    /**
     * companyId, signCa and audited are Object, so they accept values of any type and default to
     * null.
     */
    private Object companyId;
    /**
     * Times are kept as the text given, with no parsing or format check.
     */
    private String createTime;
    private String updateTime;
    private long userId;
    private String name;
    private String idCard;
    /**
     * Defaults to false, so a record built without setting it reads as not authenticated.
     */
    private boolean authenticated;
    private Object signCa;
    private String picture;
    private String cardFront;
    private String cardRear;
    private String cardHandFront;
    private String cardHandRear;
    private Object audited;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Named isAuthenticated rather than getAuthenticated, following the JavaBeans pattern for
     * boolean properties.
     */
    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public Object getSignCa() {
        return signCa;
    }

    public void setSignCa(Object signCa) {
        this.signCa = signCa;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCardFront() {
        return cardFront;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getCardRear() {
        return cardRear;
    }

    public void setCardRear(String cardRear) {
        this.cardRear = cardRear;
    }

    public String getCardHandFront() {
        return cardHandFront;
    }

    public void setCardHandFront(String cardHandFront) {
        this.cardHandFront = cardHandFront;
    }

    public String getCardHandRear() {
        return cardHandRear;
    }

    public void setCardHandRear(String cardHandRear) {
        this.cardHandRear = cardHandRear;
    }

    public Object getAudited() {
        return audited;
    }

    public void setAudited(Object audited) {
        this.audited = audited;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and Object fields use their own toString, so
        // a null name prints as name='null' and a null audited prints as audited=null. The order
        // matches the field declarations.
        return "UserAuthentic{" +
                "del=" + del +
                ", version=" + version +
                ", companyId=" + companyId +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", idCard='" + idCard + '\'' +
                ", authenticated=" + authenticated +
                ", signCa=" + signCa +
                ", picture='" + picture + '\'' +
                ", cardFront='" + cardFront + '\'' +
                ", cardRear='" + cardRear + '\'' +
                ", cardHandFront='" + cardHandFront + '\'' +
                ", cardHandRear='" + cardHandRear + '\'' +
                ", audited=" + audited +
                '}';
    }
}
