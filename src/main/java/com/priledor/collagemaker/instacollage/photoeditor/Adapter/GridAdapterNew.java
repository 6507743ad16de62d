/*
 * Shows the same template strip as GridAdapter, but the highlight is kept in each
 * CollageViewDataSet's selected flag rather than as an index in the adapter. As a result the
 * choice carries over when a new adapter is built over the same model objects. A tap clears every
 * flag, sets the tapped one, tells a UserMotionListener host, redraws the whole list and writes
 * the position into Grid_Edit_Activity.pos. Flags set from outside without clearing the others can
 * make several cells show as selected.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.UserMotionListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class GridAdapterNew extends RecyclerView.Adapter<GridAdapterNew.ViewHolder> {
    Activity context;
    List<CollageViewDataSet> collageViewDataSetList;
    LayoutInflater inflater;

    public GridAdapterNew(Activity context, List<CollageViewDataSet> collageViewDataSetList) {
        this.context = context;
        this.collageViewDataSetList = collageViewDataSetList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_fragment_grid_navigation,parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final CollageViewDataSet collageViewDataSet = collageViewDataSetList.get(position);
        String preview_path = customPath2ImageLoaderPath(collageViewDataSet.getPreviewPhotoPath());
        String selectedPreview = customPath2ImageLoaderPath(collageViewDataSet.getPreviewPhotoPath2());
        AssetManager assets = context.getAssets();
        Log.d("Data", "onBindViewHolder: ====>"+selectedPreview);
        Log.e("IsSelected =", collageViewDataSet.isSelected()+"");
        // The selected state is read from the model on every bind, so the display follows the
        // flags rather than anything stored in the holder.
        if(collageViewDataSet.isSelected()){
            try {
                // The bitmap is decoded on the calling thread and then passed to Glide. An
                // IOException is only logged, and the cell keeps its previous image and tint.
                InputStream stream = assets.open(selectedPreview);
                Bitmap decodeStream = BitmapFactory.decodeStream(stream);
                stream.close();
                Glide.with(context).load(decodeStream).into(holder.templatePreview);
                holder.templatePreview.setColorFilter(context.getResources().getColor(R.color.selected));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else{
            try {
                InputStream stream = assets.open(preview_path);
                Bitmap decodeStream = BitmapFactory.decodeStream(stream);
                stream.close();
                Glide.with(context).load(decodeStream).into(holder.templatePreview);
                holder.templatePreview.setColorFilter(context.getResources().getColor(R.color.layout_sl));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        holder.templatePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first means that exactly one item is flagged after a tap.
                for (int i = 0; i < collageViewDataSetList.size(); i++) {
                    collageViewDataSetList.get(i).setSelected(false);
                }
                collageViewDataSetList.get(position).setSelected(true);
                if(context instanceof UserMotionListener){
                    ((UserMotionListener)context).onTemplateChange(true,collageViewDataSet);
                }
                // The full refresh also redraws the previously selected cell, whose position is
                // not tracked here.
                notifyItemChanged(position);
                notifyDataSetChanged();
                Grid_Edit_Activity.pos = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return collageViewDataSetList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView templatePreview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            templatePreview = itemView.findViewById(R.id.iv_template_preview);
        }
    }

    public String customPath2ImageLoaderPath(String customPath){
        if(customPath.startsWith("assets://")){
            return customPath.replaceFirst("assets://","");
        }
        return null;
    }

}
