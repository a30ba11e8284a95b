package com.android.okehome.event;

/**
 * Carries one int tag, fixed at construction; there is no setter.
 */
public class LoginOutEvent {

    private int tag;

    public LoginOutEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
