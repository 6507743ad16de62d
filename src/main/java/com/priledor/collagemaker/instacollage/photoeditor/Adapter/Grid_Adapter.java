/*
 * Builds a grid of labelled icons from two parallel arrays: drawable ids in feel, loaded with
 * Glide, and captions in feel_name. The length of feel sets the count, so feel_name must be at
 * least as long. Each getView call inflates a fresh grid_item.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.priledor.collagemaker.instacollage.photoeditor.R;

public class Grid_Adapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    int[] feel;
    String[] feel_name;
    /**
     * Reassigned on every getView call, so these fields hold the views of the cell built most
     * recently.
     */
    private ImageView feel_icon;
    private TextView feeling_name;
    /**
     * Static and overwritten by every getView call, so it points to the card of the cell built
     * most recently, not to any fixed position.
     */
    public static CardView sticker_feeling;

    public Grid_Adapter(Activity mContext, int[] feels, String[] feel_names) {
        this.activity = mContext;
        this.feel = feels;
        this.feel_name = feel_names;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return feel.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.grid_item, parent, false);
        feel_icon = view.findViewById(R.id.feel_icon);
        feeling_name = view.findViewById(R.id.feeling_name);
        sticker_feeling = view.findViewById(R.id.sticker_feeling);
        Glide.with(activity).load(feel[position]).into(feel_icon);
        feeling_name.setText(feel_name[position]);
        return view;
    }
}
