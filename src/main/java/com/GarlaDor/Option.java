/*
 * Loads and stores the seven OptionInfo fields in the private SharedPreferences file "option", one
 * key per field named after it. Read fills a fresh OptionInfo, falling back to the same defaults
 * OptionInfo starts with when a key is absent. Save writes all seven fields in one edit.
 */
package com.GarlaDor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and stores OptionInfo in the app's SharedPreferences.
 */
public class Option {
	private static final String NAME = "option";

	public static OptionInfo Read(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		OptionInfo info = new OptionInfo();
		info.Password = sp.getString("Password", "");
		info.IsPassword = sp.getBoolean("IsPassword", false);
		info.IsAuto = sp.getBoolean("IsAuto", false);
		info.Supportonlyolddevice = sp.getBoolean("Supportonlyolddevice", false);
		info.IsScaleFitCenter = sp.getBoolean("IsScaleFitCenter", false);
		info.IsAudio = sp.getBoolean("IsAudio", false);
		info.play_style = sp.getInt("play_style", 0);
		return info;
	}

	public static void Save(OptionInfo info, Context context) {
		// commit writes synchronously, so a Read made right after Save sees the new values; the
		// tests rely on this.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putString("Password", info.Password)
				.putBoolean("IsPassword", info.IsPassword)
				.putBoolean("IsAuto", info.IsAuto)
				.putBoolean("Supportonlyolddevice", info.Supportonlyolddevice)
				.putBoolean("IsScaleFitCenter", info.IsScaleFitCenter)
				.putBoolean("IsAudio", info.IsAudio)
				.putInt("play_style", info.play_style)
				.commit();
	}
}
