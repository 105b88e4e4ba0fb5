/*
 * Holds a fixed list of supported locale codes and converts lowercase language names such as
 * "tamil" into the matching code.
 */
package com.ralmelor.moxsdk;

public class LanguageList {
    /**
     * Ten two-letter codes, with English first.
     */
    public static final String[] localeList = {"en", "bn", "gu", "hi", "kn", "ml", "pa", "ta", "te","mr"};

    /**
     * Matching is exact and case-sensitive, so "Hindi" is returned unchanged; a null argument
     * throws NullPointerException at the first equals call.
     */
    public static String getLocaleName(String selectedLang){
        /*
         * Maps a lowercase language name to its locale code; other input is returned unchanged
         */
        if(selectedLang.equals("hindi")){
            selectedLang = "hi";
        } else if(selectedLang.equals("bengali")){
            selectedLang = "bn";
        } else if(selectedLang.equals("gujarati")){
            selectedLang = "gu";
        } else if(selectedLang.equals("marathi")){
            selectedLang = "mr";
        } else if(selectedLang.equals("kannada")){
            selectedLang = "kn";
        } else if(selectedLang.equals("malayalam")){
            selectedLang = "ml";
        } else if(selectedLang.equals("oriya")){
            selectedLang = "or";
        } else if(selectedLang.equals("punjabi")){
            selectedLang = "pa";
        } else if(selectedLang.equals("tamil")){
            selectedLang = "ta";
        } else if(selectedLang.equals("telugu")){
            selectedLang = "te";
        } else if(selectedLang.equals("english")){
            selectedLang = "en";
        }
      // For example, "oriya" gives "or", and "or" passed in comes back as "or".
      return selectedLang;
    }
}
