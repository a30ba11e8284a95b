/*
 * Starts an activity, using a shared-element transition from the given view on API 16 and above.
 */
package com.android.okehome.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

/**
 * Describe：跳转简易化
 */
public class GoActivityUtils {

    public static void GoPhotoViewpagerActivity(Intent intent, Activity activity, View view) {
        if (Build.VERSION.SDK_INT >= 16) {//API 16及以上使用共享元素转场动画
            // The target activity's view must carry the same transition name, "LagerImageView",
            // for the shared element to animate.
            activity.startActivity(intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "LagerImageView")
                            .toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

}
