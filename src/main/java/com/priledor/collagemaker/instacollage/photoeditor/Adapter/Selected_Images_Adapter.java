/*
 * Shows the pictures picked so far as a RecyclerView strip, loading each picture path with Glide.
 * Tapping a row's deselect icon removes that picture from the list shared with
 * ImageFolder_Activity. It then hides the activity's static selected button and strip when nothing
 * is left, or passes the new count to setSelectedData otherwise. Finally it asks the activity's
 * fragment refresh listener to refresh and rebinds the whole strip.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.ImageFolder_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Model.pictureFacer;
import com.priledor.collagemaker.instacollage.photoeditor.R;

import java.util.ArrayList;

public class Selected_Images_Adapter extends RecyclerView.Adapter<Selected_Images_Adapter.ViewHolder> {
    ImageFolder_Activity activity;
    LayoutInflater inflater;
    ArrayList<pictureFacer> selectedImages;

    public Selected_Images_Adapter(ImageFolder_Activity activity, ArrayList<pictureFacer> selectedImages) {
        this.activity = activity;
        this.selectedImages = selectedImages;
        this.inflater = LayoutInflater.from(this.activity);
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.inflater.inflate(R.layout.selected_image_item, parent, false));
    }

    /**
     * position is captured at bind time; notifyDataSetChanged after a removal rebinds every row,
     * so each listener gets the current index.
     */
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Glide.with(this.activity).load(this.selectedImages.get(position).getPicturePath()).into(holder.select_image);
        holder.dselect_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedImages.remove(position);
                if (selectedImages.size() == 0) {
                    ImageFolder_Activity.selected_button.setVisibility(View.GONE);
                    ImageFolder_Activity.selecte_recycler.setVisibility(View.GONE);
                } else {
                    activity.setSelectedData(selectedImages.size());
                }
                // Runs in both branches, so the fragment is refreshed even when the selection
                // becomes empty; getFragmentRefreshListener must return a listener set before any
                // tap.
                activity.getFragmentRefreshListener().onRefresh();
                notifyDataSetChanged();
            }
        });
    }

    public int getItemCount() {
        return this.selectedImages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView dselect_image;
        ImageView select_image;

        public ViewHolder(View v) {
            super(v);
            this.select_image = v.findViewById(R.id.select_image);
            this.dselect_image = v.findViewById(R.id.dselect_image);
        }
    }
}
