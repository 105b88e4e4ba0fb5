/*
 * Lets the user build a custom keyboard theme from a picked background image and a key colour,
 * with a preview of both before they are applied. onCreate loads the saved key colour and the
 * Base64 background into the preview. The gallery button launches the picker, and onActivityResult
 * scales the returned image, Base64-encodes it into encodedImageString and shows it. The colour
 * dialog saves the key colour at once, but the image is written to MoxPrefs only when the create
 * button is pressed; that button then rebuilds the keyboard view through KeyboardSwitcher and
 * closes the screen.
 */
package com.ralmelor.indicakeypad.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.ralmelor.indicakeypad.KeyboardSwitcher;
import com.ralmelor.indicakeypad.admob.IndicaAdmob;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.color_picker.ColorAdapter;
import com.ralmelor.indicakeypad.color_picker.GridViewItem;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.indicakeypad.prefs.MoxPrefs;
import com.ralmelor.mox.keypad.wla3.R;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.util.ArrayList;

public class CustomTheme extends Activity {
	/**
	 * Request code for the gallery pick. onActivityResult treats a result with any other code as
	 * "image not picked".
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	MoxPrefs moxPrefs = new MoxPrefs();
	private Button select_image;
	private ImageView key;
	private RelativeLayout img;
	private Button color_picker;
	private Button create_custom_theme;
	KeyboardSwitcher mKeyboardSwitcher = KeyboardSwitcher.getInstance();
	/**
	 * Holds the PNG bytes of the last picked image in Base64, or null until a pick succeeds. This
	 * is the value the create button saves.
	 */
	String encodedImageString = null;
	Drawable myIcon = null; 
	AdView mAdView;
	
