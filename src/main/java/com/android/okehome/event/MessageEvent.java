package com.android.okehome.event;

/**
 * Carries one string, fixed at construction; it may be null.
 */
public class MessageEvent {

    private String msg;

    public MessageEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
