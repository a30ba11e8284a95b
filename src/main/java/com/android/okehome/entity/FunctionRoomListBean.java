/*
 * Pairs a name with a list of ZhuCaiBean entries, set through the constructor or setters and
 * printed by toString.
 */
package com.android.okehome.entity;

import java.io.Serializable;
import java.util.List;

public class FunctionRoomListBean implements Serializable{

    private String name;
    private List<ZhuCaiBean> zhucailist;

    @Override
    public String toString() {
        return "FunctionRoomListBean{" +
                "zhucailist=" + zhucailist +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Takes the list before the name, the reverse of field order, and keeps the caller's list
     * reference rather than a copy.
     */
    public FunctionRoomListBean(List<ZhuCaiBean> zhucailist, String name) {
        this.zhucailist = zhucailist;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ZhuCaiBean> getZhucailist() {
        return zhucailist;
    }

    public void setZhucailist(List<ZhuCaiBean> zhucailist) {
        this.zhucailist = zhucailist;
    }
}
