/*
 * Fixed description of one theme: name, id, whether it is the selected one, and an int thumb
 * value, all set once by the constructor and read through getters.
 */
package com.ralmelor.indicakeypad.pojo;

public class Theme
{
    String themeName;
    String themeId;
    boolean selected;
    /**
     * Returned unchanged by getThumb; themeId has no getter in this class.
     */
    int thumb;

    public Theme(String themeName, String themeId, boolean selected, int thumb)
    {
        this.themeName = themeName;
        this.themeId = themeId;
        this.selected = selected;
        this.thumb = thumb;
    }

    public int getThumb()
    {
        return thumb;
    }

    public String getThemeName()
    {
        return themeName;
    }

    public boolean isSelected()
    {
        return selected;
    }
}
