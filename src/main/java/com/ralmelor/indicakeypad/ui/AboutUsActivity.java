/*
 * Shows the about screen. It starts the ad view, reports the screen name to analytics and labels
 * the screen with the mox_keypad string. It then picks a logo from the device manufacturer, hides
 * the action bar where the API allows, and turns the email and website text views into tappable
 * links. All setup happens once in onCreate; onResume only resumes the ad view.
 */
package com.ralmelor.indicakeypad.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ralmelor.indicakeypad.admob.IndicaAdmob;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;

public class AboutUsActivity extends Activity {

	TextView emailTv, webTv;
	AdView mAdView;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		//*****Admob Init*****//
		mAdView = (AdView) findViewById(R.id.adView);
		IndicaAdmob.admob(mAdView);

		//*****GA Init*****//
		IndicaGA.sendGA(IndicaApplication.sContext,
				IndicaApplication.sContext.getResources().getString(R.string.aboutus_screen));

		TextView textvClient = (TextView) findViewById(R.id.txtview_phonetic);
		ImageView imageV = (ImageView) findViewById(R.id.imageview1);

		String installerclient = IndicaApplication.sContext.getResources().getString(R.string.mox_keypad);
		
		textvClient.setText(installerclient);
		// The manufacturer is compared case-insensitively with each brand string resource in
		// order, and the first match picks the logo. The fifth check and the final else both use
		// mox_indica_keypad_logo, so an unrecognised manufacturer gets that logo.
		if(MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.lava_brand))){
			imageV.setImageDrawable(getResources().getDrawable(R.drawable.lava_indica_keypad_logo));
		}else if(MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.intex_brnad))){
			imageV.setImageDrawable(getResources().getDrawable(R.drawable.intex_indica_keypad_logo));
		}else if(MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.iBall_brand))){
			imageV.setImageDrawable(getResources().getDrawable(R.drawable.iball_indica_keypad_logo));
		}else if(MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.ziox_brand))){
			imageV.setImageDrawable(getResources().getDrawable(R.drawable.ziox_indica_keypad_logo));
		}else if(MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.gionee_brand))){
			imageV.setImageDrawable(getResources().getDrawable(R.drawable.mox_indica_keypad_logo));
		}else if(MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.iSmart_brand))){
			imageV.setImageDrawable(getResources().getDrawable(R.drawable.ismart_indica_keypad_logo));
		}else{
			imageV.setImageDrawable(getResources().getDrawable(R.drawable.mox_indica_keypad_logo));
		}
		try{
			// getActionBar() is only called above GINGERBREAD_MR1 (API 10), since the platform
			// added it at API 11. Any exception, such as a null action bar under a theme without
			// one, is caught so the link setup below still runs.
			if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
				getActionBar().hide();	
			}
		}catch(Exception e){
			e.getMessage();
		}
        
        emailTv = (TextView)findViewById(R.id.emailtv);
	    webTv = (TextView)findViewById(R.id.websitetv);
	    
	    //Method to send Email
	    emailTv.setText(Html.fromHtml("<a href=\"mailto:"+IndicaApplication.sContext.getString(R.string.label_email)+"?subject="+IndicaApplication.sContext.getString(R.string.enquiry)+"\" >"+IndicaApplication.sContext.getString(R.string.label_email)+"</a>"));
	    // The HTML anchor builds a mailto link with the enquiry string as its subject. Without
	    // LinkMovementMethod the link span would be drawn, but tapping it would not open a mail
	    // app.
	    emailTv.setMovementMethod(LinkMovementMethod.getInstance());

	    // Linkify scans the text already in webTv and makes any web URLs clickable; other text is
	    // left unchanged.
	    Linkify.addLinks(webTv, Linkify.WEB_URLS);
	   
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// mAdView is null only when the layout has no adView id, and this check stops onResume
		// from failing in that case.
		if (mAdView != null) {
			mAdView.resume();
		}
	}
}
