/*
 * Shows an ad-supported screen that loads a bundled HTML tutorial from the app assets into a
 * WebView and reports the screen view to analytics.
 */
package com.ralmelor.indicakeypad.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;
import com.ralmelor.indicakeypad.admob.IndicaAdmob;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.mox.keypad.wla3.R;

public class HelpTutorial extends Activity {
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);
		
		mAdView = (AdView) findViewById(R.id.adView);
		IndicaAdmob.admob(mAdView);
		IndicaGA.sendGA(IndicaApplication.sContext,IndicaApplication.sContext.getResources().getString(R.string.tutorial_screen));
		Resources res = getResources();
		webView = (WebView) findViewById(R.id.webView);
		webView.clearCache(true);
		webView.setHorizontalScrollbarOverlay(true);
			// The asset name comes from a string resource with .html appended, so a value of help
			// loads help.html from the assets folder.
			webView.loadUrl("file:///android_asset/"+res.getString(R.string.moxkeypadtutorial)+".html");
	}
	AdView mAdView;
	@Override
	protected void onResume() {
		super.onResume();

		// findViewById returns null when the layout has no adView, and resume is skipped in that
		// case.
		if(mAdView != null){
			mAdView.resume();	
		}

	}
}
