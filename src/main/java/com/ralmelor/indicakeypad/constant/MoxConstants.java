/*
 * Static shared values: int codes for letter-case modes and prediction, string keys, default
 * layout identifiers and a word length.
 */
package com.ralmelor.indicakeypad.constant;

public class MoxConstants {
    /**
     * Case modes take consecutive codes 0 to 2, and prediction follows at 3.
     */
    public static int ALL_LOWER=0;
    public static int FIRST_CAPS=1;
    public static int ALL_CAPS=2;
    public static int USER_DICTIONARTY_PREDICTION =3;
    public static String DELTA="~";
    public static String DEFAULT_LAYOUT="2";
    public static String ZIOX_DEFAULT_LAYOUT="0";
    public static String USER_DICT_SUGGESTION="suggestions";
    public static String USER_DICT_PREDICTION="predictions";
    public static String M_PERMISSION="na";
    public static int USER_DICT_WORD_LENGTH=16;
}
