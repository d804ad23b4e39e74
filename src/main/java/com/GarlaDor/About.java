/*
 * Shows the about screen: a title made from the about-title string plus "v" and
 * StreamData.versionName, a back button that closes the activity, and a WebView with JavaScript
 * and zoom enabled that loads one of three bundled HTML pages chosen from the default locale.
 */
package com.GarlaDor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class About extends Activity {
	private TextView aboutTitleView;
	private Button mBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		mBack =(Button) findViewById(R.id.about_back);
		mBack.setText(R.string.BackBtnText);

		aboutTitleView = (TextView) findViewById(R.id.AboutTitleView);
		aboutTitleView.setText(getResources().getString(R.string.abouttitle) +" v"+StreamData.versionName);

		mBack.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				About.this.finish();
			}
		});

		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true); // 启用JavaScript
		webView.getSettings().setSupportZoom(true);

		// Only an exact tag picks a Chinese page: Chinese in Taiwan gives "zh-TW" and the Taiwan
		// page, while a locale with no country gives "zh-" and falls through to the English page
		// like any other pair.
		String curlocal = getLocaleLanguage();

		if (curlocal.equals("zh-CN")) {
			webView.loadUrl("file:///android_asset/about_ch.html");
		} else if (curlocal.equals("zh-TW")) {
			webView.loadUrl("file:///android_asset/about_ch_TW.html");
		} else {
			webView.loadUrl("file:///android_asset/about_en.html");
		}
	}
	/**
	 * Joins the default locale's language and country codes with a dash; an empty country still
	 * leaves the dash, so English with no region yields "en-".
	 */
	private String getLocaleLanguage() {
		Locale l = Locale.getDefault();
		return String.format("%s-%s", l.getLanguage(), l.getCountry());
	}
}
