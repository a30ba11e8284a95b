/*
 * Holds one article entry: counts, a boolean flag, titles, a URL and a list of image paths, read
 * and written through plain getters and setters. No constructor is declared, so Java's default one
 * leaves the ints at 0, flag false and the references null until setters run.
 */
package com.android.okehome.entity;

import java.io.Serializable;
import java.util.List;

public class HortArticleEntity implements Serializable{

    private int laudNum;
    private boolean flag;
    private String helperTitle;
    private int id;
    private int previewNum;
    private String title;
    private String url;
    private List<String> imgPath;

    public int getLaudNum() {
        return laudNum;
    }

    public void setLaudNum(int laudNum) {
        this.laudNum = laudNum;
    }

    /**
     * A boolean getter takes the is prefix, so the accessor pair is isFlag and setFlag rather than
     * getFlag.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getHelperTitle() {
        return helperTitle;
    }

    public void setHelperTitle(String helperTitle) {
        this.helperTitle = helperTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPreviewNum() {
        return previewNum;
    }

    public void setPreviewNum(int previewNum) {
        this.previewNum = previewNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * laudNum is left out of the output, so two entries that differ only in it print identically;
     * for example, laudNum 3 and laudNum 7 give the same text.
     */
    @Override
    public String toString() {
        return "HortArticleEntity{" +
                "flag=" + flag +
                ", helperTitle='" + helperTitle + '\'' +
                ", id=" + id +
                ", previewNum=" + previewNum +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", imgPath=" + imgPath +
                '}';
    }
}
