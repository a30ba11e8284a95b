/*
 * Holds one decoration style record as 28 private fields. Callers fill them all at once through
 * the positional constructor, or one at a time through setters, and read them back through
 * matching getters. Nothing is computed or checked: every setter stores the value it receives,
 * every getter returns the stored value, and toString joins all fields into one debug line. The
 * class is Serializable, so any object placed in its Object-typed fields must itself be
 * serializable when an instance is written out.
 */
package com.android.okehome.entity;

import java.io.Serializable;
import java.util.List;

public class DecorateStyleBean implements Serializable{

    /**
     * Builds the text by plain string concatenation in field declaration order. String fields are
     * wrapped in single quotes, while numbers, Object fields and List fields are not, so a null
     * name prints as name='null' but a null city prints as city=null. For example, name "Nordic"
     * and price 99.5 appear as name='Nordic', then priceImgPath=..., then price=99.5. Lists print
     * through their own toString, such as [a.jpg, b.jpg].
     */
    @Override
    public String toString() {
        return "DecorateStyleBean{" +
                "startStyle='" + startStyle + '\'' +
                ", originalPrice=" + originalPrice +
                ", del=" + del +
                ", version=" + version +
                ", companyId=" + companyId +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", company=" + company +
                ", photos=" + photos +
                ", firstPhoto=" + firstPhoto +
                ", firstImgPath='" + firstImgPath + '\'' +
                ", english='" + english + '\'' +
                ", district=" + district +
                ", province=" + province +
                ", city=" + city +
                ", conuty=" + conuty +
                ", disabled=" + disabled +
                ", des='" + des + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", id=" + id +
                ", checkTime='" + checkTime + '\'' +
                ", checkUser='" + checkUser + '\'' +
                ", createUser='" + createUser + '\'' +
                ", name='" + name + '\'' +
                ", priceImgPath=" + priceImgPath +
                ", price=" + price +
                ", state=" + state +
                ", imgPath=" + imgPath +
                '}';
    }

    /**
     * No field is validated or normalised; whatever the constructor or a setter receives,
     * including null or negative numbers, is stored and returned as is.
     */
    private String startStyle;
    /**
     * Both prices are double, so amounts are binary floating point: a value such as 0.1 is not
     * held exactly, and sums of prices can show rounding error.
     */
    private double originalPrice;
    private int del;
    private int version;
    private int companyId;
    private String createTime;
    private String updateTime;
    /**
     * Declared as Object, these fields accept any value, so code reading them must check and cast
     * the type itself, and toString prints whatever that object's own toString returns.
     */
    private Object company;
    private Object photos;
    private Object firstPhoto;
    private String firstImgPath;
    private String english;
    private int district;
    /**
     * province, city, conuty and disabled are also Object-typed, unlike district, which is a plain
     * int and so can never be null.
     */
    private Object province;
    private Object city;
    private Object conuty;
    private Object disabled;
    private String des;
    private String subtitle;
    private int id;
    private String checkTime;
    private String checkUser;
    private String createUser;
    private String name;
    /**
     * The list fields hold the caller's list reference, because the constructor and setters do not
     * copy it, so later changes to the passed list show through this bean and its getters.
     */
    private List<String> priceImgPath;
    private double price;
    private int state;
    private List<String> imgPath;

    /**
     * Because this constructor is declared, Java supplies no no-argument one, so every instance
     * needs all 28 values in this exact order. Several neighbours share a type (createTime and
     * updateTime, company through firstPhoto, province through disabled), so swapping two of them
     * still compiles and silently stores values in the wrong fields.
     */
    public DecorateStyleBean(String startStyle, double originalPrice, int del, int version,
                             int companyId, String createTime, String updateTime, Object company, Object photos, Object firstPhoto,
                             String firstImgPath, String english, int district, Object province, Object city, Object conuty, Object disabled,
                             String des, String subtitle, int id, String checkTime, String checkUser, String createUser, String name,
                             List<String> priceImgPath, double price, int state, List<String> imgPath) {
        this.startStyle = startStyle;
        this.originalPrice = originalPrice;
        this.del = del;
        this.version = version;
        this.companyId = companyId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.company = company;
        this.photos = photos;
        this.firstPhoto = firstPhoto;
        this.firstImgPath = firstImgPath;
        this.english = english;
        this.district = district;
        this.province = province;
        this.city = city;
        this.conuty = conuty;
        this.disabled = disabled;
        this.des = des;
        this.subtitle = subtitle;
        this.id = id;
        this.checkTime = checkTime;
        this.checkUser = checkUser;
        this.createUser = createUser;
        this.name = name;
        this.priceImgPath = priceImgPath;
        this.price = price;
        this.state = state;
        this.imgPath = imgPath;
    }

    public String getStartStyle() {
        return startStyle;
    }

    public void setStartStyle(String startStyle) {
        this.startStyle = startStyle;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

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

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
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

    public Object getCompany() {
        return company;
    }

    public void setCompany(Object company) {
        this.company = company;
    }

    public Object getPhotos() {
        return photos;
    }

    public void setPhotos(Object photos) {
        this.photos = photos;
    }

    public Object getFirstPhoto() {
        return firstPhoto;
    }

    public void setFirstPhoto(Object firstPhoto) {
        this.firstPhoto = firstPhoto;
    }

    public String getFirstImgPath() {
        return firstImgPath;
    }

    public void setFirstImgPath(String firstImgPath) {
        this.firstImgPath = firstImgPath;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public Object getProvince() {
        return province;
    }

    public void setProvince(Object province) {
        this.province = province;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getConuty() {
        return conuty;
    }

    public void setConuty(Object conuty) {
        this.conuty = conuty;
    }

    public Object getDisabled() {
        return disabled;
    }

    public void setDisabled(Object disabled) {
        this.disabled = disabled;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes paths changes
     * this bean's contents.
     */
    public List<String> getPriceImgPath() {
        return priceImgPath;
    }

    public void setPriceImgPath(List<String> priceImgPath) {
        this.priceImgPath = priceImgPath;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getState() {
        return state;
    }

    /**
     * state is stored as a raw int, and nothing here limits which values it may take.
     */
    public void setState(int state) {
        this.state = state;
    }

    public List<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }
}
