package com.android.okehome.event;

public class EdouTaskEvent {

    /**
     * msg is stored but has no getter; only taskType can be read back.
     */
    private String msg;
    private int taskType;

    public EdouTaskEvent(String msg, int taskType) {
        this.msg = msg;
        this.taskType = taskType;
    }

    public int getTaskType() {
        return taskType;
    }
}
