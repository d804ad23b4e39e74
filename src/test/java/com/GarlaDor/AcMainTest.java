/*
 * Exercises the main menu: each row's target screen and extras, the ad view being gone after a
 * second, the paid flag reset when the device id is missing or unknown, and Settings run against
 * the address held in StreamData.
 */
package com.GarlaDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

public class AcMainTest extends AppCase {

	@Test
	public void rowsOpenTheirScreensAndTheAdStaysHidden() {
		AcMain menu = open(AcMain.class, null).get();
		assertEquals(menu.getString(R.string.app_name), ((TextView) menu.findViewById(R.id.maintitle)).getText().toString());
		ListView lv = (ListView) menu.findViewById(R.id.lv);
		assertEquals(5, lv.getAdapter().getCount());
		// The row order matches MainCategoryAdapter. Rows 1 and 2 both open AcMediaList and differ
		// only in the isImage extra.
		String[] screens = { "DeviceList", "AcMediaList", "AcMediaList", "AcOption", "About" };
		for (int i = 0; i < 5; i++) {
			lv.performItemClick(null, i, i);
			Intent intent = shadowOf(menu).getNextStartedActivity();
			assertEquals("com.GarlaDor." + screens[i], intent.getComponent().getClassName());
			if (i == 1 || i == 2) {
				// The fallback is the opposite of the expected value, so a missing extra fails the
				// check instead of passing by default.
				assertEquals(i == 2, intent.getBooleanExtra("isImage", !(i == 2)));
			}
		}
		// Advances the main looper by one second of virtual time, so delayed tasks run before the
		// ad view is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, menu.findViewById(R.id.ad_main).getVisibility());
		menu.findViewById(R.id.btnBack).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void anUnknownOrUnreadableDeviceIdIsUnpaid() {
		// The flag is set to true first, so the assertion proves that onCreate clears it. This is
		// tried once with no device id and once with a 15-digit id.
		AcMain.IsHavPay = true;
		open(AcMain.class, null);
		assertFalse(AcMain.IsHavPay);

		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("123456789012345");
		AcMain.IsHavPay = true;
		open(AcMain.class, null);
		assertFalse(AcMain.IsHavPay);
	}

	@Test
	public void settingsPushesAChannelSettingAndPrintsWhatItReadsBack() {
		// Settings is pointed at port 9000 on loopback; this test starts no DVR there.
		StreamData.ADDRESS = "127.0.0.1";
		StreamData.PORT = "9000";
		AcMain menu = open(AcMain.class, null).get();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures System.out so the lines Settings prints can be searched; the finally block
		// restores the real stream even if Settings throws.
		System.setOut(new PrintStream(printed, true));
		try {
			menu.Settings();
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text, text.contains("CH01(修改)") && text.contains("1 1 1 1 1 1 0"));
		assertNull(menu.mSettingCore);
	}
}
