/*
 * Shows a list of languages, each row giving an original name, a display name beneath it and a
 * radio button, and lets the keyboard service pick one. The constructor works out which row starts
 * checked from locale codes, and getView binds rows and attaches click handlers. Tapping either
 * the radio button or the row runs the same steps: it stores the choice in shared preferences and
 * MoxPrefs, reports it to the LatinIME through KeyClickListener, switches the application language
 * and redraws the list. The only state shared between rows is itemChecked, the index of the
 * checked row.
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

public class TriLanguageSelectionAdapter extends BaseAdapter {
    String[] localeList;
    /**
     * Row position whose radio button is checked; -1 leaves every row unchecked.
     */
    public int itemChecked;
    private List<String> list, displayList;
    SharedPreferences prefs;
    MoxPrefs moxPrefs = new MoxPrefs();
    MoxPrefs mMoxPrefs = new  MoxPrefs();
    SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(IndicaApplication.sContext);
    /**
     * Created once per adapter and reused by every click, so each click's puts go into the same
     * editor before apply.
     */
    SharedPreferences.Editor editor = mSharedPreference.edit();
    private LatinIME ctx;
    private KeyClickListener clickListener;

    public TriLanguageSelectionAdapter() {

    }

    public TriLanguageSelectionAdapter(LatinIME ctx, String lang, String lastknownlanguage) {
        this.ctx = ctx;
        clickListener = ctx;
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The code array only decides itemChecked, while row names always come from the trilingual
        // arrays.
        if(!mMoxPrefs.isTriLingual(IndicaApplication.mInstance)){
            localeList = ctx.getResources().getStringArray(R.array.localecode);
        }else{
            localeList = ctx.getResources().getStringArray(R.array.localecode_trilingual);
        }
        // itemChecked is compared with row positions in getView, so the match depends on the code
        // array being in the same order as the name arrays.
        List<String> localeCodes = Arrays.asList(localeList);

        // Clicks store "en" as the last known language, so an adapter built after a click takes
        // its checked row from lang. Any other value picks the row of that code, and indexOf gives
        // -1 when it is absent.
        if (lastknownlanguage.equals("en")) {
            itemChecked = localeCodes.indexOf(lang);
        } else {
            itemChecked = localeCodes.indexOf(lastknownlanguage);
        }

        list = Arrays.asList(ctx.getResources().getStringArray(
                R.array.languageOriginalName_trilingual));
        displayList = Arrays.asList(ctx.getResources().getStringArray(
                R.array.languageDisplayName_trilingual));

    }

    @Override
    public int getCount() {
        // Row count comes from the original-name array, and getView reads displayList at the same
        // position, so that array must be at least as long.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from list and displayList, so no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled row already holds its views in its tag, so lookups and the typeface setup run
        // only when a row is first inflated.
        if (row == null) {

            row = LayoutInflater.from(ctx).inflate(R.layout.row, null);

            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.languagename);
            holder.subTitle = (TextView) row
                    .findViewById(R.id.languageDisplayName);
            holder.subTitle.setTypeface(Typefaces.get(ctx,
                    "fonts/IndicaMSansN.ttf"));
            holder.radio_language = (RadioButton) row
                    .findViewById(R.id.radioBtn_lang);
            holder.layout_SelectedLanguage = (TableRow) row
                    .findViewById(R.id.languageRowLayout);
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.title.setText(list.get(position));
        holder.subTitle.setText(displayList.get(position));
        // Set on every bind because a recycled row may still show the previous row's checked
        // state.
        holder.radio_language.setChecked(position == itemChecked);
        // A new listener is attached on every bind so it captures this call's position rather than
        // that of the row the view was recycled from.
        holder.radio_language.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    itemChecked = position;

                    // prefs comes from the service context and mSharedPreference from the
                    // application context; both the local edit and the shared editor receive the
                    // same language name and display name.
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("FNAME_SELECTED_LANG", list.get(position));
                    edit.putString("FNAME_DISPLY_LANG",
                            displayList.get(position));

                    // Stores the language code through MoxPrefs, marks a selection as made and
                    // resets the toggle number to "1" before the service is told.
                    String selectedLang = MoxUtils.getLangCode(list.get(position));
                    mMoxPrefs.setSelectedLang(IndicaApplication.sContext,selectedLang);
                    moxPrefs.setThirdLang(IndicaApplication.mInstance, list.get(position));
                    moxPrefs.setToggleNo(IndicaApplication.mInstance, "1");
                    moxPrefs.setLangSelected(IndicaApplication.mInstance, true);

                    clickListener.onKeyClick(position, MoxUtils.getLangCodeForLanguage(list.get(position)));
                    String lastknownlanguage =  mSharedPreference.getString("pref_last_known_language", "");
                    String current_language_display_name =  mSharedPreference.getString("FNAME_DISPLY_LANG", "");
                    String current_language_name =  mSharedPreference.getString("FNAME_SELECTED_LANG", "");
                    String current_language_locale =  mSharedPreference.getString("pref_current_language", "en");

                    // Storing "en" here makes the constructor use its lang argument the next time
                    // the list is built.
                    editor.putString("pref_last_known_language", "en");
                    editor.putString("FNAME_DISPLY_LANG", displayList.get(position));
                    editor.putString("FNAME_SELECTED_LANG", list.get(position));
                    editor.putString("pref_current_language", MoxUtils.getLangCodeForLanguage(list.get(position)) );



                    String clicked_lang = list.get(position);
                    // Only these ten names, matched without regard to case, are passed to
                    // setLanguage; any other choice, for example a name outside the list, sets the
                    // application language to English instead.
                    if (clicked_lang.equalsIgnoreCase("English") || clicked_lang.equalsIgnoreCase("Bengali")
                            || clicked_lang.equalsIgnoreCase("gujarati") || clicked_lang.equalsIgnoreCase("Hindi")
                            || clicked_lang.equalsIgnoreCase("Kannada") || clicked_lang.equalsIgnoreCase("Punjabi")
                            || clicked_lang.equalsIgnoreCase("Malayalam") || clicked_lang.equalsIgnoreCase("Marathi")
                            || clicked_lang.equalsIgnoreCase("Tamil") || clicked_lang.equalsIgnoreCase("Telugu") ){
                        IndicaApplication.setLanguage(IndicaApplication.mContextWrapper,list.get(position));

                    }else {
                        IndicaApplication.setLanguage(IndicaApplication.mContextWrapper,"English");
                    }
                    // Both editors are applied only after the listener and setLanguage calls, so
                    // those calls run before the new values are written.
                    edit.apply();
                    editor.apply();
                    // Forcing a rebind moves the checked radio to the new itemChecked and clears
                    // the old one.
                    notifyDataSetInvalidated();
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.getMessage() ;
                }

            }

        });
        // Same steps as the radio button handler, so tapping anywhere on the row selects that
        // language.
        holder.layout_SelectedLanguage.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    itemChecked = position;

                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("FNAME_SELECTED_LANG", list.get(position));
                    edit.putString("FNAME_DISPLY_LANG",displayList.get(position));
                    String selectedlang = MoxUtils.getLangCode(list.get(position));

                    mMoxPrefs.setSelectedLang(IndicaApplication.sContext,selectedlang);
                    moxPrefs.setLangSelected(IndicaApplication.mInstance, true);
                    moxPrefs.setThirdLang(IndicaApplication.mInstance, list.get(position));
                    moxPrefs.setToggleNo(IndicaApplication.mInstance, "1");
                    clickListener.onKeyClick(position , MoxUtils.getLangCodeForLanguage(list.get(position)));

                    String lastknownlanguage =  mSharedPreference.getString("pref_last_known_language", "");
                    String current_language_display_name =  mSharedPreference.getString("FNAME_DISPLY_LANG", "");
                    String current_language_name =  mSharedPreference.getString("FNAME_SELECTED_LANG", "");
                    String current_language_locale =  mSharedPreference.getString("pref_current_language", "en");

                    editor.putString("pref_last_known_language", "en");
                    editor.putString("FNAME_DISPLY_LANG", displayList.get(position));
                    editor.putString("FNAME_SELECTED_LANG", list.get(position));
                    editor.putString("pref_current_language", MoxUtils.getLangCodeForLanguage(list.get(position)) );

                    String clicked_lang = list.get(position);
                    if (clicked_lang.equalsIgnoreCase("English") || clicked_lang.equalsIgnoreCase("Bengali")
                            || clicked_lang.equalsIgnoreCase("gujarati") || clicked_lang.equalsIgnoreCase("Hindi")
                            || clicked_lang.equalsIgnoreCase("Kannada") || clicked_lang.equalsIgnoreCase("Punjabi")
                            || clicked_lang.equalsIgnoreCase("Malayalam") || clicked_lang.equalsIgnoreCase("Marathi")
                            || clicked_lang.equalsIgnoreCase("Tamil") || clicked_lang.equalsIgnoreCase("Telugu") ){
                        IndicaApplication.setLanguage(IndicaApplication.mContextWrapper,list.get(position));

                    }else {
                        IndicaApplication.setLanguage(IndicaApplication.mContextWrapper,"English");
                    }

                    edit.apply();
                    editor.apply();
                    notifyDataSetInvalidated();
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.getMessage() ;
                }

            }

        });

        return row;
    }

    /**
     * Caches the views found in an inflated row so later binds skip findViewById.
     */
    class ViewHolder {
        TextView title, subTitle;
        TableRow layout_SelectedLanguage;
        RadioButton radio_language;
    }
}
