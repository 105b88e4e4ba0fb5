/*
 * Wraps a single int color, set once at construction and exposed read-only.
 */
package com.ralmelor.indicakeypad.color_picker;

public class GridViewItem {
    public final int color;

    public GridViewItem(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
