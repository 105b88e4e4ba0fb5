/*
 * Shows every supported language as a row with its original name, display name and a radio button,
 * and records the user's choice. The constructor picks the plain or trilingual locale-code array
 * from MoxPrefs and marks the row whose code matches the current language. Tapping either the
 * radio or the row does the same work: it passes the row's position and locale code to the input
 * method service, saves the chosen names and language code, calls IndicaApplication.setLanguage
 * with a language derived from the name, then redraws so only the new row shows checked. Rows of
 * list, displayList and localeList are matched by index.
 */
package com.ralmelor.indicakeypad.adapters;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralmelor.indicakeypad.LatinIME;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.fontss.Typefaces;
import com.ralmelor.indicakeypad.interfaces.KeyClickListener;
import com.ralmelor.indicakeypad.prefs.MoxPrefs;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;

import java.util.Arrays;
import java.util.List;

public class LanguageSelectionAdapter extends BaseAdapter {

	private List<String> list;
	private List<String> displayList;
	/**
	 * Locale code per row; clicks read localeList[position], so this array needs at least as many
	 * entries as list.
	 */
	String[] localeList;
	SharedPreferences prefs;
	/**
	 * Row whose radio is checked; -1 leaves none checked. Rewritten on each click.
	 */
	public int itemChecked;
	private LatinIME ctx;
	private KeyClickListener clickListener;

	MoxPrefs mMoxPrefs = new MoxPrefs();

	/**
	 * Leaves list, localeList, prefs and ctx unset; getCount and getView need the three-argument
	 * constructor.
	 */
	public LanguageSelectionAdapter()
	{

	}

	public LanguageSelectionAdapter(LatinIME context, String originalInputLan, String lastKnownLanguage) {
		this.ctx = context;
		this.clickListener = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// The trilingual setting decides which locale-code array lines up with the rows.
		if(!mMoxPrefs.isTriLingual(IndicaApplication.mInstance))
			localeList = context.getResources().getStringArray(R.array.localecode);
		else
			localeList = context.getResources().getStringArray(R.array.localecode_trilingual);
		 
		List<String> localeCodes = Arrays.asList(localeList);
		// For "en" the checked row is found by originalInputLan, otherwise by lastKnownLanguage.
		// indexOf returns -1 when the value is absent, and then no radio starts checked.
		if(lastKnownLanguage.equals("en")){
			itemChecked = localeCodes.indexOf(originalInputLan);
		}else{
			itemChecked = localeCodes.indexOf(lastKnownLanguage);
		}
		 

		 // Both arrays come from resources in the same row order as localeList; getCount uses
		 // list, so its length sets the row count.
		 list = Arrays.asList(context.getResources().getStringArray(R.array.languageOriginalName));
		 displayList = Arrays.asList(context.getResources().getStringArray(R.array.languageDisplayName));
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
			convertView = LayoutInflater.from(ctx).inflate(R.layout.row, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.languagename);
			holder.subTitle = (TextView) convertView.findViewById(R.id.languageDisplayName);
			// The typeface is set only when a row is inflated; recycled rows keep it through the
			// ViewHolder.
			holder.subTitle.setTypeface(Typefaces.get(ctx, "fonts/IndicaMSansN.ttf"));
			holder.radio_language = (RadioButton) convertView.findViewById(R.id.radioBtn_lang);
			holder.layout_SelectedLanguage =  (TableRow)convertView.findViewById(R.id.languageRowLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position));
		holder.subTitle.setText(displayList.get(position));
		// Recomputed on every bind, so a recycled view never carries another row's checked state.
		holder.radio_language.setChecked(position == itemChecked );

