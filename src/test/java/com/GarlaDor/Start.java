/*
 * Runs the real launch path once, the password activity followed by whatever it starts, and prints
 * the live view's title, status and player state to the console instead of asserting.
 */
package com.GarlaDor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * Starts the app as the launcher does (mvn -q test -Dtest=Start) and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// The app's data folder and a mounted card with 1000 free blocks are set up so storage
		// checks pass.
		new File("/data/data/com.GarlaDor").mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		AcPassword gate = Robolectric.buildActivity(AcPassword.class, launcher).setup().get();
		Intent next = shadowOf(gate).getNextStartedActivity();
		// No started activity means the password activity is waiting for input.
		if (next == null) {
			System.out.println("Password gate: waiting for the password");
			return;
		}
		Live4Preview live = Robolectric.buildActivity(Live4Preview.class, next).setup().get();
		// About two seconds of sleeping and idling lets the connection threads and the posted
		// status updates run.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Title:      " + ((TextView) live.findViewById(R.id.tvwAddressShow)).getText());
		System.out.println("Status bar: " + live.mStatusBar.getText());
		System.out.println("Play state: " + live.GetPlayerState(0));
		live.finish();
	}
}
