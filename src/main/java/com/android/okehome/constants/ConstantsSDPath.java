/*
 * Builds absolute folder paths under external storage, once when the class loads, by appending
 * folder names to SD_PATH. Each path ends with a separator, so a file name can be added directly,
 * as in "/sdcard" giving "/sdcard/ElvdouProject/data/". Only strings are built; no folder is
 * created here.
 */
package com.android.okehome.constants;

import android.os.Environment;

import java.io.File;

public class ConstantsSDPath {

	// sd卡绝对路径
	public static final String SD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	// 当前APP在sd卡的存储位置
	public static final String APP_SD_PATH = SD_PATH + File.separator
			+ "ElvdouProject" + File.separator;
	// 当前APP存储data数据位置
	public static final String APP_DATA_SD_PATH = APP_SD_PATH + "data"
			+ File.separator;
	// 当前APP存储图片或视频数据位置
	public static final String APP_IMAGE_SD_PATH = APP_SD_PATH + "camera"
			+ File.separator;
	// 当前APP存储音频数据位置
	public static final String APP_AUDIO_SD_PATH = APP_SD_PATH + "audio"
			+ File.separator;
	// 当前APP缓存数据位置
	public static final String APP_CACHE_SD_PATH = APP_SD_PATH + "cache"
			+ File.separator;
	// 当前APP显示PDF问价的位置
	public static final String APP_SHOWPDF_SD_PATH = APP_SD_PATH + "showpdf"
			+ File.separator;
}
