package com.android.okehome.other;

/**
 * DropDownMenu 打开某个标签的菜单时回调，index 为标签下标。
 */
public interface DropDownListener {
    void onClick(int index);
}
