/*
 * Shows a vertical list of template groups, one row per entry of the outer list, and gives each
 * row its own horizontal grid of that group's templates through SubCombination_Adapter. The row
 * position goes both to the sub-adapter and into the title. The outer list must therefore be
 * ordered by photo count, rising from two.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.All_Combination_Images;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;
import com.priledor.collagemaker.instacollage.photoeditor.R;

import java.util.List;

public class AllCombination_image_Adapter extends RecyclerView.Adapter<AllCombination_image_Adapter.ViewHolder> {
    All_Combination_Images activity;
    LayoutInflater inflater;
    /**
     * The outer index picks a group and the inner list holds that group's templates, so the outer
     * size is the number of rows.
     */
    List<List<CollageViewDataSet>> allTemplates_show;

    public AllCombination_image_Adapter(All_Combination_Images activity, List<List<CollageViewDataSet>> allTemplates_show) {
        this.activity = activity;
        this.allTemplates_show = allTemplates_show;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.allcombination_image_item,parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // A new sub-adapter and layout manager are built on every bind, so a recycled row never
        // keeps the templates of the group it showed before.
        final SubCombination_Adapter sub_adapter = new SubCombination_Adapter(activity,allTemplates_show.get(position),position);
        // The grid has two rows and scrolls sideways, filling column by column; five templates
        // take three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(activity,2,GridLayoutManager.HORIZONTAL,false);
        holder.sub_recycler.setLayoutManager(layoutManager);
        holder.sub_recycler.setAdapter(sub_adapter);
        // The first group holds the two-photo templates
        holder.combination_title.setText((position+2)+" Photo Collage");
    }

    @Override
    public int getItemCount() {
        return allTemplates_show.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView sub_recycler;
        TextView combination_title;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sub_recycler = itemView.findViewById(R.id.sub_recycler);
            combination_title = itemView.findViewById(R.id.combination_title);
        }
    }
}
