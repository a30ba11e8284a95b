/*
 * Holds no eDou value: geteDou always returns 0 and seteDou ignores its input.
 */
package com.android.okehome.entity;

public class NullIntBean implements IIntBean {

    @Override
    public int geteDou() {
        return 0;
    }

    @Override
    public void seteDou(int eDou) {

    }
}
