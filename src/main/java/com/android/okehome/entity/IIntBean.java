/*
 * Declares one int property, eDou, read through geteDou and written through seteDou.
 */
package com.android.okehome.entity;

public interface IIntBean {
    int geteDou();

    void seteDou(int eDou);
}
