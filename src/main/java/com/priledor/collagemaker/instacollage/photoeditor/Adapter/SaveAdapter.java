/*
 * Shows saved images in a grid with one cell per entry of the list passed in by the activity, each
 * cell sized from a third of the screen width. Each cell loads its image path with Glide and wires
 * three actions. A confirmed delete removes the file through its content URI and the file system,
 * then drops the entry from the list. A share opens a chooser with the file's content URI. A tap
 * on the cell opens a viewer activity with the path. The list is held by reference, so removals
 * here also change the caller's list.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.All_Save_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Saveimage_Show;
import com.priledor.collagemaker.instacollage.photoeditor.Model.Save_Image_Data;
import com.priledor.collagemaker.instacollage.photoeditor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class SaveAdapter extends BaseAdapter {
    /**
     * Backing list shared with the activity; getCount reads its size on each call, so removing an
     * entry and calling notifyDataSetChanged shrinks the grid.
     */
    ArrayList<Save_Image_Data> allFiles;
    All_Save_Activity all_save_activity;
    LayoutInflater inflater;

    public SaveAdapter(All_Save_Activity all_save_activity, ArrayList<Save_Image_Data> allFiles) {
        this.all_save_activity = all_save_activity;
        this.allFiles = allFiles;
        this.inflater = LayoutInflater.from(all_save_activity);
    }

    public int getCount() {
        return this.allFiles.size();
    }

    /**
     * Returns the position itself, not the Save_Image_Data; a caller that needs the entry must
     * index allFiles.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh cell is inflated on every call and convertView is ignored, so each cell's listeners
     * capture the position of this call.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = this.inflater.inflate(R.layout.save_item, parent, false);
        ImageView img = v.findViewById(R.id.save_image);
        FrameLayout image_back = v.findViewById(R.id.image_back);
        ImageView save_delete = v.findViewById(R.id.save_delete);
        ImageView save_share = v.findViewById(R.id.save_share);
        DisplayMetrics displayMetrics = this.all_save_activity.getResources().getDisplayMetrics();
        int space = this.all_save_activity.getResources().getDimensionPixelSize(R.dimen._16sdp);
        // Height is a third of the full width while width first takes off the _16sdp spacing, so
        // cells are a little taller than wide; e.g. a 1080 px screen with 48 px spacing gives 344
        // px wide by 360 px tall.
        image_back.getLayoutParams().height = displayMetrics.widthPixels / 3;
        image_back.getLayoutParams().width = (displayMetrics.widthPixels - space) / 3;
        image_back.invalidate();
        // The image gets the same size as its frame so it fills the cell.
        img.getLayoutParams().height = displayMetrics.widthPixels / 3;
        img.getLayoutParams().width = (displayMetrics.widthPixels - space) / 3;
        img.invalidate();
        Glide.with(this.all_save_activity).load(this.allFiles.get(position).getShow_path()).apply(new RequestOptions()).into(img);
        save_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(all_save_activity);
                builder.setMessage("Are you sure do you want to delete?");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion runs in two steps: a content resolver delete on the
                        // FileProvider URI, then a file-system delete of the same path. An
                        // IOException from the second step is only printed, and the entry is still
                        // removed from the list.
                        File del_temp = new File(allFiles.get(position).getShow_path());
                        // The authority is the package name plus .provider, which has to match a
                        // FileProvider declared for the app; getUriForFile throws if the path lies
                        // outside that provider's configured roots.
                        Uri image_file = FileProvider.getUriForFile(all_save_activity, all_save_activity.getApplicationContext().getPackageName() + ".provider", del_temp);
                        all_save_activity.getContentResolver().delete(image_file, null, null);
                        try {
                            FileUtils.deleteDirectory(del_temp);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // position is the value captured when this cell was built;
                        // notifyDataSetChanged rebuilds every cell, so later taps use the shifted
                        // positions.
                        allFiles.remove(position);
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                builder.setCancelable(true);
            }
        });
        save_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String photo_path = allFiles.get(position).getShow_path();
                File image_path = new File(photo_path);
                // Uses the same provider authority as delete, so the receiving app gets a content
                // URI rather than a raw file path.
                Uri image_uri = FileProvider.getUriForFile(all_save_activity, all_save_activity.getPackageName() + ".provider", image_path);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                // Lets the receiving app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_SUBJECT, all_save_activity.getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_STREAM, image_uri);
                // The text extra carries the app name and a store page address built from this
                // package name.
                intent.putExtra(Intent.EXTRA_TEXT, all_save_activity.getResources().getString(R.string.app_name) + " Created By :" + "\n" + ("https://play.google.com/store/apps/details?id=" + all_save_activity.getPackageName()));
                intent.setType("image/*");
                all_save_activity.startActivity(Intent.createChooser(intent, "Share with..."));
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the file path under the key img_show, which the viewer has to read with
                // that same key.
                Intent i = new Intent(all_save_activity, Saveimage_Show.class);
                i.putExtra("img_show", allFiles.get(position).getShow_path());
                all_save_activity.startActivity(i);
            }
        });
        return v;
    }
}
