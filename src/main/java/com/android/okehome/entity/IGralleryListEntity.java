/*
 * Declares getter and setter pairs for thirteen properties that mix int, String, List<String> and
 * Object types.
 */
package com.android.okehome.entity;

import java.util.List;

/**
 * Description：图片库列表实体类接口
 */

public interface IGralleryListEntity {
    int getId();

    void setId(int id);

    String getCategory() ;

    void setCategory(String category);

    /**
     * createTime and updateTime are Strings, which leaves their format to implementations.
     */
    String getCreateTime() ;

    void setCreateTime(String createTime) ;

    /**
     * photos and sortState are typed Object, so callers must check and cast whatever an
     * implementation returns.
     */
    Object getPhotos();

    void setPhotos(Object photos) ;

    Object getSortState() ;

    void setSortState(Object sortState) ;

    String getUpdateTime();

    void setUpdateTime(String updateTime);

    int getClickNum();

    void setClickNum(int clickNum) ;

    int getCompanyId() ;

    void setCompanyId(int companyId) ;

    int getDel() ;

    void setDel(int del);

    int getState() ;

    void setState(int state) ;

    int getVersion() ;

    void setVersion(int version) ;

    String getImageName() ;

    void setImageName(String imageName) ;

    List<String> getImgPath() ;

    void setImgPath(List<String> imgPath);
}