		holder.radio_language.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Any exception thrown in this block is caught and dropped, so a failure
					// before edit.apply() leaves the preferences unsaved and the list not redrawn.
					try
					{
					itemChecked = position;
					clickListener.onKeyClick(position, localeList[position]);
					// save selected language and display name to shared preference
					SharedPreferences.Editor edit = prefs.edit();
					edit.putString("FNAME_SELECTED_LANG", list.get(position));
					edit.putString("FNAME_DISPLY_LANG", displayList.get(position));

					// Derives a language code from the original name and stores it through
					// MoxPrefs, separately from the editor above.
					String langCode = MoxUtils.getLangCode(list.get(position));
					mMoxPrefs.setSelectedLang(IndicaApplication.sContext,langCode);
					 
					// Set the application's default language
					String clicked_lang = list.get(position);					
					// Names are compared ignoring case. Ten languages pass their own name;
					// Assamese and Manipuri map to Bengali, eleven others map to Hindi, and any
					// name in none of these groups falls back to English. For example, "Urdu"
					// gives setLanguage(..., "Hindi").
					if (clicked_lang.equalsIgnoreCase("English")
							|| clicked_lang.equalsIgnoreCase("Bengali")
							|| clicked_lang.equalsIgnoreCase("gujarati")
							|| clicked_lang.equalsIgnoreCase("Hindi")
							|| clicked_lang.equalsIgnoreCase("Kannada")
							|| clicked_lang.equalsIgnoreCase("Punjabi")
							|| clicked_lang.equalsIgnoreCase("Malayalam")
							|| clicked_lang.equalsIgnoreCase("Marathi")
							|| clicked_lang.equalsIgnoreCase("Tamil")
							|| clicked_lang.equalsIgnoreCase("Telugu")
							) {
						IndicaApplication.setLanguage(IndicaApplication.mContextWrapper, list.get(position));
					} else if (clicked_lang.equalsIgnoreCase("Assamese") || clicked_lang.equalsIgnoreCase("Manipuri")) {
						IndicaApplication.setLanguage(IndicaApplication.mContextWrapper, "Bengali");
					} else if (clicked_lang.equalsIgnoreCase("Bodo") || clicked_lang.equalsIgnoreCase("Dogri")
							|| clicked_lang.equalsIgnoreCase("Kashmiri") || clicked_lang.equalsIgnoreCase("Konkani")
							|| clicked_lang.equalsIgnoreCase("Maithili") || clicked_lang.equalsIgnoreCase("Nepali")
							|| clicked_lang.equalsIgnoreCase("Oriya") || clicked_lang.equalsIgnoreCase("Sanskrit")
							|| clicked_lang.equalsIgnoreCase("Santali") || clicked_lang.equalsIgnoreCase("Sindhi")
							|| clicked_lang.equalsIgnoreCase("Urdu")
							) {
						// Use Hindi's user interface for these languages
						IndicaApplication.setLanguage(IndicaApplication.mContextWrapper, "Hindi");
					} else {
						IndicaApplication.setLanguage(IndicaApplication.mContextWrapper, "English");
					}

					// Writes both names asynchronously; the two notify calls then rebind visible
					// rows so the radio check follows the new itemChecked.
					edit.apply();
					notifyDataSetInvalidated();
					notifyDataSetChanged();
				}
				 catch (Exception e) {
					e.getMessage();
				}
			}
		});
		
		// Same steps as the radio handler but without the try/catch, so row taps and radio taps
		// leave the same state.
		holder.layout_SelectedLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemChecked = position;
				clickListener.onKeyClick(position, localeList[position]);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("FNAME_SELECTED_LANG", list.get(position));
				edit.putString("FNAME_DISPLY_LANG", displayList.get(position));
				
			  String langCode = MoxUtils.getLangCode(list.get(position));
              mMoxPrefs.setSelectedLang(IndicaApplication.sContext,langCode);
              
				
				String clicked_lang = list.get(position);
				  if(clicked_lang.equalsIgnoreCase("English") || clicked_lang.equalsIgnoreCase("Bengali") ||
						  clicked_lang.equalsIgnoreCase("gujarati") || clicked_lang.equalsIgnoreCase("Hindi") || clicked_lang.equalsIgnoreCase("Kannada")
						 || clicked_lang.equalsIgnoreCase("Punjabi") || clicked_lang.equalsIgnoreCase("Malayalam") || clicked_lang.equalsIgnoreCase("Marathi")
						 || clicked_lang.equalsIgnoreCase("Tamil") || clicked_lang.equalsIgnoreCase("Telugu")){
					  IndicaApplication.setLanguage(IndicaApplication.mContextWrapper,list.get(position));
				  }
				  else if(clicked_lang.equalsIgnoreCase("Assamese") || clicked_lang.equalsIgnoreCase("Manipuri")){
					  IndicaApplication.setLanguage(IndicaApplication.mContextWrapper,"Bengali");
				  }else if(clicked_lang.equalsIgnoreCase("Bodo") || clicked_lang.equalsIgnoreCase("Dogri")
						  || clicked_lang.equalsIgnoreCase("Kashmiri") || clicked_lang.equalsIgnoreCase("Konkani")
						  || clicked_lang.equalsIgnoreCase("Maithili") || clicked_lang.equalsIgnoreCase("Nepali")
						  || clicked_lang.equalsIgnoreCase("Oriya") || clicked_lang.equalsIgnoreCase("Sanskrit")
						  || clicked_lang.equalsIgnoreCase("Santali") || clicked_lang.equalsIgnoreCase("Sindhi") || clicked_lang.equalsIgnoreCase("Urdu"))
					  IndicaApplication.setLanguage(IndicaApplication.mContextWrapper, "Hindi"); // Use Hindi's user interface for these languages
				  else 
					  IndicaApplication.setLanguage(IndicaApplication.mContextWrapper, "English");

				edit.apply();
				notifyDataSetInvalidated();
				notifyDataSetChanged();
				
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView title, subTitle;
		TableRow layout_SelectedLanguage;
		RadioButton radio_language;
	}
}
