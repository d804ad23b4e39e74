package com.GarlaDor;

import android.os.Environment;

/**
 * Folders on external storage for recordings and pictures.
 */
public class Config {
	public static String ReadyVideo = Environment.getExternalStorageDirectory() + "/GarlaDor/video/";
	public static String ReadyPicture = Environment.getExternalStorageDirectory() + "/GarlaDor/picture/";
}
