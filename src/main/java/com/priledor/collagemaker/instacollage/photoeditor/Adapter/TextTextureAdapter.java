/*
 * Lists text texture choices as a RecyclerView grid from an array of drawable resource ids and
 * reports the tapped index to Textsticker_Activity.setTextTexture. Row 0 always shows the not_back
 * drawable instead of data[0]. Every other row shows its own id from the array.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Textsticker_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.R;

public class TextTextureAdapter extends RecyclerView.Adapter<TextTextureAdapter.ViewHolder> {
    Activity ctx;
    int[] data;
    boolean isPatternview = false;
    LayoutInflater inflater;

    /**
     * The activity passed in must be a Textsticker_Activity, because the click handler casts ctx
     * to that type.
     */
    public TextTextureAdapter(Activity act, int[] ids, boolean patternview) {
        this.inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ctx = act;
        this.isPatternview = patternview;
        this.data = ids;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_signature_color, parent, false));
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Position 0 ignores data[0] but is still counted by getItemCount; e.g. a 5-id array
            // gives row 0 plus rows 1 to 4 showing data[1] to data[4].
            if (position == 0) {
                holder.ivimg.setBackgroundResource(R.drawable.not_back);
            } else {
                holder.ivimg.setBackgroundResource(this.data[position]);
            }
            // The try covers only setting the background and attaching the listener; the cast and
            // call inside onClick run later, outside it.
            holder.lout_main.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ((Textsticker_Activity) ctx).setTextTexture(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getItemCount() {
        return this.data.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lout_main;
        ImageView ivimg;

        public ViewHolder(View itemView) {
            super(itemView);
            this.lout_main = itemView.findViewById(R.id.lout_main);
            this.ivimg = itemView.findViewById(R.id.ivimg);
        }
    }
}
