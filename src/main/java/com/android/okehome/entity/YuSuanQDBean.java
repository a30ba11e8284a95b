/*
 * Holds one int type and five text values for a row, with a getter and setter per field and a
 * toString that lists them; nothing is validated or converted.
 */
package com.android.okehome.entity;

import java.io.Serializable;

/**
 * The class has no constructor, so the implicit no-argument one leaves every String null until its
 * setter is called.
 */
public class YuSuanQDBean implements Serializable {
    /**
     * type is an int that defaults to 0 until setType is called; this class does not constrain its
     * range.
     */
    private int type;
    private String recy_item_text_pinpai;///品牌
    private String recy_item_text_guige;//规格
    private String recy_item_text_xinghao;//型号
    /**
     * The value is kept as a String, so arithmetic on it needs parsing such as Integer.parseInt,
     * which throws NumberFormatException for non-numeric text.
     */
    private String recy_item_text_shuliang;//数量
    private String recy_item_text_img;//图片地址


    /**
     * String fields appear in single quotes, so an unset brand prints as
     * recy_item_text_pinpai='null', while type prints bare, as type=0 when unset.
     */
    @Override
    public String toString() {
        return "YuSuanQDBean{" +
                "type=" + type +
                ", recy_item_text_name='" + "'" +
                ", recy_item_text_pinpai='" + recy_item_text_pinpai + '\'' +
                ", recy_item_text_guige='" + recy_item_text_guige + '\'' +
                ", recy_item_text_xinghao='" + recy_item_text_xinghao + '\'' +
                ", recy_item_text_shuliang='" + recy_item_text_shuliang + '\'' +
                ", recy_item_text_img='" + recy_item_text_img + '\'' +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRecy_item_text_pinpai() {
        return recy_item_text_pinpai;
    }

    public void setRecy_item_text_pinpai(String recy_item_text_pinpai) {
        this.recy_item_text_pinpai = recy_item_text_pinpai;
    }

    public String getRecy_item_text_guige() {
        return recy_item_text_guige;
    }

    public void setRecy_item_text_guige(String recy_item_text_guige) {
        this.recy_item_text_guige = recy_item_text_guige;
    }

    public String getRecy_item_text_xinghao() {
        return recy_item_text_xinghao;
    }

    public void setRecy_item_text_xinghao(String recy_item_text_xinghao) {
        this.recy_item_text_xinghao = recy_item_text_xinghao;
    }

    public String getRecy_item_text_shuliang() {
        return recy_item_text_shuliang;
    }

    public void setRecy_item_text_shuliang(String recy_item_text_shuliang) {
        this.recy_item_text_shuliang = recy_item_text_shuliang;
    }

    public String getRecy_item_text_img() {
        return recy_item_text_img;
    }

    public void setRecy_item_text_img(String recy_item_text_img) {
        this.recy_item_text_img = recy_item_text_img;
    }
}
