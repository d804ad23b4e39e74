/*
 * Stand-in for the vendor SDK's storage helper.
 */
package com.SearchSource;

import android.os.Environment;

public class Utility {
	public static boolean isSDCardAvaible() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
