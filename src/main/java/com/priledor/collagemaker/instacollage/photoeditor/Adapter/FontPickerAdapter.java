/*
 * Lists font files from the assets folder textfonts, drawing each row in its own typeface, and on
 * tap tells Textsticker_Activity which index was chosen. The activity passed in must be a
 * Textsticker_Activity, because the click handler casts to it.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Textsticker_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.R;

public class FontPickerAdapter extends RecyclerView.Adapter<FontPickerAdapter.ViewHolder> {

    /**
     * File names relative to textfonts/; an entry x.ttf is read from the asset textfonts/x.ttf.
     */
    String[] data;
    Activity ctx;

    public FontPickerAdapter(Activity ctx, String[] data) {
        this.ctx = ctx;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.grid_item_font, viewGroup, false);
        return new FontPickerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // A new Typeface is read from assets on every bind. A name that does not exist under
        // textfonts makes createFromAsset throw.
        final Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), "textfonts/" + data[position]);
        viewHolder.tvFont.setTextColor(ctx.getResources().getColor(R.color.white));
        viewHolder.tvFont.setTypeface(typeface);
        // Only the index goes back to the activity, so the activity's own font list must be in the
        // same order as data.
        viewHolder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Textsticker_Activity) ctx).setTextStyle(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFont;
        LinearLayout lout_main;

        public ViewHolder(View v) {
            super(v);

            tvFont = v.findViewById(R.id.tvFont);
            lout_main = v.findViewById(R.id.lout_main);
        }
    }
}
