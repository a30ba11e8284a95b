package com.android.okehome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * 运行时权限：已有权限时直接调用带 @PermissionSuccess(requestCode) 的方法，否则发起申请；
 * 申请结果由 onRequestPermissionsResult 分发到 @PermissionSuccess / @PermissionFail 方法
 */
public class PermissionUtil {

    public static void needPermission(Fragment fragment, int requestCode, String... permissions) {
        // When already granted, the success method runs synchronously and no result callback
        // follows.
        if (hasPermissions(fragment.getActivity(), permissions)) {
            invoke(fragment, requestCode, PermissionSuccess.class);
        } else {
            // The result goes to the fragment's onRequestPermissionsResult, which has to forward
            // it to the static method below.
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static void needPermission(Activity activity, int requestCode, String... permissions) {
        if (hasPermissions(activity, permissions)) {
            invoke(activity, requestCode, PermissionSuccess.class);
        } else {
            // The result goes to the activity. This class has a result dispatcher only for
            // fragments.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults (an interrupted request) counts as denied, and a single denial
        // fails the whole request.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        invoke(fragment, requestCode, granted ? PermissionSuccess.class : PermissionFail.class);
    }

    private static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 调用 target 中注解为 annotationClass 且 requestCode 相同的方法（可以是 private）
     */
    private static void invoke(Object target, int requestCode, Class<? extends Annotation> annotationClass) {
        // Only methods declared on the exact runtime class are searched, not inherited ones. Every
        // matching method runs, in no guaranteed order.
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(annotationClass);
            if (annotation == null) {
                continue;
            }
            // invoke is only called with PermissionSuccess or PermissionFail, so this cast holds.
            int code = annotation instanceof PermissionSuccess
                    ? ((PermissionSuccess) annotation).requestCode()
                    : ((PermissionFail) annotation).requestCode();
            if (code == requestCode) {
                try {
                    method.setAccessible(true);
                    // The method is called with no arguments, so an annotated method that takes
                    // parameters fails and is rethrown as a RuntimeException.
                    method.invoke(target);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
