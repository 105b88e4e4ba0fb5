/*
 * Shows the page linked by a tapped push notification in a WebView and logs the click to analytics
 * with the notification's campaign. The "url" and "campaign" intent extras it reads are put there
 * by GCMPushReceiverService. A chrome client shows a loading dialog while the page is loading and
 * dismisses it later. The activity finishes as soon as it pauses or stops, so leaving it closes
 * it.
 */
package com.ralmelor.indicakeypad.gcm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.mox.keypad.wla3.R;

public class GCMActivity extends Activity{
	WebView gcmWebView;
	private MyWebChromeClient mChromeClient;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gcm);

		gcmWebView=(WebView)findViewById(R.id.gcmWebView);

		Intent intent=getIntent();

		// JavaScript is on for the linked page, while file and content access are turned off for
		// this view.
		gcmWebView.getSettings().setJavaScriptEnabled(true);
		gcmWebView.getSettings().setAllowFileAccess(false);
		gcmWebView.getSettings().setAllowContentAccess(false);
		gcmWebView.getSettings().setAllowFileAccessFromFileURLs(false);
		gcmWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		String noti_url=intent.getStringExtra("url");

		String campaign=intent.getStringExtra("campaign");

		//send GA event here
		IndicaGA.sendNotificationGa(IndicaApplication.sContext,
				  IndicaApplication.sContext.getResources().getString(R.string.notificatio_clicked), campaign);

		gcmWebView.loadUrl(noti_url);
		gcmWebView.setWebChromeClient(mChromeClient = new MyWebChromeClient());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is bound to this activity's window, so it is dismissed here before the
		// activity goes away.
		mChromeClient.progressDialog.dismiss();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any pause, such as switching apps, ends the activity instead of keeping it in the back
		// stack.
		finish();

	}

	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}

	private class MyWebChromeClient extends WebChromeClient {
		/**
		 * One dialog per client, created with the activity as its context.
		 */
		ProgressDialog progressDialog = new ProgressDialog(GCMActivity.this);

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Show the loading dialog until the page is 60% loaded
			try
			{
				// Progress 30 shows the dialog with the loading text; progress 75 dismisses it.
				if(newProgress < 60){
					progressDialog.setMessage(IndicaApplication.sContext.getResources().getString(R.string.loading));
					progressDialog.show();
					progressDialog.setCanceledOnTouchOutside(false);
				}
				else {
					progressDialog.dismiss();
				}
			}catch (Exception e)
			{
				e.getMessage();
			}
		}


	}

}
