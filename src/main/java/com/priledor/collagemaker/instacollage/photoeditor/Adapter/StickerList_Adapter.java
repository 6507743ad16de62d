/*
 * Shows one preview per sticker category in a RecyclerView strip and reports taps to a listener.
 * Item size is fixed at construction from the screen width. Each bind decodes the category's first
 * file from assets into a bitmap, which Glide then displays. Clicks go from the ViewHolder to the
 * MyItemClickListener set through setItemClickListener. Each holder copies the listener once when
 * it is created, so the listener has to be set before holders are made.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Sticker_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Model.StickerList;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.MyItemClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerList_Adapter extends RecyclerView.Adapter<StickerList_Adapter.ViewHolder> {
    Sticker_Activity activity;
    private final int height;
    LayoutInflater inflater;
    private MyItemClickListener mItemClickListener;
    ArrayList<StickerList> stickerLists;
    private final int width;

    /**
     * Only holders created after this call see the new listener.
     */
    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public StickerList_Adapter(Sticker_Activity activity, ArrayList<StickerList> stickerLists) {
        this.activity = activity;
        this.stickerLists = stickerLists;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each item is a fifth of the screen width wide and a sixth of it tall; e.g. 1080 px gives
        // 216 by 180 px.
        this.width = displayMetrics.widthPixels / 5;
        this.height = displayMetrics.widthPixels / 6;
        this.inflater = LayoutInflater.from(this.activity);
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView.LayoutParams set just below decide the item
        // size rather than the layout's root attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_list_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(this.width, this.height));
        return new ViewHolder(view, this.mItemClickListener);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        AssetManager asset = this.activity.getAssets();
        try {
            // Reads the first file of the category, so every category needs at least one entry in
            // its stickers list.
            InputStream stream = asset.open("sticker/" + this.stickerLists.get(position).getStickers_name() + "/" + this.stickerLists.get(position).getStickerslist().get(0));
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // The stream is closed only after a decode; an IOException from open or close is
            // printed and the holder keeps whatever image it showed before.
            stream.close();
            Glide.with(this.activity).load(bitmap).into(holder.iv_preview);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getItemCount() {
        return this.stickerLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_preview;
        private MyItemClickListener mItemClickListener;

        public ViewHolder(View itemView, MyItemClickListener itemClickListener) {
            super(itemView);
            this.iv_preview = itemView.findViewById(R.id.iv_preview);
            this.mItemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        /**
         * Sends the holder's position; nothing is sent when no listener was set when this holder
         * was created.
         */
        public void onClick(View view) {
            if (this.mItemClickListener != null) {
                this.mItemClickListener.onStickerClick(view, getPosition());
            }
        }
    }
}
