/*
 * Fills the in-memory ExpandableDictionary with words from the platform user dictionary whose
 * locale is empty or matches this one. A content observer flags a reload when that provider
 * changes. New words typed by the user instead go into the app's own database on background
 * threads. A word not yet stored there is inserted in lowercase. A word already stored has its
 * frequency raised. Nothing is written while the user_dict_enable preference is off.
 */
package com.ralmelor.indicakeypad;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.constant.MoxConstants;
import com.ralmelor.indicakeypad.contentprovider.MOXUserDictionary;

import java.util.ArrayList;
import java.util.List;

public class UserDictionary extends ExpandableDictionary {

	/**
	 * The column order matters because addWords reads the word at index 1 and the frequency at
	 * index 2.
	 */
	private static final String[] PROJECTION = { "_id",
			android.provider.UserDictionary.Words.WORD, android.provider.UserDictionary.Words.FREQUENCY };

	private ContentObserver mObserver;
	private String mLocale;
	private String mWord;
	MOXUserDictionary.MOXUserDictionaryDBHelper db = new MOXUserDictionary.MOXUserDictionaryDBHelper(
			IndicaApplication.sContext);
	private int toggleVal = MoxConstants.ALL_LOWER;
	private List<String> mSuggestionList = new ArrayList<String>();
	private boolean doesSuggestionExistInDB = false;
	private String input_lang;

	public UserDictionary(Context context, String locale) {
		super(context, 2);
		mLocale = locale;
		ContentResolver cres = context.getContentResolver();
		// With a null Handler, onChange runs on the thread that delivers the notification. It only
		// sets the reload flag and does not reload itself.
		cres.registerContentObserver(android.provider.UserDictionary.Words.CONTENT_URI, true,
				mObserver = new ContentObserver(null) {
					@Override
					public void onChange(boolean selfChange) {
						setRequiresReload(true);
					}
				});

		loadDictionary();
	}

	@Override
	public synchronized void close() {
		// Nulling the observer after unregistering lets close run more than once without a second
		// unregister.
		if (mObserver != null) {
			getContext().getContentResolver().unregisterContentObserver(
					mObserver);
			mObserver = null;
		}
		super.close();
	}

	/**
	 * The selection matches rows with no locale as well as rows equal to mLocale.
	 */
	@Override
	public void loadDictionaryAsync() {
		// Load the words that correspond to the current input locale
		Cursor cursor = getContext().getContentResolver().query(
				android.provider.UserDictionary.Words.CONTENT_URI, PROJECTION,
				"(" + android.provider.UserDictionary.Words.LOCALE + " IS NULL) or ("
						+ android.provider.UserDictionary.Words.LOCALE + "=?)",
				new String[] { mLocale }, null);
		addWords(cursor);
	}

	@Override
	public synchronized void addWord(String word, int freq) {

		SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(IndicaApplication.sContext);
		Boolean user_dict_enable = mSharedPreference.getBoolean("user_dict_enable", false);
		if(!user_dict_enable){
			IndicaApplication.makeToastShort(IndicaApplication.sContext.getResources().getString(com.ralmelor.mox.keypad.wla3.R.string.user_dict_disable));
		}

		// The word must be non-empty, because charAt(0) throws on an empty string before the
		// length check below.
		boolean isUpperCase = Character.isUpperCase(word.charAt(0));
		if (word.equals(word.toLowerCase())) {
			toggleVal = MoxConstants.ALL_LOWER;
		} else if (word.equals(word.toUpperCase())) {
			toggleVal = MoxConstants.ALL_CAPS;
		} else if (isUpperCase) {
			toggleVal = MoxConstants.FIRST_CAPS;
		}

		input_lang = mSharedPreference.getString("input_language", "");

        // mWord and input_lang are set before the threads are created, because each thread copies
        // them into its own final fields when it is constructed.
        mSuggestionList = db.getAllSuggestion();
        doesSuggestionExistInDB = db.getSuggection(word);
        this.mWord = word;

		if (user_dict_enable) {
			if (!doesSuggestionExistInDB) {

				// Words of 1 to USER_DICT_WORD_LENGTH characters are stored. Longer ones only
				// produce a toast whose text states the limit as 16.
				if (word.length() > 0 && word.length() <= MoxConstants.USER_DICT_WORD_LENGTH) {
					AddWordToDictionary addWordThread = new AddWordToDictionary();
					addWordThread.start();
					IndicaApplication.makeToastShort(word + " " + IndicaApplication.sContext.getResources().getString(com.ralmelor.mox.keypad.wla3.R.string.word_added));
				} else if (word.length() > MoxConstants.USER_DICT_WORD_LENGTH) {
					IndicaApplication.makeToastShort("Word length can't be more than 16 characters.");
				}
			} else {
				updateFreq updateFreqThread = new updateFreq();
				updateFreqThread.start();
			}
		}
	}

	@Override
	public synchronized void getWords(final WordComposer codes,
			final WordCallback callback, int[] nextLettersFrequencies) {

		super.getWords(codes, callback, nextLettersFrequencies);

	}

	@Override
	synchronized public void getUserWords(WordComposer codes,
			WordCallback callback, int[] nextLettersFrequencies) {
		super.getUserWords(codes, callback, nextLettersFrequencies);
	}

	@Override
	public synchronized boolean isValidWord(CharSequence word) {
		return super.isValidWord(word);
	}

	private void addWords(Cursor cursor) {
		if (cursor != null) {
			// Clearing first makes each load replace the dictionary contents rather than add to
			// them. A null cursor leaves the existing words in place.
			clearDictionary();
			final int maxWordLength = getMaxWordLength();

			if (cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					String word = cursor.getString(1);
					int freq = cursor.getInt(2);
					// Words whose length equals or exceeds the maximum are skipped, not truncated.
					if (word.length() < maxWordLength)
						super.addWord(word, freq);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
	}

	/**
	 * The field initialisers copy the outer word and language at construction. A later addWord
	 * call that changes the outer fields therefore cannot alter what this thread inserts.
	 */
	public class AddWordToDictionary extends Thread {
		private final String mWord = UserDictionary.this.mWord;
		private final String input_lang = UserDictionary.this.input_lang;

		@Override
		public void run() {
			if(mWord.contains("'")){
				mWord.replace("'", "'");
			}
			long millis = System.currentTimeMillis();
			String time = Long.toString(millis);
			// The current time in milliseconds is stored as a string alongside the lowercased
			// word, with a starting frequency of 1.
			db.insertWord(mWord.toLowerCase(), 1, input_lang, "0", MoxConstants.ALL_LOWER, time, MoxConstants.USER_DICT_SUGGESTION);
		}
	}

	/**
	 * The word is copied at construction for the same reason as in AddWordToDictionary.
	 */
	public class updateFreq extends Thread {
		private final String mWord = UserDictionary.this.mWord;

		@Override
		public void run() {
			db.increaseFrequency(mWord);
		}
	}
}
