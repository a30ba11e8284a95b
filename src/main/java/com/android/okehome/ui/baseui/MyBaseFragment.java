/*
 * An abstract base for plain support-library fragments. It keeps the host activity as both
 * Activity and Context on attach and shows centred short and long toasts that each reuse one Toast
 * instance. It configures the shared ImageLoader and reports whether the stored token is empty.
 * Unlike the SupportFragment base, its onDestroy only calls super and leaves the keyboard alone.
 */
package com.android.okehome.ui.baseui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.okehome.other.SharedPreferanceUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public abstract class MyBaseFragment extends Fragment {
    protected Activity mActivity = null;
    protected Context mContext = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        this.mActivity = activity;
    }


    /**
     * Created on the first show call from getActivity(), then kept and retexted, so rapid messages
     * replace each other instead of stacking.
     */
    Toast toastShort, toastLong;

    public Toast showShortToast(String message) {
        if (toastShort == null) {
            toastShort = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        } else {
            toastShort.setText(message);
            toastShort.setDuration(Toast.LENGTH_SHORT);
        }
        // Gravity is applied on every call because the same Toast object is reused.
        toastShort.setGravity(Gravity.CENTER, 0, 0);
        toastShort.show();
        return toastShort;
    }

    public Toast showLongToast(String message) {
        if (toastLong == null) {
            toastLong = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
        } else {
            toastLong.setText(message);
            toastLong.setDuration(Toast.LENGTH_LONG);
        }
        toastLong.setGravity(Gravity.CENTER, 0, 0);
        toastLong.show();
        return toastLong;
    }

    /**
     * 初始化加载图片
     */
    public void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Loader threads run at priority 3. The disk cache holds 50 MiB under MD5-named files, and
        // the newest requests load first. The configuration goes to the one global ImageLoader
        // instance, so it affects image loading across the app.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }


    /**
     * Reads the token through SharedPreferanceUtils and returns true only for an exactly empty
     * string.
     */
    public Boolean isEmptyToken() {
        SharedPreferanceUtils sharedPreferanceUtils = new SharedPreferanceUtils(getActivity());
        String token = sharedPreferanceUtils.getToken();
        if (token.equals("")) {
            return true;
        }
        return false;

    }


    protected static final String TAG = "MyBaseFragment";

    /**
     * A generic findViewById wrapper whose result type comes from the assignment target.
     */
    protected final <T extends View> T $(@NonNull View view, @IdRes int id) {
        return view.findViewById(id);
    }


    /**
     * Only delegates to super, so no keyboard hiding or other cleanup happens here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
