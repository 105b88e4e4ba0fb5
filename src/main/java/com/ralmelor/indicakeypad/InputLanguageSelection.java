package com.ralmelor.indicakeypad;

import java.util.Arrays;
import java.util.List;

/**
 * Languages that have no keyboard layouts of their own and type with their parent's: the
 * Devanagari languages with Hindi's, Assamese and Manipuri with Bengali's.
 */
public class InputLanguageSelection {

    public static final List<String> USE_PARENT_LANGUAGE = Arrays.asList("mr", "ne", "sa", "bd",
            "dg", "ks", "kd", "mth", "sth", "sd", "as", "mnp");

    public static String getParentLanguage(String language) {
        if (language.equals("as") || language.equals("mnp")) {
            return "bn";
        }
        return "hi";
    }
}
