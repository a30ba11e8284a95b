/*
 * Runs startup preparation. It first stores the screen width and height in static Constants
 * fields, then runs the version check, and finally creates the image, cache and data directories
 * on external storage. The directory File objects are built from ConstantsSDPath when the instance
 * is constructed. prepareData returns true whenever no exception is thrown.
 */
package com.android.okehome.utils;

import android.app.Activity;
import android.content.Context;

import com.android.okehome.constants.Constants;
import com.android.okehome.constants.ConstantsSDPath;

import java.io.File;
import java.io.IOException;

/**
 * 第一次打开应用执行的方法
 */
public class DoInFirstOpenApp {
	/** 创建在sd卡上的缓存目录的文件变量的声明 */
	private File fileDatabasePath = new File(ConstantsSDPath.APP_DATA_SD_PATH);
	private File fileImagePath = new File(ConstantsSDPath.APP_IMAGE_SD_PATH);
	private File fileCachePath = new File(ConstantsSDPath.APP_CACHE_SD_PATH);

	/**
	 * 初始化方法
	 * @param context 上下文
	 * @return 执行结果
	 */
	public boolean prepareData(Activity context) throws Exception {
		getScreenSize(context);
		judgeAppVersion(context);
		createAppFile();
		return true;
	}

	/** 获取手机屏幕的像素大小 */
	private static void getScreenSize(Activity context) {
		Constants.ANDROID_WIDTH = DeviceUtil.getScrrenWidth(context);
		Constants.ANDROID_HEIGHT = DeviceUtil.getScrrenHeight(context);
	}

	/** 判断软件版本 */
	private static void judgeAppVersion(Context context) {
	}

	/**
	 * 初始化时ｓｄ卡缓存目录的创建
	 * @throws IOException
	 */
	private void createAppFile() throws IOException {
		// 创建图片缓存目录
		if (!fileImagePath.exists()) {
			// mkdirs also creates any missing parent directories. Each directory is created only
			// when it is absent, so repeated calls are harmless.
			fileImagePath.mkdirs();
		}
		// 创建缓存目录
		if (!fileCachePath.exists()) {
			fileCachePath.mkdirs();
		}
		// 创建数据目录
		if (!fileDatabasePath.exists()) {
			fileDatabasePath.mkdirs();
		}
	}

}
