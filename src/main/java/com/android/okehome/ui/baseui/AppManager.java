package com.android.okehome.ui.baseui;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {

    private static AppManager instance;
    /**
     * Holds references to every added Activity, with the most recent on top.
     */
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
