/*
 * Builds a full-screen popup over the input method that lists keypad layouts for a language, with
 * a grey serif heading added as the list's header row. The constructor stores the language and
 * position, inflates the view, sends an analytics screen event and binds
 * CopyOfLanguageSelectionAdapter.
 */
package com.ralmelor.indicakeypad.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralmelor.indicakeypad.LatinIME;
import com.ralmelor.indicakeypad.adapters.CopyOfLanguageSelectionAdapter;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.mox.keypad.wla3.R;

public class LayoutPopUp extends PopupWindow {

	private LatinIME ime;
	CopyOfLanguageSelectionAdapter mAdapter;
	/**
	 * Passed unchanged to the adapter. This class does not read it anywhere else.
	 */
	int position;
	String selectedLanguge;
	

	public LayoutPopUp(LatinIME ime,String selectedLanguge,int position) {
		super(ime);
		this.ime = ime;
		this.position = position;
		this.selectedLanguge = selectedLanguge;
		View view = createCustomView();
		setContentView(view);
		setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setFocusable(false);

	}

	private View createCustomView() {
		LayoutInflater li = (LayoutInflater) ime.getSystemService(ime.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.layout_popup1, null, false);
		
		
		IndicaGA.sendGA(IndicaApplication.sContext,IndicaApplication.sContext.getResources().getString(R.string.layout_screen));
		
		ListView listview = (ListView) view.findViewById(R.id.listview1);

		TextView textView =new TextView(ime);
		textView.setText(IndicaApplication.sContext.getResources().getString(R.string.select_keypad_layout));
		textView.setTextColor(Color.GRAY);
		textView.setTextSize(23);
		textView.setTypeface(Typeface.SERIF);
	
		
		textView.setGravity(Gravity.CENTER);
		// Added before setAdapter, so the header counts as list row 0 and adapter rows start at 1
		// in click positions.
		listview.addHeaderView(textView);
		
		if (mAdapter == null) {
			mAdapter = new CopyOfLanguageSelectionAdapter(ime,selectedLanguge,position);
			listview.setAdapter(mAdapter);
			
		} else {
			mAdapter.notifyDataSetChanged();
		}

		return view;
	}

	public void setSize(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	public void showAtBottom(View anchor,int yOffset) {
		// Unlike the language popups, this one applies yOffset, measured up from the bottom-left
		// corner of the anchor's window.
		showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, 0, yOffset);
		
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
