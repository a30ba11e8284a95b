/*
 * Listener contract with one no-argument callback for a reselected tab.
 */
package com.android.okehome.ui.listener;

public interface OnTabReselectListener {
    void onTabReselect();
}
