package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.All_Combination_Images;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.ImageFolder_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;
import com.priledor.collagemaker.instacollage.photoeditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SubCombination_Adapter extends RecyclerView.Adapter<SubCombination_Adapter.ViewHolder> {
    All_Combination_Images activity;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private Bitmap bitmap1;
    List<CollageViewDataSet> collageViewDataSets;
    LayoutInflater inflater;
    private int location;
    /**
     * Index of the combination group, sent on as the combination extra.
     */
    int positions;
    private int write_storage;

    public SubCombination_Adapter(All_Combination_Images activity, List<CollageViewDataSet> collageViewDataSets, int positions) {
        this.activity = activity;
        this.collageViewDataSets = collageViewDataSets;
        this.positions = positions;
        this.inflater = LayoutInflater.from(activity);
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.inflater.inflate(R.layout.subcombination_item, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        CollageViewDataSet data = this.collageViewDataSets.get(position);
        String path = customPath2ImageLoaderPath(data.getPreviewPhotoPath());
        String path2 = customPath2ImageLoaderPath(data.getPreviewPhotoPath2());
        AssetManager asset = this.activity.getAssets();
        try {
            // Only the first preview is shown. The second is decoded on each bind and kept in
            // bitmaps, which holds only the latest one.
            InputStream stream = asset.open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            // Glide receives an already decoded bitmap, so decoding happens here on the binding
            // thread rather than inside Glide's loader.
            Glide.with(this.activity).load(bitmap).into(holder.image_combination);
            InputStream stream2 = asset.open(path2);
            this.bitmap1 = BitmapFactory.decodeStream(stream2);
            stream2.close();
            this.bitmaps.clear();
            this.bitmaps.add(this.bitmap1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.image_combination.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both permission results are checked again on every tap, so a permission granted
                // after binding takes effect without a rebind.
                write_storage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                location = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                // Both storage write and fine location must be granted; otherwise the activity's
                // permission dialog is shown instead.
                if (write_storage == PackageManager.PERMISSION_GRANTED && location == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(activity, ImageFolder_Activity.class);
                    // combination carries this adapter's group index and comb_clicked the row
                    // index; e.g. group 2, row 0 opens the picker for the first layout of group 2.
                    intent.putExtra("combination", positions);
                    intent.putExtra("comb_clicked", position);
                    activity.startActivity(intent);
                    return;
                }
                activity.initPermissionDialog();
            }
        });
    }

    public String customPath2ImageLoaderPath(String path) {
        if (path.startsWith("assets://")) {
            return path.replaceFirst("assets://", "");
        }
        return null;
    }

    public int getItemCount() {
        return this.collageViewDataSets.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_combination;

        public ViewHolder(View v) {
            super(v);
            this.image_combination = v.findViewById(R.id.image_combination);
        }
    }
}
