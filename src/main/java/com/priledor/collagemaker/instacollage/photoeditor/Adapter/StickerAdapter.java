/*
 * Fills a grid with the stickers of one category, chosen by index into the static
 * ImageFolder_Activity.stickerLists. Each cell builds an asset path from the category name and
 * file name and loads it with Glide from the android_asset URI. An exception or out-of-memory
 * error while loading is logged, and the cell is returned without an image.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.ImageFolder_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.R;

import java.io.File;

public class StickerAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    /**
     * Category index into ImageFolder_Activity.stickerLists; that list must already be filled
     * before the grid asks for a count.
     */
    int index;

    public StickerAdapter(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
        if (activity != null) {
            this.inflater = LayoutInflater.from(activity);
        }
    }

    public int getCount() {
        return ImageFolder_Activity.stickerLists.get(this.index).getStickerslist().size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = this.inflater.inflate(R.layout.griditem_sticker, parent, false);
        ImageView iv_preview = v.findViewById(R.id.iv_preview);
        LinearLayout sticker_square = v.findViewById(R.id.sticker_square);
        try {
            File image_path = new File("sticker/" + ImageFolder_Activity.stickerLists.get(this.index).getStickers_name() + "/" + ImageFolder_Activity.stickerLists.get(this.index).getStickerslist().get(position));
            Glide.with(this.activity).load("file:///android_asset/" + image_path).into(iv_preview);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            Log.e("Sticker", "outOfMemoryError");
            e2.printStackTrace();
        }
        return v;
    }
}
