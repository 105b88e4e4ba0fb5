package com.ralmelor.indicakeypad.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmelor.indicakeypad.pojo.Theme;
import com.ralmelor.mox.keypad.wla3.R;

import java.util.ArrayList;

/**
 * Grid cells of the theme selector: each theme's thumbnail and name. The current theme is framed
 * in the highlight colour and its name carries a check mark.
 */
public class ThemeAdapter extends ArrayAdapter<Theme> {

    public ThemeAdapter(Context context, ArrayList<Theme> themes) {
        super(context, 0, themes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.theme_grid_item, parent, false);
            holder = new ViewHolder();
            holder.thumb = (ImageView) convertView.findViewById(R.id.theme_thumb);
            holder.name = (TextView) convertView.findViewById(R.id.theme_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Theme theme = getItem(position);
        holder.thumb.setImageResource(theme.getThumb());
        // Set on every bind, because a recycled cell keeps the previous theme's mark.
        if (theme.isSelected()) {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.row_pressed));
            holder.name.setText("\u2713 " + theme.getThemeName());
            holder.name.setTypeface(null, Typeface.BOLD);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.name.setText(theme.getThemeName());
            holder.name.setTypeface(null, Typeface.NORMAL);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView thumb;
        TextView name;
    }
}
