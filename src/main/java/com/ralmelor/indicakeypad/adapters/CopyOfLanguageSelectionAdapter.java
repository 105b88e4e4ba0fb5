/*
 * Builds the list of keyboard layouts available for one language and lets the input method service
 * pick one. The constructor probes the app's XML resources by name for shiftless, phonetic and
 * inscript variants of the language, filling two parallel lists: the label shown in each row and
 * the layout id string sent back on click. Tapping a row reports that row's layout id, with the
 * language position and name given at construction, to the service through its KeyClickListener
 * callback.
 */
package com.ralmelor.indicakeypad.adapters;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralmelor.indicakeypad.InputLanguageSelection;
import com.ralmelor.indicakeypad.LatinIME;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.interfaces.KeyClickListener;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;

import java.util.ArrayList;
import java.util.List;

public class CopyOfLanguageSelectionAdapter extends BaseAdapter {

	private List<String> list = new ArrayList<String>();
	/**
	 * Layout id per row, parallel to list: "2" shiftless, "1" phonetic, "0" inscript, in the order
	 * rows are added.
	 */
	private List<String> layoutId = new ArrayList<String>();
	private LatinIME ctx;
	private KeyClickListener clickListener;
	private int itemChecked;
	/**
	 * Language name as passed in, kept before any parent-language substitution, and sent back
	 * unchanged on each click.
	 */
	String selectedLanguage;
	int languagePosition;

	public CopyOfLanguageSelectionAdapter(LatinIME context, String selected, int languagePosition) {
		this.ctx = context;
		this.languagePosition = languagePosition;
		this.clickListener = context;
		selectedLanguage = selected;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Integer.parseInt throws NumberFormatException if the saved layout string is not a whole
		// number.
		itemChecked = Integer.parseInt(prefs.getString("current_keyboard_layout", MoxUtils.getLayoutID()));

	    Resources res = context.getResources();
		// Languages in USE_PARENT_LANGUAGE use their parent's layout files, so only the local name
		// used for the resource lookups below is replaced.
		if(InputLanguageSelection.USE_PARENT_LANGUAGE.contains(selected))
		{
			selected = InputLanguageSelection.getParentLanguage(selected);
		}

		// getIdentifier returns 0 when no XML resource has that name, so a row appears only for
		// layouts that exist; with phonetic and inscript files only, list holds two labels and
		// layoutId holds "1","0", and tapping row 0 sends "1".
		int shiftlessResId = res.getIdentifier(selected + "shfl", "xml", context.getPackageName());  //Shiftless
		if (shiftlessResId != 0)
		{
				list.add(IndicaApplication.sContext.getResources().getString(R.string.shiftles));
				layoutId.add("2");
		}
		int phoneticResId = res.getIdentifier(selected + "phonetic", "xml", context.getPackageName());  //Phonetic
		if (phoneticResId != 0)
		 {
				list.add(IndicaApplication.sContext.getResources().getString(R.string.phontic));
				layoutId.add("1");
		 }
		int inscriptResId = res.getIdentifier(selected, "xml", context.getPackageName());   //Inscript
		if (inscriptResId != 0)
		{	list.add(IndicaApplication.sContext.getResources().getString(R.string.inscript));
			layoutId.add("0");
		}
	}
		
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.row1, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.layoutname);
			holder.layout_SelectedLanguage =  (TableRow)convertView.findViewById(R.id.languageRowLayout1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position));
		
		holder.layout_SelectedLanguage.setBackgroundResource(R.drawable.btn_indica_dark);
				
		holder.layout_SelectedLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemChecked = position;
				clickListener.onLayoutSelection(layoutId.get(position), languagePosition, selectedLanguage);
				notifyDataSetInvalidated();
				notifyDataSetChanged();

			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TableRow layout_SelectedLanguage;
	}
}
