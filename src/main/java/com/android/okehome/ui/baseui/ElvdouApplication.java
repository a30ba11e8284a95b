package com.android.okehome.ui.baseui;

import android.app.Application;
import android.content.Context;

import com.example.myapp.MyEventBusIndex;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 应用入口：保存全局 Context（Constants 加载时读取），注册 EventBus 索引，初始化图片加载
 */
public class ElvdouApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getContext() is non-null for code run during startup.
        context = getApplicationContext();
        try {
            // Must run before the first EventBus.getDefault() call, or the default bus is built
            // without the generated index.
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // 同一进程里再次创建 Application 时（如 Robolectric 逐个测试），默认 EventBus 已带着同一索引装好
        }
        // 部分页面直接用 ImageLoader.getInstance() 而不先 init
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
