/*
 * Holds one record as a Serializable data object with 48 private fields, filled either all at once
 * by the single 45-argument constructor or one at a time by setters, and read back through
 * getters. Apart from toString, which renders the constructor's fields as one line of text, no
 * method computes, validates or copies anything. Setters store arguments as given, and getters
 * return the same values and list references. title, masterImgPath and selectCount sit outside
 * both the constructor and toString, so they keep null or 0 until their setters run. Every getter
 * and setter carries @Override, tying it to INewProBean.
 */
package com.android.okehome.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization succeeds only if every non-null Object field, each List instance and the
 * NewPerPhotoBean elements in photos are serializable when written; otherwise
 * NotSerializableException is thrown. With no serialVersionUID declared, the runtime derives one
 * from the class shape, so changing the fields stops older serialized bytes from reading back.
 * Because the only declared constructor takes arguments, Java adds no no-arg constructor.
 */
public class NewProBean implements Serializable, INewProBean
{

    /**
     * originalPrice and price are doubles, so arithmetic on them follows binary floating point.
     * For example, 0.1 + 0.2 gives 0.30000000000000004, and toString prints 1200 as 1200.0.
     */
    private double originalPrice;
    private String houseType;
    private int del;
    private int version;
    private Object companyId;
    private String createTime;
    private String updateTime;
    private int id;
    private String name;
    private Object finalUser;
    private String checkUser;
    private String createUser;
    private Object des;
    private Object explains;
    private int state;
    private double price;
    /**
     * kitchenAre is an int defaulting to 0, while toiletAre, kitchenPrice and toiletPrice are
     * Object and default to null. The four are independent, and nothing here relates one to
     * another.
     */
    private int kitchenAre;
    private Object kitchenPrice;
    private Object toiletAre;
    private Object toiletPrice;
    /**
     * district and city are ints defaulting to 0, while province and conuty are Object and default
     * to null, so each kind needs its own test for an absent value.
     */
    private int district;
    private Object province;
    private int city;
    private Object conuty;
    /**
     * A boolean defaulting to false; its getter is isDisabled, following the bean naming rule for
     * booleans.
     */
    private boolean disabled;
    private Object company;
    private Object modleId;
    /**
     * Holds whatever List the caller supplies, by reference. It may be null, and its
     * NewPerPhotoBean elements are never checked or copied here.
     */
    private List<NewPerPhotoBean> photos;
    private Object comboDetails;
    private String url;
    private int category;
    private String vr;
    /**
     * imgPath and each ...ImgPath list below are separate List<String> fields with no link among
     * them. Each stays null unless it is passed to the constructor or to a setter.
     */
    private List<String> imgPath;
    private String labelContent;
    private String publicityModelTitle;
    private String publicityModelDescription;
    private String document;
    private int residue;
    private  String title;
    private List<String> masterImgPath;
    private List<String> ketingImgPath;
    private List<String> diningImgPath;
    private List<String> bedroomImgPath;
    private List<String> balconyImgPath;
    private List<String> toiletImgPath;
    private List<String> kitchenImgPath;
    private int selectCount;            //用来标记选中的条目数量

    /**
     * title is not a constructor parameter, so on any instance built with the constructor this
     * returns null until setTitle runs.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Like title, masterImgPath is outside the constructor and toString. It stays null until
     * setMasterImgPath stores a list, and the getter hands back that same list.
     */
    @Override
    public List<String> getMasterImgPath() {
        return masterImgPath;
    }

    @Override
    public void setMasterImgPath(List<String> masterImgPath) {
        this.masterImgPath = masterImgPath;
    }

    /**
     * selectCount is not set by the constructor, so it starts at 0 and changes only through
     * setSelectCount; nothing here bounds or recounts it.
     */
    @Override
    public int getSelectCount() {
        return selectCount;
    }

    @Override
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * Concatenates the 45 constructor fields in constructor order. String fields are wrapped in
     * single quotes and other fields print bare, so a null houseType appears as houseType='null'
     * while a null photos appears as photos=null. A double price of 1200 prints as price=1200.0,
     * and lists use their own toString, such as [a, b]. title, masterImgPath and selectCount are
     * left out, so two beans differing only in those print the same.
     */
    @Override
    public String toString() {
        return "NewProBean{" +
                "originalPrice=" + originalPrice +
                ", houseType='" + houseType + '\'' +
                ", del=" + del +
                ", version=" + version +
                ", companyId=" + companyId +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", finalUser=" + finalUser +
                ", checkUser='" + checkUser + '\'' +
                ", createUser='" + createUser + '\'' +
                ", des=" + des +
                ", explains=" + explains +
                ", state=" + state +
                ", price=" + price +
                ", kitchenAre=" + kitchenAre +
                ", kitchenPrice=" + kitchenPrice +
                ", toiletAre=" + toiletAre +
                ", toiletPrice=" + toiletPrice +
                ", district=" + district +
                ", province=" + province +
                ", city=" + city +
                ", conuty=" + conuty +
                ", disabled=" + disabled +
                ", company=" + company +
                ", modleId=" + modleId +
                ", photos=" + photos +
                ", comboDetails=" + comboDetails +
                ", url='" + url + '\'' +
                ", category=" + category +
                ", vr='" + vr + '\'' +
                ", imgPath=" + imgPath +
                ", labelContent='" + labelContent + '\'' +
                ", publicityModelTitle='" + publicityModelTitle + '\'' +
                ", publicityModelDescription='" + publicityModelDescription + '\'' +
                ", document='" + document + '\'' +
                ", residue=" + residue +
                ", ketingImgPath=" + ketingImgPath +
                ", diningImgPath=" + diningImgPath +
                ", bedroomImgPath=" + bedroomImgPath +
                ", balconyImgPath=" + balconyImgPath +
                ", toiletImgPath=" + toiletImgPath +
                ", kitchenImgPath=" + kitchenImgPath +
                ", colorContent='" + colorContent + '\'' +
                '}';
    }

