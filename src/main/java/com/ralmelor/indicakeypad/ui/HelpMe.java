/*
 * Shows a help web page in a WebView and passes device details to it as URL query parameters.
 * onCreate reads the locale, picks one of two query strings depending on MoxUtils.isMarshmallow(),
 * and starts the load. It then attaches WebClientClass, which keeps a progress dialog on screen
 * while a page loads.
 */
package com.ralmelor.indicakeypad.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;

import java.util.Locale;

/**
 * Web View for Help Me screen
 *
 */
public class HelpMe extends Activity {

	/**
	 * Filled only when MoxUtils.isMarshmallow() is false. Otherwise they stay null when the query
	 * string is built.
	 */
	String deviceName;
	String deviceMan;
	String number;
	Locale current;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_me);
		
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isAcceptingText()) {
		} else {
		}
		WebView webView = (WebView) findViewById(R.id.webView);
		
		webView.setClickable(true);
		
		webView.setFocusableInTouchMode(true);
		
TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
if (!MoxUtils.isMarshmallow()) {
	 number = tm.getLine1Number();
	 deviceName = Build.MODEL;
	 deviceMan = Build.MANUFACTURER;
	current = getResources().getConfiguration().locale;
}
else
{
	current = getResources().getConfiguration().locale;
}
	
		if (!MoxUtils.isMarshmallow()) {
			webView.loadUrl("https://mox-help.example/MoxHelp/MoxHelp/Help?language="
					+ current
					+ "&emailId="
					+ MoxUtils.getEmailId()
					+ "&number="
					+ number
					+ "&deviceName="
					+ deviceName
					+ "&deviceManufacturer="
					+ deviceMan
					+ "&deviceImei="
					+ tm.getDeviceId()
					+ "&deviceHgt="
					+ IndicaApplication.mScreenHeight
					+ "&deviceWidth="
					+ IndicaApplication.mScreenWidth);
		}
		else
		{
			// Used when MoxUtils.isMarshmallow() is true. Email and device id are sent empty, and
			// only the locale and screen size carry real values.
			webView.loadUrl("http://mox-help.example/MoxHelp/MoxHelp/Help?language="
					+ current
					+ "&emailId="
					+ ""
					+ "&number="
					+ number
					+ "&deviceName="
					+ deviceName
					+ "&deviceManufacturer="
					+ deviceMan
					+ "&deviceImei="
					+ ""
					+ "&deviceHgt="
					+ IndicaApplication.mScreenHeight
					+ "&deviceWidth="
					+ IndicaApplication.mScreenWidth);
		}
		WebClientClass webViewClient = new WebClientClass();
		webView.setWebViewClient(webViewClient);

		WebChromeClient webChromeClient = new WebChromeClient();
		webView.setWebChromeClient(webChromeClient);
	}


	/**
	 * Shows a modal "Please wait" dialog from each page start until the next page finish. pd holds
	 * the dialog now on screen, or null.
	 */
	public class WebClientClass extends WebViewClient {
		ProgressDialog pd = null;

		
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// onPageStarted can fire again before onPageFinished, so any earlier dialog is closed
			// first and only one stays visible.
			if (pd != null) {
				pd.dismiss();
			}
			pd = new ProgressDialog(HelpMe.this);
			pd.setMessage("Please wait");
			pd.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// dismiss can throw if the activity window is already gone. Such errors are ignored,
			// and pd is cleared in finally so the next page start builds a fresh dialog.
			try {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			} catch (final IllegalArgumentException e) {
				// Do nothing.
			} catch (final Exception e) {
				// Do nothing.
			} finally {
				pd = null;
			}
		}
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
