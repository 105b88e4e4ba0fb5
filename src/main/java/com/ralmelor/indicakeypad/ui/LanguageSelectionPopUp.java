/*
 * Builds a full-screen popup over the input method that shows the current language's names and a
 * list of languages to pick from. The constructor inflates the view and reads the current language
 * names and last known language code from default shared preferences. It hands these to
 * LanguageSelectionAdapter, which fills the list, and opening the popup also sends an analytics
 * screen event.
 */
package com.ralmelor.indicakeypad.ui;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralmelor.indicakeypad.LatinIME;
import com.ralmelor.indicakeypad.adapters.LanguageSelectionAdapter;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.fontss.Typefaces;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.mox.keypad.wla3.R;

public class LanguageSelectionPopUp extends PopupWindow {

	LatinIME ime;

	LanguageSelectionAdapter mAdapter;
	int padding = 20;
	String selectedLanguge;



	public LanguageSelectionPopUp(LatinIME ime,String selectedLanguge) {
		super(ime);
		this.ime = ime;
		this.selectedLanguge = selectedLanguge;
		View contentView = createCustomView();
		setContentView(contentView);
		setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Left unfocusable so the popup does not take key input or focus away from the keyboard
		// window.
		setFocusable(false);

	}

	private View createCustomView() {
		LayoutInflater li = (LayoutInflater) ime.getSystemService(ime.LAYOUT_INFLATER_SERVICE);
		
		View view = li.inflate(R.layout.popup_new,
				null, false);
		
		IndicaGA.sendGA(IndicaApplication.sContext,IndicaApplication.sContext.getResources().getString(R.string.language_selection_screen));

		
		
		ListView listview = (ListView) view.findViewById(R.id.listview);
				
		TextView title = (TextView) view.findViewById(R.id.languagename);
		TextView subTitle = (TextView) view.findViewById(R.id.languageDisplayName);
		subTitle.setTypeface(Typefaces.get(ime, "fonts/IndicaMSansN.ttf"));
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ime);
		
		// These defaults apply when the keys were never written: code hi, the name Hindi and its
		// native spelling.
		String lastKnownLanguage = prefs.getString("pref_last_known_language", "hi");
		String languageDisplyName = prefs.getString("FNAME_DISPLY_LANG", "हिंदी");
		
		String languageFullName = prefs.getString("FNAME_SELECTED_LANG", "Hindi");
		title.setText(languageFullName);
		title.setTypeface(Typefaces.get(ime, "fonts/IndicaMSansN.ttf"), Typeface.BOLD);

		subTitle.setText(languageDisplyName);
		subTitle.setTypeface(Typefaces.get(ime, "fonts/IndicaMSansN.ttf"), Typeface.BOLD);
		
		
		// createCustomView is called from the constructor, so mAdapter is null here. A new adapter
		// is built from the picked language and the last known one and bound to the list.
		if (mAdapter == null) {
			mAdapter = new LanguageSelectionAdapter(ime, selectedLanguge, lastKnownLanguage);
			listview.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		} else {

			mAdapter.notifyDataSetChanged();
			listview.setSelection(mAdapter.itemChecked);

		}
		
		return view;
	}

	public void setSize(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	public void showAtBottom(View anchor, int yOffset) {
		// Gravity.BOTTOM with zero offsets places the popup at the bottom edge of the anchor's
		// window.
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	
	@Override
	public void dismiss() {
		
		super.dismiss();
	}
	
	

}
