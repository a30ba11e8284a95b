/*
 * Supplies do-nothing defaults for INewProBean: each getter shown returns 0, 0.0, false or null
 * according to its return type, and each setter discards its value. The class is abstract, so it
 * can be used only through a subclass. That subclass may override chosen accessors and must
 * implement any interface methods that are still abstract. Nothing is stored, so the defaults
 * never depend on the order of calls.
 */
package com.android.okehome.entity;

import java.util.List;

public abstract class NullNewProBean implements INewProBean {
    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public void setCategory(int category) {

    }

    @Override
    public int getCity() {
        return 0;
    }

    @Override
    public void setCity(int city) {

    }

    @Override
    public Object getConuty() {
        return null;
    }

    @Override
    public void setConuty(Object conuty) {

    }

    @Override
    public String getColorContent() {
        return null;
    }

    @Override
    public void setColorContent(String colorContent) {

    }

    @Override
    public Object getComboDetails() {
        return null;
    }

    @Override
    public void setComboDetails(Object comboDetails) {

    }

    @Override
    public Object getCompany() {
        return null;
    }

    @Override
    public void setCompany(Object company) {

    }

    @Override
    public Object getCompanyId() {
        return null;
    }

    @Override
    public void setCompanyId(Object companyId) {

    }

    @Override
    public String getCreateTime() {
        return null;
    }

    @Override
    public void setCreateTime(String createTime) {

    }

    @Override
    public String getCreateUser() {
        return null;
    }

    @Override
    public void setCreateUser(String createUser) {

    }

    @Override
    public int getDel() {
        return 0;
    }

    @Override
    public void setDel(int del) {

    }

    @Override
    public int getDistrict() {
        return 0;
    }

    @Override
    public void setDistrict(int district) {

    }

    @Override
    public String getHouseType() {
        return null;
    }

    @Override
    public void setHouseType(String houseType) {

    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void setId(int id) {

    }

    @Override
    public List<String> getImgPath() {
        return null;
    }

    @Override
    public void setImgPath(List<String> imgPath) {

    }

    @Override
    public String getCheckUser() {
        return null;
    }

    @Override
    public void setCheckUser(String checkUser) {

    }

    @Override
    public Object getDes() {
        return null;
    }

    @Override
    public void setDes(Object des) {

    }

    @Override
    public Object getExplains() {
        return null;
    }

    @Override
    public void setExplains(Object explains) {

    }

    @Override
    public Object getFinalUser() {
        return null;
    }

    @Override
    public void setFinalUser(Object finalUser) {

    }

    @Override
    public String getLabelContent() {
        return null;
    }

    @Override
    public void setLabelContent(String labelContent) {

    }

    @Override
    public Object getModleId() {
        return null;
    }

    @Override
    public void setModleId(Object modleId) {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public void setUrl(String url) {

    }

    @Override
    public String getDocument() {
        return null;
    }

    @Override
    public void setDocument(String document) {

    }

    @Override
    public double getOriginalPrice() {
        return 0;
    }

    @Override
    public void setOriginalPrice(double originalPrice) {

    }

    @Override
    public Object getProvince() {
        return null;
    }

    @Override
    public void setProvince(Object province) {

    }

    @Override
    public double getPrice() {
        return 0;
    }

    @Override
    public void setPrice(double price) {

    }

    @Override
    public int getResidue() {
        return 0;
    }

    @Override
    public void setResidue(int residue) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public String getUpdateTime() {
        return null;
    }

    @Override
    public void setUpdateTime(String updateTime) {

    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void setVersion(int version) {

    }

    @Override
    public String getVr() {
        return null;
    }

    @Override
    public void setVr(String vr) {

    }

    @Override
    public List<NewPerPhotoBean> getPhotos() {
        return null;
    }

    @Override
    public void setPhotos(List<NewPerPhotoBean> photos) {

    }

    @Override
    public int getSelectCount() {
        return 0;
    }

    @Override
    public void setSelectCount(int selectCount) {

    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public void setDisabled(boolean disabled) {

    }

    @Override
    public String getPublicityModelDescription() {
        return null;
    }

    @Override
    public void setPublicityModelDescription(String publicityModelDescription) {

    }

    @Override
    public String getPublicityModelTitle() {
        return null;
    }

    @Override
    public void setPublicityModelTitle(String publicityModelTitle) {

    }

    @Override
    public List<String> getBalconyImgPath() {
        return null;
    }

    @Override
    public void setBalconyImgPath(List<String> balconyImgPath) {

    }

    @Override
    public List<String> getBedroomImgPath() {
        return null;
    }

    @Override
    public void setBedroomImgPath(List<String> bedroomImgPath) {

    }

    @Override
    public Object getKitchenPrice() {
        return null;
    }

    @Override
    public void setKitchenPrice(Object kitchenPrice) {

    }

    @Override
    public List<String> getDiningImgPath() {
        return null;
    }

    @Override
    public void setDiningImgPath(List<String> diningImgPath) {

    }

    @Override
    public List<String> getKetingImgPath() {
        return null;
    }

    @Override
    public void setKetingImgPath(List<String> ketingImgPath) {

    }

    @Override
    public int getKitchenAre() {
        return 0;
    }

    @Override
    public void setKitchenAre(int kitchenAre) {

    }

    @Override
    public List<String> getKitchenImgPath() {
        return null;
    }

    @Override
    public void setKitchenImgPath(List<String> kitchenImgPath) {

    }

    @Override
    public List<String> getMasterImgPath() {
        return null;
    }

    @Override
    public void setMasterImgPath(List<String> masterImgPath) {

    }

    @Override
    public Object getToiletAre() {
        return null;
    }

    @Override
    public void setToiletAre(Object toiletAre) {

    }

    @Override
    public List<String> getToiletImgPath() {
        return null;
    }

    @Override
    public void setToiletImgPath(List<String> toiletImgPath) {

    }

    @Override
    public Object getToiletPrice() {
        return null;
    }

    @Override
    public void setToiletPrice(Object toiletPrice) {

    }
}
