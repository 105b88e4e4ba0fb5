/*
 * Shows a list of four labels without a title bar: settings, input method, theme and tutorial.
 * Tapping any row closes the screen and asks the input method manager to show the soft keyboard
 * for the tapped view.
 */
package com.ralmelor.indicakeypad.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralmelor.mox.keypad.wla3.R;

public class DialogActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.indica_custom_dialog);
		
		String itemSettings = getString(R.string.english_ime_settings);
		String itemInputMethod = getString(R.string.selectInputMethod);
		String themeSetting = getString(R.string.theme_label_setting);
		String tutorial = getString(R.string.tutorial);

		final String[] listItems = {itemSettings, itemInputMethod, themeSetting, tutorial};
		ListView listView = (ListView) findViewById(R.id.listView_languageSelection);
		listView.setAdapter(new ArrayAdapter<String>(
				this,
				android.R.layout.simple_list_item_1,
				listItems)
				);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
				// finish() only schedules the close, so the lines after it still run. The row is
				// made focusable first so that it can take focus for the showSoftInput request.
				finish();
				InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);


			}
		});


	}
}