    /**
     * Assigns each argument to the field of the same name, in order, with no checks or copies.
     * Arguments are purely positional, and several neighbours share a type, such as the six
     * List<String> values near the end or the runs of Object values. Swapping two of them still
     * compiles but fills the wrong fields. title, masterImgPath and selectCount are not parameters
     * and keep null, null and 0.
     */
    public NewProBean(double originalPrice, String houseType, int del, int version,
                      Object companyId, String createTime, String updateTime, int id, String name,
                      Object finalUser, String checkUser, String createUser, Object des,
                      Object explains, int state, double price, int kitchenAre, Object kitchenPrice,
                      Object toiletAre, Object toiletPrice, int district, Object province,
                      int city, Object conuty, boolean disabled, Object company, Object modleId,
                      List<NewPerPhotoBean> photos, Object comboDetails, String url, int category,
                      String vr, List<String> imgPath, String labelContent,
                      String publicityModelTitle, String publicityModelDescription, String document,
                      int residue, List<String> ketingImgPath, List<String> diningImgPath,
                      List<String> bedroomImgPath, List<String> balconyImgPath,
                      List<String> toiletImgPath, List<String> kitchenImgPath, String colorContent) {
        this.originalPrice = originalPrice;
        this.houseType = houseType;
        this.del = del;
        this.version = version;
        this.companyId = companyId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.id = id;
        this.name = name;
        this.finalUser = finalUser;
        this.checkUser = checkUser;
        this.createUser = createUser;
        this.des = des;
        this.explains = explains;
        this.state = state;
        this.price = price;
        this.kitchenAre = kitchenAre;
        this.kitchenPrice = kitchenPrice;
        this.toiletAre = toiletAre;
        this.toiletPrice = toiletPrice;
        this.district = district;
        this.province = province;
        this.city = city;
        this.conuty = conuty;
        this.disabled = disabled;
        this.company = company;
        this.modleId = modleId;
        // Stores the caller's list reference rather than a copy, as do the List assignments below,
        // so later changes the caller makes to that list show through getPhotos and in toString.
        this.photos = photos;
        this.comboDetails = comboDetails;
        this.url = url;
        this.category = category;
        this.vr = vr;
        this.imgPath = imgPath;
        this.labelContent = labelContent;
        this.publicityModelTitle = publicityModelTitle;
        this.publicityModelDescription = publicityModelDescription;
        this.document = document;
        this.residue = residue;
        this.ketingImgPath = ketingImgPath;
        this.diningImgPath = diningImgPath;
        this.bedroomImgPath = bedroomImgPath;
        this.balconyImgPath = balconyImgPath;
        this.toiletImgPath = toiletImgPath;
        this.kitchenImgPath = kitchenImgPath;
        this.colorContent = colorContent;
    }

    /**
     * Declared after the constructor yet assigned in it. A field's position in the class body does
     * not affect its use within constructors, and with no initializer it holds null until the
     * constructor or setter sets it.
     */
    private String colorContent;

    /**
     * Returns colorContent as stored; it is the last field in both the constructor and toString.
     */
    @Override
    public String getColorContent() {
        return colorContent;
    }

    @Override
    public void setColorContent(String colorContent) {
        this.colorContent = colorContent;
    }

    @Override
    public double getOriginalPrice() {
        return originalPrice;
    }

    @Override
    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Override
    public String getHouseType() {
        return houseType;
    }

