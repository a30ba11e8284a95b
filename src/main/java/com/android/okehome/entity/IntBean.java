/*
 * Holds one int eDou, set by the constructor and by seteDou, in a Serializable class that
 * implements IIntBean.
 */
package com.android.okehome.entity;

import java.io.Serializable;

public class IntBean implements IIntBean, Serializable {

    private int eDou;

    public IntBean(int eDou) {
        this.eDou = eDou;
    }

    @Override
    public int geteDou() {
        return eDou;
    }

    @Override
    public void seteDou(int eDou) {
        this.eDou = eDou;
    }
}
