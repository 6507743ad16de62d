/*
 * Lists background pattern thumbnails from drawable resource ids and, on tap, paints the chosen
 * background onto the collage view that Grid_Edit_Activity holds in a static field. Item 0 resets
 * the background to plain white instead of applying a pattern. Only the other items are recorded
 * in BackgroundFragment.pos, so that field keeps the last pattern choice even after white is
 * picked.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Fragment.BackgroundFragment;
import com.priledor.collagemaker.instacollage.photoeditor.R;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {

    /**
     * Drawable resource ids; the drawable at index 0 is only used as a thumbnail, because tapping
     * it applies white instead.
     */
    int[] textPatternImages;
    Activity activity;
    LayoutInflater inflater;

    public BackgroundAdapter(Activity activity, int[] textPatternImages) {
        this.activity = activity;
        this.textPatternImages = textPatternImages;
        this.inflater = LayoutInflater.from(this.activity);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_fragment_grid_navigation,parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The thumbnail shows the same drawable that a tap on this item applies.
        Glide.with(activity).load(textPatternImages[position]).into(holder.templatePreview_back);
        holder.templatePreview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, and Grid_Edit_Activity.collageCombineView
                // is read statically, so it must already be set when a tap arrives.
                if (position==0)
                {
                    Grid_Edit_Activity.collageCombineView.setBackgroundColor(Color.WHITE);
                }
                else
                {
                    // Tapping item 3 sets the background to textPatternImages[3] and stores 3 in
                    // BackgroundFragment.pos.
                    Grid_Edit_Activity.collageCombineView.setBackground(activity.getResources().getDrawable(textPatternImages[position]));
                    BackgroundFragment.pos = position;
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return textPatternImages.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView templatePreview_back;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            templatePreview_back = itemView.findViewById(R.id.iv_template_preview);
        }
    }

}