    @Override
    public void setHouseType(String houseType) {
        this.houseType = houseType;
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
    public int getVersion() {
        return version;
    }

    @Override
    public void setVersion(int version) {
        this.version = version;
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
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Object getFinalUser() {
        return finalUser;
    }

    @Override
    public void setFinalUser(Object finalUser) {
        this.finalUser = finalUser;
    }

    @Override
    public String getCheckUser() {
        return checkUser;
    }

    @Override
    public void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }

    @Override
    public String getCreateUser() {
        return createUser;
    }

    @Override
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    @Override
    public Object getDes() {
        return des;
    }

    @Override
    public void setDes(Object des) {
        this.des = des;
    }

    @Override
    public Object getExplains() {
        return explains;
    }

    @Override
    public void setExplains(Object explains) {
        this.explains = explains;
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
    public double getPrice() {
        return price;
    }

    @Override
    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public int getKitchenAre() {
        return kitchenAre;
    }

    @Override
    public void setKitchenAre(int kitchenAre) {
        this.kitchenAre = kitchenAre;
    }

    @Override
    public Object getKitchenPrice() {
        return kitchenPrice;
    }

    @Override
    public void setKitchenPrice(Object kitchenPrice) {
        this.kitchenPrice = kitchenPrice;
    }

    @Override
    public Object getToiletAre() {
        return toiletAre;
    }

    @Override
    public void setToiletAre(Object toiletAre) {
        this.toiletAre = toiletAre;
    }

    @Override
    public Object getToiletPrice() {
        return toiletPrice;
    }

    @Override
    public void setToiletPrice(Object toiletPrice) {
        this.toiletPrice = toiletPrice;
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
    public Object getProvince() {
        return province;
    }

    @Override
    public void setProvince(Object province) {
        this.province = province;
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
    public Object getConuty() {
        return conuty;
    }

    @Override
    public void setConuty(Object conuty) {
        this.conuty = conuty;
    }

    /**
     * Bean-style boolean getter; it returns false for an instance whose disabled field was never
     * set.
     */
    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public Object getCompany() {
        return company;
    }

    @Override
    public void setCompany(Object company) {
        this.company = company;
    }

    /**
     * modleId is held as an Object, unlike the int id, so it comes back as whatever type was
     * stored and may be null.
     */
    @Override
    public Object getModleId() {
        return modleId;
    }

    @Override
    public void setModleId(Object modleId) {
        this.modleId = modleId;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * bean's photos and its toString output. It returns null if no list was stored.
     */
    @Override
    public List<NewPerPhotoBean> getPhotos() {
        return photos;
    }

    @Override
    public void setPhotos(List<NewPerPhotoBean> photos) {
        this.photos = photos;
    }

    @Override
    public Object getComboDetails() {
        return comboDetails;
    }

    @Override
    public void setComboDetails(Object comboDetails) {
        this.comboDetails = comboDetails;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public String getVr() {
        return vr;
    }

    @Override
    public void setVr(String vr) {
        this.vr = vr;
    }

    /**
     * Returns the same imgPath list that was stored, not a copy; null if the constructor or setter
     * received null.
     */
    @Override
    public List<String> getImgPath() {
        return imgPath;
    }

    @Override
    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public String getLabelContent() {
        return labelContent;
    }

    @Override
    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    @Override
    public String getPublicityModelTitle() {
        return publicityModelTitle;
    }

    @Override
    public void setPublicityModelTitle(String publicityModelTitle) {
        this.publicityModelTitle = publicityModelTitle;
    }

    @Override
    public String getPublicityModelDescription() {
        return publicityModelDescription;
    }

    @Override
    public void setPublicityModelDescription(String publicityModelDescription) {
        this.publicityModelDescription = publicityModelDescription;
    }

    @Override
    public String getDocument() {
        return document;
    }

    @Override
    public void setDocument(String document) {
        this.document = document;
    }

    /**
     * residue is a plain int with no bounds; it can be set negative and defaults to 0.
     */
    @Override
    public int getResidue() {
        return residue;
    }

    @Override
    public void setResidue(int residue) {
        this.residue = residue;
    }

    /**
     * Returns ketingImgPath by reference; it is independent of imgPath and of the other ...ImgPath
     * lists.
     */
    @Override
    public List<String> getKetingImgPath() {
        return ketingImgPath;
    }

    @Override
    public void setKetingImgPath(List<String> ketingImgPath) {
        this.ketingImgPath = ketingImgPath;
    }

    @Override
    public List<String> getDiningImgPath() {
        return diningImgPath;
    }

    @Override
    public void setDiningImgPath(List<String> diningImgPath) {
        this.diningImgPath = diningImgPath;
    }

    @Override
    public List<String> getBedroomImgPath() {
        return bedroomImgPath;
    }

    @Override
    public void setBedroomImgPath(List<String> bedroomImgPath) {
        this.bedroomImgPath = bedroomImgPath;
    }

    @Override
    public List<String> getBalconyImgPath() {
        return balconyImgPath;
    }

    @Override
    public void setBalconyImgPath(List<String> balconyImgPath) {
        this.balconyImgPath = balconyImgPath;
    }

    @Override
    public List<String> getToiletImgPath() {
        return toiletImgPath;
    }

    @Override
    public void setToiletImgPath(List<String> toiletImgPath) {
        this.toiletImgPath = toiletImgPath;
    }

    @Override
    public List<String> getKitchenImgPath() {
        return kitchenImgPath;
    }

    /**
     * Stores the list as given, replacing any earlier reference; the old list is not touched.
     */
    @Override
    public void setKitchenImgPath(List<String> kitchenImgPath) {
        this.kitchenImgPath = kitchenImgPath;
    }
}
