/*
 * Serializable data holder for a combo record: prices, labels, location codes, audit fields and
 * several groups of image paths, each reached only through a plain getter and setter pair. No
 * method derives or checks anything, so all values arrive already formed from whoever fills the
 * bean. A field that is never set keeps its Java default of 0, 0.0, false or null. Getters hand
 * back the stored references themselves, so a list read out and then changed is changed inside the
 * bean too. Several fields are declared next to their accessors rather than in the block at the
 * top, which has no effect on behavior.
 */
package com.android.okehome.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and bytes written before the change then fail to deserialize
 * with InvalidClassException.
 */
public class ProComboDTOsBean implements Serializable {
    private String updateTime;
    private String createTime;
    private int id;
    /**
     * originalPrice and price are separate doubles and nothing here ties one to the other; setting
     * price to 250.0 leaves originalPrice at whatever it was, or 0.0 if it was never set.
     */
    private double originalPrice;
    private String houseType;
    private String name;
    /**
     * Typed Object, like des, explains, company and modleId, so any value can be stored here and
     * readers must check its runtime type before casting.
     */
    private Object finalUser;
    private String checkUser;
    private String createUser;
    private Object des;
    private Object explains;
    private int city;
    /**
     * conuty is an Object while city is an int, so an unset conuty reads null but an unset city
     * reads 0.
     */
    private Object conuty;
    /**
     * Defaults to false until setDisabled is called, and isDisabled reads it back.
     */
    private boolean disabled;
    private Object company;
    private Object modleId;
    private String labelContent;
    private String publicityModelTitle;
    private String publicityModelDescription;
    /**
     * For serialization to succeed, the list object and every element in it must be Serializable
     * at write time; otherwise writeObject throws NotSerializableException.
     */
    private List<NewPerPhotoBean> photos;
    private Object comboDetails;
    private String url;
    private int category;
    private String vr;
    /**
     * General image list, kept apart from the seven per-room lists below; each list is null until
     * its setter runs.
     */
    private List<String> imgPath;
    private String document;
    /**
     * An int, so an absent value reads 0, which cannot be told apart from a real 0.
     */
    private int residue;
    private double price;
    private String title;
    private List<String> ketingImgPath;
    private List<String> diningImgPath;
    private List<String> bedroomImgPath;
    private List<String> balconyImgPath;
    private List<String> toiletImgPath;
    private List<String> kitchenImgPath;
    private List<String> masterImgPath;
    private String colorContent;

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * del and version are ints stored exactly as set, and nothing here interprets them.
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

    /**
     * Separate from the company field above; both are Object, and neither is copied into the
     * other.
     */
    private Object companyId;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getFinalUser() {
        return finalUser;
    }

    public void setFinalUser(Object finalUser) {
        this.finalUser = finalUser;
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

    public Object getDes() {
        return des;
    }

    public void setDes(Object des) {
        this.des = des;
    }

    public Object getExplains() {
        return explains;
    }

    public void setExplains(Object explains) {
        this.explains = explains;
    }

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * kitchenAre is an int but toiletAre is an Object, so the two areas are read differently: one
     * as a number, the other only after a cast.
     */
    private int kitchenAre;

    public int getKitchenAre() {
        return kitchenAre;
    }

    public void setKitchenAre(int kitchenAre) {
        this.kitchenAre = kitchenAre;
    }

    /**
     * Both room prices are typed Object, unlike price and originalPrice, which are doubles.
     */
    private Object kitchenPrice;

    public Object getKitchenPrice() {
        return kitchenPrice;
    }

    public void setKitchenPrice(Object kitchenPrice) {
        this.kitchenPrice = kitchenPrice;
    }

    private Object toiletAre;

    public Object getToiletAre() {
        return toiletAre;
    }

    public void setToiletAre(Object toiletAre) {
        this.toiletAre = toiletAre;
    }

    private Object toiletPrice;

    public Object getToiletPrice() {
        return toiletPrice;
    }

    public void setToiletPrice(Object toiletPrice) {
        this.toiletPrice = toiletPrice;
    }

    private int district;

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    /**
     * province is an Object here, while district and city are ints.
     */
    private Object province;

    public Object getProvince() {
        return province;
    }

    public void setProvince(Object province) {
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

    /**
     * This boolean accessor uses the is prefix, so JavaBeans introspection sees the property as
     * disabled.
     */
    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public Object getCompany() {
        return company;
    }

    public void setCompany(Object company) {
        this.company = company;
    }

    public Object getModleId() {
        return modleId;
    }

    public void setModleId(Object modleId) {
        this.modleId = modleId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean's photos.
     */
    public List<NewPerPhotoBean> getPhotos() {
        return photos;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setPhotos(List<NewPerPhotoBean> photos) {
        this.photos = photos;
    }

    public Object getComboDetails() {
        return comboDetails;
    }

    public void setComboDetails(Object comboDetails) {
        this.comboDetails = comboDetails;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getVr() {
        return vr;
    }

    public void setVr(String vr) {
        this.vr = vr;
    }

    /**
     * Follows the same sharing rule as getPhotos: the returned list is the bean's own.
     */
    public List<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    public String getPublicityModelTitle() {
        return publicityModelTitle;
    }

    public void setPublicityModelTitle(String publicityModelTitle) {
        this.publicityModelTitle = publicityModelTitle;
    }

    public String getPublicityModelDescription() {
        return publicityModelDescription;
    }

    public void setPublicityModelDescription(String publicityModelDescription) {
        this.publicityModelDescription = publicityModelDescription;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public int getResidue() {
        return residue;
    }

    public void setResidue(int residue) {
        this.residue = residue;
    }

    /**
     * Each per-room getter returns only its own field, and none falls back to imgPath when its
     * field is null.
     */
    public List<String> getKetingImgPath() {
        return ketingImgPath;
    }

    public void setKetingImgPath(List<String> ketingImgPath) {
        this.ketingImgPath = ketingImgPath;
    }

    public List<String> getDiningImgPath() {
        return diningImgPath;
    }

    public void setDiningImgPath(List<String> diningImgPath) {
        this.diningImgPath = diningImgPath;
    }

    public List<String> getBedroomImgPath() {
        return bedroomImgPath;
    }

    public void setBedroomImgPath(List<String> bedroomImgPath) {
        this.bedroomImgPath = bedroomImgPath;
    }

    public List<String> getBalconyImgPath() {
        return balconyImgPath;
    }

    public void setBalconyImgPath(List<String> balconyImgPath) {
        this.balconyImgPath = balconyImgPath;
    }

    public List<String> getToiletImgPath() {
        return toiletImgPath;
    }

    public void setToiletImgPath(List<String> toiletImgPath) {
        this.toiletImgPath = toiletImgPath;
    }

    public List<String> getKitchenImgPath() {
        return kitchenImgPath;
    }

    public void setKitchenImgPath(List<String> kitchenImgPath) {
        this.kitchenImgPath = kitchenImgPath;
    }

    public List<String> getMasterImgPath() {
        return masterImgPath;
    }

    public void setMasterImgPath(List<String> masterImgPath) {
        this.masterImgPath = masterImgPath;
    }

    public String getColorContent() {
        return colorContent;
    }

    public void setColorContent(String colorContent) {
        this.colorContent = colorContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
