/*
 * Shows filter preview thumbnails from an array of TattooFilter entries and reports taps to a
 * MyItemClickListener along with the tapped position. Each ViewHolder receives the listener when
 * it is created. setItemClickListener therefore has to be called before the list first lays out;
 * holders built earlier keep whatever listener was current then, possibly none.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.priledor.collagemaker.instacollage.photoeditor.Filter.TattooFilter;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.MyItemClickListener;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    /**
     * Starts at -1, meaning no filter is chosen; it is changed only through setSelectedPosition.
     */
    private int selectedPosition = -1;
    private boolean isSingle;
    TattooFilter[] thumbs;
    Context context;
    private MyItemClickListener clickListener;

    public FilterAdapter(Context mContext, TattooFilter[] filters) {
        this.context = mContext;
        this.thumbs = filters;
    }

    public FilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        // Inflating with a null parent means the layout_ attributes on the item's root are not
        // applied, and the layout manager supplies default layout parameters instead.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_filter, null), clickListener);
    }

    @Override
    public void onBindViewHolder(FilterAdapter.ViewHolder viewHolder,
                                 final int position) {

        // Only the preview image is bound; the row gets no per-position state here.
        viewHolder.ivFilter.setImageResource(thumbs[position].getPreviewResId());


    }

    @Override
    public int getItemCount() {
        return thumbs.length;
    }


    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id stays tied to a filter only while the array keeps its
        // order.
        return position;
    }

    public void isSingleFilter(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView ivFilter;
        LinearLayout row;
        private MyItemClickListener clickListeners;

        public ViewHolder(View view, MyItemClickListener clickListeners) {
            super(view);
            ivFilter = view.findViewById(R.id.iv_filter);
            row = view.findViewById(R.id.row);
            this.clickListeners = clickListeners;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener the tap does nothing; otherwise the listener gets the clicked view
            // and the holder's position.
            if (clickListeners != null) {
                clickListeners.OnItemClick(v, getPosition());
            }
        }
    }

}
