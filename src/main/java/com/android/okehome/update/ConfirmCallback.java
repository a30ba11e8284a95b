/*
 * Callback contract with one no-argument method to run on confirmation.
 */
package com.android.okehome.update;

public interface ConfirmCallback {
    void callback();
}
