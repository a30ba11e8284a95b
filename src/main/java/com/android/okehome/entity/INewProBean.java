/*
 * Declares getter and setter pairs for a listing record. It carries seven room-specific image path
 * lists, a general image path list, a list of NewPerPhotoBean photos, two double prices, and many
 * descriptive text fields. Fields typed Object give callers no type to rely on, so the runtime
 * value has to be checked or cast before use.
 */
package com.android.okehome.entity;

import java.util.List;

public interface INewProBean {
    /**
     * Each room area has its own image path list, declared apart from getImgPath and getPhotos.
     */
    List<String> getBalconyImgPath();

    void setBalconyImgPath(List<String> imgPath);

    List<String> getBedroomImgPath();

    void setBedroomImgPath(List<String> imgPath);

    List<String> getMasterImgPath();

    void setMasterImgPath(List<String> imgPath);

    List<String> getToiletImgPath();

    void setToiletImgPath(List<String> imgPath);

    List<String> getKitchenImgPath();

    void setKitchenImgPath(List<String> imgPath);

    List<String> getDiningImgPath();

    void setDiningImgPath(List<String> imgPath);

    List<String> getKetingImgPath();

    void setKetingImgPath(List<String> imgPath);

    int getVersion();

    void setVersion(int version);

    Object getCompanyId();

    void setCompanyId(Object companyId);

    Object getComboDetails();

    void setComboDetails(Object comboDetails);

    int getSelectCount();

    void setSelectCount( int selectCount);
    /**
     * Kitchen area is an int, but toilet area and both room prices are Object, so the two kinds of
     * room cannot be read through one typed path.
     */
    int getKitchenAre();

    void setKitchenAre(int kitchenAre);

    Object getToiletAre();

    void setToiletAre(Object toiletAre);

    /**
     * The boolean accessor uses the is prefix, so JavaBeans tools see a property named disabled.
     */
    boolean isDisabled();

    void setDisabled(boolean disabled);

    Object getDes();

    void setDes(Object des);

    Object getKitchenPrice();

    void setKitchenPrice(Object kitchenPrice);

    int getCategory();

    void setCategory(int category);

    Object getExplains();

    void setExplains(Object explains);

    Object getToiletPrice();

    void setToiletPrice(Object toiletPrice);

    Object getCompany();

    void setCompany(Object company);

    Object getProvince();

    void setProvince(Object province);

    List<String> getImgPath();

    void setImgPath(List<String> imgPath);

    /**
     * Price and original price are doubles, so any sum or comparison of them carries
     * floating-point rounding.
     */
    double getPrice();

    void setPrice(double price);

    int getDel();

    void setDel(int del);

    String getCheckUser();

    void setCheckUser(String checkUser);

    String getDocument();

    void setDocument(String document);

    String getPublicityModelDescription();

    void setPublicityModelDescription(String publicityModelDescription);

    /**
     * getModleId and getConuty keep those spellings, and implementations and callers must match
     * them exactly.
     */
    Object getModleId();

    void setModleId(Object modleId);

    String getHouseType();

    void setHouseType(String houseType);

    int getResidue();

    void setResidue(int residue);

    /**
     * City and district are ints here, while province is Object.
     */
    int getCity();

    void setCity(int city);

    String getTitle();

    void setTitle(String title);

    String getName();

    void setName(String name);

    String getColorContent();

    void setColorContent(String colorContent);

    String getLabelContent();

    void setLabelContent(String labelContent);

    String getUrl();

    void setUrl(String url);

    int getDistrict();

    void setDistrict(int district);

    int getState();

    void setState(int state);

    int getId();

    void setId(int id);

    String getCreateTime();

    void setCreateTime(String createTime);

    String getCreateUser();

    void setCreateUser(String createUser);

    String getUpdateTime();

    void setUpdateTime(String updateTime);

    String getVr();

    void setVr(String vr);

    Object getConuty();

    void setConuty(Object conuty);

    String getPublicityModelTitle();

    void setPublicityModelTitle(String publicityModelTitle);

    Object getFinalUser();

    void setFinalUser(Object finalUser);

    /**
     * Photos use the element type NewPerPhotoBean; every other list here holds Strings.
     */
    List<NewPerPhotoBean> getPhotos();

    void setPhotos(List<NewPerPhotoBean> photos);

    double getOriginalPrice();

    void setOriginalPrice(double originalPrice);

}
