package com.android.okehome.ui.baseui;

import android.content.pm.PackageManager;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity 基类：运行时权限检查、返回键拦截（交给当前 Fragment）、Toast
 */
public class BaseActivity extends SupportActivity {

    /**
     * Ties onRequestPermissionsResult back to checkPermission; results with any other code are
     * ignored.
     */
    private static final int RC_PERM = 123;

    /**
     * 权限都已授予时回调
     */
    public interface CheckPermListener {
        void superPermission();
    }

    /**
     * 拦截返回键时由 Fragment 处理
     */
    public interface FragmentBackListener {
        void onBackForward();
    }

    private CheckPermListener mListener;
    private int mRationale;
    private FragmentBackListener backListener;
    private boolean isInterception = false;

    /**
     * 已有全部权限时直接回调 superPermission，否则申请；被拒绝时提示 rationale
     */
    public void checkPermission(CheckPermListener listener, int rationale, String... perms) {
        // Kept in fields because the result arrives later in onRequestPermissionsResult. A second
        // call before then replaces them.
        mListener = listener;
        mRationale = rationale;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to request the whole perms array again.
                ActivityCompat.requestPermissions(this, perms, RC_PERM);
                return;
            }
        }
        if (mListener != null) {
            mListener.superPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_PERM) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0;
        // Every permission must be granted; a single denial shows the rationale instead of calling
        // back.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            if (mListener != null) {
                mListener.superPermission();
            }
        } else {
            showLongToast(getString(mRationale));
        }
    }

    public void setBackListener(FragmentBackListener backListener) {
        this.backListener = backListener;
    }

    public void setInterception(boolean isInterception) {
        this.isInterception = isInterception;
    }

    /**
     * 拦截开启时，返回键交给 FragmentBackListener，不再走默认的返回处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isInterception) {
            if (backListener != null) {
                backListener.onBackForward();
            }
            // The key is consumed even with no listener set, so back does nothing while
            // interception is on.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Short findViewById, with the result type inferred from the assignment.
     */
    public <T extends View> T $(@IdRes int id) {
        return findViewById(id);
    }

    /**
     * Each toast is created once and reused, so a new message replaces the shown text on the same
     * toast.
     */
    private Toast toastShort, toastLong;

    public Toast showShortToast(String message) {
        if (toastShort == null) {
            toastShort = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toastShort.setText(message);
            toastShort.setDuration(Toast.LENGTH_SHORT);
        }
        toastShort.setGravity(Gravity.CENTER, 0, 0);
        toastShort.show();
        return toastShort;
    }

    public Toast showLongToast(String message) {
        if (toastLong == null) {
            toastLong = Toast.makeText(this, message, Toast.LENGTH_LONG);
        } else {
            toastLong.setText(message);
            toastLong.setDuration(Toast.LENGTH_LONG);
        }
        toastLong.setGravity(Gravity.CENTER, 0, 0);
        toastLong.show();
        return toastLong;
    }
}
