/*
 * Serializable holder of a title, an int icon value and a String value, each with a plain getter
 * and setter.
 */
package com.android.okehome.entity;

import java.io.Serializable;

/**
 * 项目进度实体类
 */

public class ProjectProgressEntity implements Serializable {

    private String progressNumTitle;
    /**
     * An int, so it reads 0 when never set, while the two String fields read null.
     */
    private int progressNumIcon;
    private String progressValue;

    public String getProgressNumTitle() {
        return progressNumTitle;
    }

    public void setProgressNumTitle(String progressNumTitle) {
        this.progressNumTitle = progressNumTitle;
    }

    public int getProgressNumIcon() {
        return progressNumIcon;
    }

    public void setProgressNumIcon(int progressNumIcon) {
        this.progressNumIcon = progressNumIcon;
    }

    public String getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(String progressValue) {
        this.progressValue = progressValue;
    }

    /**
     * Lists fields in reverse of their declaration order; for example, title "A", icon 3 and value
     * "50" give ProjectProgressEntity{progressValue='50', progressNumIcon=3,
     * progressNumTitle='A'}.
     */
    @Override
    public String toString() {
        return "ProjectProgressEntity{" +
                "progressValue='" + progressValue + '\'' +
                ", progressNumIcon=" + progressNumIcon +
                ", progressNumTitle='" + progressNumTitle + '\'' +
                '}';
    }
}
