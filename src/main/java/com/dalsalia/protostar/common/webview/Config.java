/*
 * Defines path constants for external storage and an image cache directory built beneath it.
 */
package com.dalsalia.protostar.common.webview;

import android.os.Environment;

public class Config {

	/**
	 * SD卡路径
	 */
	public static final String SD_PATH = Environment.getExternalStorageDirectory() + "/";

	/**
	 * 图片缓存目录
	 */
	public static final String IMAGE_CACHE_DIR = SD_PATH + "cache/image/";

}
