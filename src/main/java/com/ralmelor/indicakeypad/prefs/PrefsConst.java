/*
 * Holds two preference key strings and two integer codes as static fields. The fields are not
 * final, so any code can reassign them.
 */
package com.ralmelor.indicakeypad.prefs;

public class PrefsConst {

	public static String IS_TRI_LINGUAL = "is_keypad_tri_lingual";
	public static String CLEAR_ALL_PREFERENCES = "clear_prefs_values";
	public static int KEYPAD_BI_LINGUAL = 1209;
	public static int KEYPAD_TRI_LANGUAGE = 1210;

}