	/**
	 * Starts as the white colour resource and is replaced by each colour picked from the grid. The
	 * create button falls back to its toast only when this value is 0.
	 */
	int selectedColorRGB;
	int[] mColors;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_theme);
		//*****Admob Init*****//
		mAdView = (AdView) findViewById(R.id.adView);
		IndicaAdmob.admob(mAdView);

		//*****GA Init*****//
		IndicaGA.sendGA(IndicaApplication.sContext,
				IndicaApplication.sContext.getResources().getString(R.string.cutom_theme_screen));
		
		/** contains selected color in RGB */
		selectedColorRGB =this.getResources().getColor(R.color.white);
		/**For grid view color picker colors */
		mColors = getResources().getIntArray(R.array.rainbow);
		
		key =(ImageView)findViewById(R.id.key);
		img =(RelativeLayout)findViewById(R.id.img);
		select_image =(Button)findViewById(R.id.select_image);
		color_picker =(Button)findViewById(R.id.color_picker);
		create_custom_theme = (Button)findViewById(R.id.create_custom_theme);
		 myIcon = this.getResources().getDrawable(R.drawable.custom_trans);
		// SRC_ATOP tints only the non-transparent pixels of the key drawable with the saved
		// colour, so the preview key shows the current key colour.
		myIcon.setColorFilter(moxPrefs.getKeyColor(IndicaApplication.sContext), PorterDuff.Mode.SRC_ATOP);  
		key.setImageDrawable(myIcon);
		// Reads back the saved background: the Base64 text is decoded to bytes, then to a bitmap,
		// then scaled to the same 568x439 used when saving, so the preview keeps the saved size.
		byte[] bytarray = Base64.decode(moxPrefs.getThemeImage(IndicaApplication.sContext), Base64.DEFAULT);
		Bitmap bmimage=BitmapFactory.decodeByteArray(bytarray, 0, bytarray.length);
		/*size of the theme background image*/
		Bitmap resized = Bitmap.createScaledBitmap(bmimage, 568, 439, true);
		Drawable dr = new BitmapDrawable(resized);
		img.setBackground(dr);
		
		select_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				 try{
		         Intent i = new Intent(
				 Intent.ACTION_PICK,
		         MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                  // The picked image comes back later in onActivityResult under request code 1.
                  startActivityForResult(i, RESULT_LOAD_IMAGE);
                  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(IndicaApplication.sContext);
                  // Layout "15" and the custom-theme flag are stored as soon as the picker opens,
                  // before any image is chosen. If the launch throws, for example when no app
                  // handles ACTION_PICK, the catch sets the layout back to "0", clears the flag
                  // and closes the screen.
                  prefs.edit().putString("pref_keyboard_layout", "15").apply();
                  moxPrefs.setCustomTheme(IndicaApplication.sContext, true);
				 }catch(Exception e){
					 e.getMessage();
					 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(IndicaApplication.sContext);
	                  prefs.edit().putString("pref_keyboard_layout", "0").apply();
	                  moxPrefs.setCustomTheme(IndicaApplication.sContext, false);
					 finish();
				 }
			}
		});
		
        /*set Custom image theme*/
		create_custom_theme.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A non-blank encoded image is saved first so that recreateInputView builds the
				// keyboard with it. The key colour needs no save here because the colour picker
				// already stored it.
				if(encodedImageString != null && !encodedImageString.trim().isEmpty()){
				moxPrefs.setThemeImage(IndicaApplication.sContext,encodedImageString);
				mKeyboardSwitcher.recreateInputView();
				finish();
			    } else if(selectedColorRGB != 0){
			    mKeyboardSwitcher.recreateInputView();
			    finish();	
			    }else{
			    Toast.makeText(IndicaApplication.sContext, IndicaApplication.sContext.getResources().getString(R.string.select_image_color), Toast.LENGTH_LONG).show();	
			    }
				
			}
		});
		
	    /*set Custom color theme*/
	    color_picker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   AlertDialog.Builder builder = new AlertDialog.Builder(CustomTheme.this);
				   GridView gridView = new GridView(CustomTheme.this);
				   ArrayList <GridViewItem> mList = new ArrayList<GridViewItem>();
						
				   for (int i = 0; i < mColors.length; i++) {
					   mList.add(new GridViewItem(mColors[i]));
				   }
				   gridView.setAdapter(new ColorAdapter(CustomTheme.this, mList));
				   // Colours are added to the list in array order, so a grid position indexes
				   // mColors directly. With three columns, a 9-colour array would show as 3 rows.
				   gridView.setNumColumns(3);
				   builder.setView(gridView);
				   builder.setTitle(R.string.pick_color);
				   builder.create();
				   // show() returns the dialog it actually displays, and keeping that reference
				   // lets the item click dismiss it.
				   final AlertDialog dialog = builder.show();
				   gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							
				   @Override
				   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								
				   selectedColorRGB = mColors[position];
				   // The colour is saved at once and then read back from MoxPrefs to tint the
				   // preview, so the preview shows the stored value.
				   moxPrefs.setKeyColor(IndicaApplication.sContext,selectedColorRGB);
				   myIcon.setColorFilter(moxPrefs.getKeyColor(IndicaApplication.sContext), PorterDuff.Mode.SRC_ATOP); 
				   key.setImageDrawable(myIcon);
				   dialog.dismiss();
				   }
			    });
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Only a successful result for request code 1 that carries data goes on. A cancelled
			// pick or a null intent shows the image_not_picked toast instead.
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK 
					&& null != data) {
				Uri selectedImage = data.getData();
				ParcelFileDescriptor parcelFileDescriptor;
				parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedImage, "r");
		                /*user selected image*/
		                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
		               /*Bitmap of the selected image*/
		                Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
		                // Closing the descriptor here is fine because the bitmap is already fully
		                // decoded. If decoding returned null, the scaling below throws and the
		                // catch shows went_wrong.
		                parcelFileDescriptor.close();
		                /*Image size*/
		                Bitmap resized = Bitmap.createScaledBitmap(image, 568, 439, true);
		                
		                /*set selected image as background*/
		                ByteArrayOutputStream bos = new ByteArrayOutputStream();
				        // Scaling does not keep the aspect ratio: a 1136x878 photo is halved to
				        // 568x439, while a 1000x1000 photo is squeezed to the same size. PNG is
				        // lossless, so the quality argument of 100 has no effect.
				        resized.compress(Bitmap.CompressFormat.PNG, 100, bos);
				        byte[] byteArrayImage = bos.toByteArray();

				        // Base64.DEFAULT inserts line breaks. onCreate decodes with the same flag,
				        // so the stored string round-trips.
				        encodedImageString = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
		                Drawable dr = new BitmapDrawable(resized);
		                img.setBackground(dr);
			}else{
				Toast.makeText(this,IndicaApplication.sContext.getResources().getString(R.string.image_not_picked),Toast.LENGTH_LONG).show();
				
				 }

		} catch (Exception e) {
			// Any failure while opening, decoding or scaling the image lands here, before
			// encodedImageString is set, so both it and the preview keep their previous values.
			Toast.makeText(this, IndicaApplication.sContext.getResources().getString(R.string.went_wrong), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the ad view when the layout contained one.
		if (mAdView != null) {
			mAdView.resume();
		}
	}
}
