/*
 * Stand-in for the colour picker library's ColorPickerView (com.flask.colorpicker, not served
 * here): a grid of colour swatches sampled from a colour wheel, `density` hues round the circle at
 * a few saturations. A tap selects a swatch (marked with a tick) and tells the listener.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

public class ColorPickerView extends GridView {

    public enum WHEEL_TYPE {
        CIRCLE
    }

    private static final int RINGS = 3;
    private final int[] colors;
    private int selectedColor;

    public ColorPickerView(Context context, int density, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        selectedColor = initialColor;
        colors = new int[density * RINGS];
        for (int ring = 0; ring < RINGS; ring++) {
            for (int i = 0; i < density; i++) {
                colors[ring * density + i] = Color.HSVToColor(new float[]{360f * i / density, (RINGS - ring) / (float) RINGS, 1f});
            }
        }
        setNumColumns(density);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return colors.length;
            }

            @Override
            public Object getItem(int position) {
                return colors[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView swatch = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                swatch.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (32 * getResources().getDisplayMetrics().density)));
                swatch.setGravity(Gravity.CENTER);
                swatch.setBackgroundColor(colors[position]);
                swatch.setText(colors[position] == selectedColor ? "\u2713" : "");
                return swatch;
            }
        };
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedColor = colors[position];
                adapter.notifyDataSetChanged();
                listener.onColorSelected(selectedColor);
            }
        });
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
