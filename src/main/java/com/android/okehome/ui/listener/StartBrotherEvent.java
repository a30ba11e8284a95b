/*
 * Event object that carries a SupportFragment in a public field to whoever handles it.
 */
package com.android.okehome.ui.listener;

import me.yokeyword.fragmentation.SupportFragment;

public class StartBrotherEvent {
    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
