/*
 * Lets the user see and change the stored domain name. The input hint shows the value held in
 * MoxPrefs, and the button saves non-empty input, confirms it in a toast and clears the field.
 */
package com.ralmelor.indicakeypad.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.prefs.MoxPrefs;
import com.ralmelor.mox.keypad.wla3.R;

public class DomainActivity extends Activity {

	private EditText domain_change;
	private Button button_change_domain;

	MoxPrefs moxPrefs = new MoxPrefs();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_domain);
		
		domain_change = (EditText) findViewById(R.id.domain_input);
		button_change_domain = (Button)findViewById(R.id.btn_change_domain);
	
		domain_change.setHint(moxPrefs.getDomainName(IndicaApplication.sContext));
		
		button_change_domain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String new_domain = domain_change.getText().toString();
				// Only the exact empty string is refused; input made only of spaces is saved
				// unchanged.
				if(new_domain.equals("")){
					Toast.makeText(IndicaApplication.sContext, "Enter Domain", Toast.LENGTH_SHORT).show();					
				}else{
					moxPrefs.setDomainName(IndicaApplication.sContext, new_domain);
					// The toast reads the domain back from MoxPrefs instead of echoing the input.
					// Afterwards the field is emptied and the hint shows the new value, which is
					// what onCreate would show next time.
					Toast.makeText(IndicaApplication.sContext, "Domain changed to: " + moxPrefs.getDomainName(IndicaApplication.sContext), Toast.LENGTH_SHORT).show();
					domain_change.setText("");
					domain_change.setHint(new_domain);
					}
				}
		});
		
	}
}
