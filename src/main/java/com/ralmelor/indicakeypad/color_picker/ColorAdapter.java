/*
 * Fills the picker grid with one plain view per GridViewItem, with that item's colour as its
 * background. Recycled views are reused and only recoloured.
 */
package com.ralmelor.indicakeypad.color_picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One square cell per colour of the picker grid, filled with that colour.
 */
public class ColorAdapter extends ArrayAdapter<GridViewItem> {
    private final int mSize;

    public ColorAdapter(Context context, ArrayList<GridViewItem> items) {
        super(context, 0, items);
        // Converts 64 density-independent pixels to pixels. For example, density 2.0 gives 128 px;
        // the cast drops any fraction.
        mSize = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View square = convertView;
        if (square == null) {
            square = new View(getContext());
            square.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mSize));
        }
        square.setBackgroundColor(getItem(position).getColor());
        return square;
    }
}
