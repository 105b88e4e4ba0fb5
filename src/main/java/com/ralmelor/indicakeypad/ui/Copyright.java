package com.ralmelor.indicakeypad.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ralmelor.indicakeypad.admob.IndicaAdmob;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;

public class Copyright extends Activity {

	/**
	 * These text views are scanned for web URLs at the end of onCreate. textv2 is bound to
	 * R.id.textView3, not textView2.
	 */
	TextView licence_url_textv2, textv2, textv4, textv5;
	AdView mAdView;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copyright);
		//*****Admob Init*****//
		mAdView = (AdView) findViewById(R.id.adView);
		IndicaAdmob.admob(mAdView);

		//*****GA Init*****//
		IndicaGA.sendGA(IndicaApplication.sContext,
				IndicaApplication.sContext.getResources().getString(R.string.copyright_screen));
		
		TextView textvClient = (TextView) findViewById(R.id.txtview_phonetic);
		ImageView imageV = (ImageView) findViewById(R.id.imageview1);
		textv2 = (TextView) findViewById(R.id.textView3);
		textv4 = (TextView) findViewById(R.id.textView4);
		textv5 = (TextView) findViewById(R.id.textView5);
		
		licence_url_textv2 = (TextView) findViewById(R.id.textV_licence_url);

		// The keypad label is picked by comparing the manufacturer case-insensitively with each
		// brand string in order, and the first match wins. The fifth check and the else both give
		// mox_keypad, so a manufacturer matching none of the brands also shows mox_keypad.
		String installerclient;
		if(MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.lava_brand))){
			installerclient = IndicaApplication.sContext.getResources().getString(R.string.lava_keypad);
		}else if(MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.intex_brnad))){
			installerclient = IndicaApplication.sContext.getResources().getString(R.string.intex_keypad);
		}else if(MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.iBall_brand))){
			installerclient = IndicaApplication.sContext.getResources().getString(R.string.iball_keypad);
		}else if(MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.ziox_brand))){
			installerclient = IndicaApplication.sContext.getResources().getString(R.string.ziox_keypad);
		}else if(MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.gionee_brand))){
			installerclient = IndicaApplication.sContext.getResources().getString(R.string.mox_keypad);
		}else if(MoxUtils.getDeviceManufacturer().equalsIgnoreCase(IndicaApplication.sContext.getResources().getString(R.string.iSmart_brand))){
			installerclient = IndicaApplication.sContext.getResources().getString(R.string.ismart_keypad);
		}else{
			installerclient = IndicaApplication.sContext.getResources().getString(R.string.mox_keypad);
		}
		textvClient.setText(installerclient);
		// This chain uses the same brand order and comparisons as the label chain above, so the
		// label and the logo come from the same brand. Both chains must be edited together to stay
		// in step.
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
			// getActionBar() exists from API 11, hence the check for levels above GINGERBREAD_MR1
			// (10). A failure such as a null action bar is caught, so the four views below are
			// still linkified.
			if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
				getActionBar().hide();	
			}
		}catch(Exception e){
			e.getMessage();
		}

		// Each view keeps its layout text. Linkify only adds spans over the URLs it finds, and a
		// view without a URL is left as it was.
		Linkify.addLinks(licence_url_textv2, Linkify.WEB_URLS);
		Linkify.addLinks(textv2, Linkify.WEB_URLS);
		Linkify.addLinks(textv4, Linkify.WEB_URLS);
		Linkify.addLinks(textv5, Linkify.WEB_URLS);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the ad view when the layout provided one; a null value means no adView was
		// found.
		if (mAdView != null) {
			mAdView.resume();
		}
	}
}
