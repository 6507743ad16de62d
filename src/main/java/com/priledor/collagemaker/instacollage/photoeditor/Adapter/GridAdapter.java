/*
 * Shows a horizontal strip of collage template previews with one index highlighted. Previews are
 * decoded from app assets: the highlighted one from its second preview path with the selected
 * tint, all others with the layout_sl tint. A tap moves the highlight, tells a UserMotionListener
 * host about the new template, redraws only the old and new cells and stores the index in
 * Grid_Edit_Activity.pos. selectedIndex is public and is the only selection state, so code that
 * changes it from outside must also notify the adapter.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.UserMotionListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
    Activity context;
    List<CollageViewDataSet> collageViewDataSetList;
    /**
     * Position of the highlighted template; a value outside the list highlights nothing.
     */
    public int selectedIndex;
    LayoutInflater inflater;

    public GridAdapter(Activity context, List<CollageViewDataSet> collageViewDataSetList, int selectedIndex) {
        this.context = context;
        this.collageViewDataSetList = collageViewDataSetList;
        this.selectedIndex = selectedIndex;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_fragment_grid_navigation,parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CollageViewDataSet collageViewDataSet = collageViewDataSetList.get(position);
        String preview_path = customPath2ImageLoaderPath(collageViewDataSet.getPreviewPhotoPath());
        String selectedPreview = customPath2ImageLoaderPath(collageViewDataSet.getPreviewPhotoPath2());
        AssetManager assets = context.getAssets();
        Log.d("Data", "onBindViewHolder: ====>"+selectedPreview);
        if(position==selectedIndex){
            try {
                // The bitmap is decoded on the calling thread before Glide gets it. An
                // IOException, such as from a missing asset, is only logged, and the cell keeps
                // whatever image and tint it had.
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
                // The old index is kept so both cells are redrawn; moving from 2 to 5 rebinds
                // cells 2 and 5 only.
                int preSelectedIndex = selectedIndex;
                selectedIndex = position;
                // The host learns of the new template before the cells are redrawn, and only if
                // the activity implements UserMotionListener.
                if(context instanceof UserMotionListener){
                    ((UserMotionListener)context).onTemplateChange(true,collageViewDataSet);
                }
                notifyItemChanged(preSelectedIndex);
                notifyItemChanged(selectedIndex);
                Grid_Edit_Activity.pos = selectedIndex;
            }
        });
    }

    @Override
    public int getItemCount() {
        return collageViewDataSetList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView templatePreview;

        public ViewHolder(View itemView) {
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
