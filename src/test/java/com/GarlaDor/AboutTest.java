/*
 * Checks the About screen, opened from the live view's about button: its title carries the
 * version, it loads a help page chosen by the default locale, and its back button finishes it.
 */
package com.GarlaDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

public class AboutTest extends AppCase {
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		// Restores the default locale changed in the loop, so later tests see the original locale.
		Locale.setDefault(locale);
	}

	@Test
	public void titleHasTheVersionAndThePageFollowsTheLocale() {
		options(false);
		Live4Preview live = launch().get();
		live.findViewById(R.id.about).performClick();
		android.content.Intent intent = shadowOf(live).getNextStartedActivity();
		// Hong Kong Chinese is expected to fall back to the English page, like US English. The
		// same captured intent opens a new About screen for each locale.
		Locale[] locales = { Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, new Locale("zh", "HK"), Locale.US };
		String[] pages = { "about_ch.html", "about_ch_TW.html", "about_en.html", "about_en.html" };
		for (int i = 0; i < locales.length; i++) {
			Locale.setDefault(locales[i]);
			About about = open(About.class, intent).get();
			assertEquals("About v1.0", ((TextView) about.findViewById(R.id.AboutTitleView)).getText().toString());
			assertEquals("file:///android_asset/" + pages[i], shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
			about.findViewById(R.id.about_back).performClick();
			assertTrue(about.isFinishing());
		}
	}
}
