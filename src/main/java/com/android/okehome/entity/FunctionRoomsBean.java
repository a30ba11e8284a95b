/*
 * Groups a name with two lists, one of PackListFCBean and one of TabLayoutTitleNameBean, all set
 * through the constructor or setters and returned as stored.
 */
package com.android.okehome.entity;

import java.io.Serializable;
import java.util.List;

public class FunctionRoomsBean implements Serializable{

    private String name;
    private List<PackListFCBean> packListFC;
    private List<TabLayoutTitleNameBean> packListZC;

    /**
     * Stores both list references as given, without copying, so later changes the caller makes to
     * them show through the getters. There is no toString, so printing uses Object's default form.
     */
    public FunctionRoomsBean(String name, List<PackListFCBean> packListFC, List<TabLayoutTitleNameBean> packListZC) {
        this.name = name;
        this.packListFC = packListFC;
        this.packListZC = packListZC;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PackListFCBean> getPackListFC() {
        return packListFC;
    }

    public void setPackListFC(List<PackListFCBean> packListFC) {
        this.packListFC = packListFC;
    }

    public List<TabLayoutTitleNameBean> getPackListZC() {
        return packListZC;
    }
    public void setPackListZC(List<TabLayoutTitleNameBean> packListZC) {
        this.packListZC = packListZC;
    }
}
