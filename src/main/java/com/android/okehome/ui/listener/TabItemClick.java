/*
 * Callback contract that passes a list of strings on a tab item click.
 */
package com.android.okehome.ui.listener;

import java.util.List;

public interface TabItemClick {
    public void onTabItemClick(List<String> list);
}
