/*
 * Builds a full-screen popup over the input method for choosing languages in tri-lingual mode. Two
 * language rows have their check boxes forced on and disabled, and a list from
 * TriLanguageSelectionAdapter offers further languages. Construction inflates the view, reads the
 * current language names and last known language from default shared preferences, fills the header
 * and sends an analytics screen event.
 */
package com.ralmelor.indicakeypad.ui;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralmelor.indicakeypad.LatinIME;
import com.ralmelor.indicakeypad.adapters.TriLanguageSelectionAdapter;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.fontss.Typefaces;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.mox.keypad.wla3.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageSelectionTriLingual extends PopupWindow {

    LatinIME ime;
    List<Object> list = new ArrayList<Object>();
    TriLanguageSelectionAdapter mAdapter;
    int padding = 20;
    String selectedLanguge;


    public LanguageSelectionTriLingual(LatinIME ime, String selectedLanguge) {
        super(ime);
        this.ime = ime;
        this.selectedLanguge = selectedLanguge;
        View view = createCustomView();
        setContentView(view);
        setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Left unfocusable so the keyboard window keeps key input while the popup is shown.
        setFocusable(false);

    }

    private View createCustomView() {
        LayoutInflater li = (LayoutInflater) ime.getSystemService(ime.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.popup_tri_lingual,
                null, false);

        IndicaGA.sendGA(IndicaApplication.sContext, IndicaApplication.sContext.getResources().getString(R.string.language_selection_screen));

        TextView langHindi = (TextView) view.findViewById(R.id.langHindi);
        TextView langEnglish = (TextView) view.findViewById(R.id.langEnglish);
        TextView langDispHindi = (TextView) view.findViewById(R.id.langDispHindi);
        TextView langDispEnglish = (TextView) view.findViewById(R.id.langDispEnglish);

        // Both boxes are checked and disabled, so the user can see these two languages but cannot
        // turn them off.
        CheckBox chkBoxHin = (CheckBox) view.findViewById(R.id.chk_box_hin);
        CheckBox chkBoxEng = (CheckBox) view.findViewById(R.id.chk_box_eng);
        chkBoxEng.setChecked(true);
        chkBoxHin.setChecked(true);
        chkBoxEng.setEnabled(false);
        chkBoxHin.setEnabled(false);


        ListView listview = (ListView) view.findViewById(R.id.listview);

        TextView title = (TextView) view.findViewById(R.id.languagename);
        TextView subTitle = (TextView) view.findViewById(R.id.languageDisplayName);
        subTitle.setTypeface(Typefaces.get(ime, "fonts/IndicaMSansN.ttf"));
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ime);

        // These are the same keys and defaults the single-language popup uses: code hi, the name
        // Hindi and its native spelling when nothing was stored.
        String lastKnownLanguage = prefs.getString("pref_last_known_language", "hi");
        String languageDisplyName = prefs.getString("FNAME_DISPLY_LANG", "हिंदी");

        String languageFullName = prefs.getString("FNAME_SELECTED_LANG", "Hindi");
        title.setText(languageFullName);
        title.setTypeface(Typefaces.get(ime, "fonts/IndicaMSansN.ttf"), Typeface.BOLD);

        subTitle.setText(languageDisplyName);
        subTitle.setTypeface(Typefaces.get(ime, "fonts/IndicaMSansN.ttf"), Typeface.BOLD);


        // Called from the constructor, so mAdapter is null here. A new adapter is built from the
        // picked language and the last known one.
        if (mAdapter == null) {
            mAdapter = new TriLanguageSelectionAdapter(ime, selectedLanguge, lastKnownLanguage);
            listview.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {

            mAdapter.notifyDataSetChanged();
            listview.setSelection(mAdapter.itemChecked);

        }

        return view;
    }

    /**
     * The constructor calls this with MATCH_PARENT for both sides, so the popup fills the window.
     */
    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void showAtBottom(View anchor, int yOffset) {
        // Placed at the bottom of the anchor's window with zero offsets. With MATCH_PARENT size it
        // covers the whole window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


}
