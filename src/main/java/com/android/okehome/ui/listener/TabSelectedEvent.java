/*
 * Event object that carries a tab position as a public int.
 */
package com.android.okehome.ui.listener;

public class TabSelectedEvent {
    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
