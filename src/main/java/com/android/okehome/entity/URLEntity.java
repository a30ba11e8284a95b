package com.android.okehome.entity;

import com.android.okehome.ui.baseui.ElvdouApplication;
import com.android.okehome.utils.DeviceUtil;

/**
 * Supplies the device id ("deviceId") and the request time ("t", seconds since the epoch) that go
 * into every signed request.
 */
public class URLEntity {

    private static URLEntity instance;

    /**
     * Lazily created; the instance holds no state, so every instance behaves the same.
     */
    public static URLEntity getInstance() {
        if (instance == null) {
            instance = new URLEntity();
        }
        return instance;
    }

    public String getImei() {
        // The device id is read again on each call, not cached.
        return DeviceUtil.getDeviceId(ElvdouApplication.getContext());
    }

    public String getT() {
        // Truncated to whole seconds, e.g. 12345678 ms gives "12345".
        return System.currentTimeMillis() / 1000 + "";
    }
}
