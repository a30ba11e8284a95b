package com.android.okehome.event;

public class MessageEvent {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
