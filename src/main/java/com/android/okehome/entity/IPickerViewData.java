/*
 * Supplies the text a picker view shows for one item.
 */
package com.android.okehome.entity;

public interface IPickerViewData {
    String getPickerViewText();
}
