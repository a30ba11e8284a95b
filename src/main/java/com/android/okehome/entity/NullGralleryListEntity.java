/*
 * Implements IGralleryListEntity with no backing fields: int getters return 0, and String, Object
 * and List getters return null. Every setter is empty, so a value written through a setter is
 * never seen again by a getter. Code that receives this object reads only defaults and has to
 * null-check the list and text values before using them.
 */
package com.android.okehome.entity;

import java.util.List;

public class NullGralleryListEntity implements IGralleryListEntity {

    @Override
    public List<String> getImgPath() {
        return null;
    }

    @Override
    public void setImgPath(List<String> imgPath) {

    }

    @Override
    public Object getPhotos() {
        return null;
    }

    @Override
    public void setPhotos(Object photos) {

    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public void setCategory(String category) {

    }

    @Override
    public int getClickNum() {
        return 0;
    }

    @Override
    public void setClickNum(int clickNum) {

    }

    @Override
    public int getCompanyId() {
        return 0;
    }

    @Override
    public void setCompanyId(int companyId) {

    }

    @Override
    public String getCreateTime() {
        return null;
    }

    @Override
    public void setCreateTime(String createTime) {

    }

    @Override
    public int getDel() {
        return 0;
    }

    @Override
    public void setDel(int del) {

    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void setId(int id) {

    }

    @Override
    public String getImageName() {
        return null;
    }

    @Override
    public void setImageName(String imageName) {

    }

    @Override
    public Object getSortState() {
        return null;
    }

    @Override
    public void setSortState(Object sortState) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setState(int state) {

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
}
