/*
 * Holds a hot keyword's id and language; with no setters, values come from the two-argument
 * constructor or same-package field access.
 */
package com.ralmelor.indicakeypad.pojo;

public class HotKeywordsPojo
{
    String hotkeyword_id, hotkeyword_lang;

    /**
     * Leaves both fields null, so both getters return null until the fields are set.
     */
    public HotKeywordsPojo()
    {

    }

    public HotKeywordsPojo(String hotkeyword_id, String hotkeyword_lang)
    {
        this.hotkeyword_id = hotkeyword_id;
        this.hotkeyword_lang = hotkeyword_lang;
    }

    public String getHotkeyword_id()
    {
        return hotkeyword_id;
    }

    public String getHotkeyword_lang()
    {
        return hotkeyword_lang;
    }

}
