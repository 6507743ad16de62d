/*
 * Lists place-name strings, inflating a new search_item row for each position and setting its text
 * from the given list.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priledor.collagemaker.instacollage.photoeditor.R;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    /**
     * Holds only the text view of the most recently built row and is overwritten on each getView
     * call.
     */
    private TextView search_place_name;
    ArrayList<String> search_place;

    public SearchAdapter(Activity activity, ArrayList<String> search_place) {
        this.activity = activity;
        this.search_place = search_place;
        // getView needs this inflater, so the adapter must be built with a non-null activity
        // before any row can be shown.
        if (activity != null) {
            this.inflater = LayoutInflater.from(activity);
        }
    }

    public int getCount() {
        return this.search_place.size();
    }

    /**
     * Returns the position, not the string at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = this.inflater.inflate(R.layout.search_item, parent, false);
        this.search_place_name = v.findViewById(R.id.search_place_name);
        this.search_place_name.setText(this.search_place.get(position));
        return v;
    }
}
