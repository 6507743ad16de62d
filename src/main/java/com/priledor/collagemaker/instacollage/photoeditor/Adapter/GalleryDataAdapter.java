/*
 * Shows a grid of photos for choosing the pictures of one collage; the selection is kept in
 * MyApplication, not in this adapter. A tap toggles the photo in that selection and keeps the
 * count at most combination+2. It shows or hides the tick overlay and the activity's static
 * selected_button and selecte_recycler, then reports the new count and position to
 * ImageFolder_Activity. The activity passed in must be an ImageFolder_Activity, because of these
 * casts.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.ImageFolder_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Model.pictureFacer;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.utils.MyApplication;

import java.util.ArrayList;

public class GalleryDataAdapter extends BaseAdapter {
     private Activity activity;
    private ArrayList<pictureFacer> imagesData;
    private boolean isLongPress = false;
    LayoutInflater inflater;
    /**
     * Static, and reassigned from MyApplication.getInstance() by every new adapter.
     */
    public static MyApplication application;
    /**
     * The limit on selected photos is combination+2; a value of 2 allows four photos.
     */
    int combination;

    public GalleryDataAdapter(Activity activity, ArrayList<pictureFacer> imagesData, int combination) {
        application = MyApplication.getInstance();
        this.activity = activity;
        this.imagesData = imagesData;
        this.combination = combination;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return imagesData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call instead of reusing convertView, so each cell's
        // listener captures its own position.
        final View view = inflater.inflate(R.layout.item_gallery, parent, false);
        final ImageView guideImage = view.findViewById(R.id.img_folder);
        final LinearLayout selectedImage = view.findViewById(R.id.selected_image);
        final RelativeLayout layout_select = view.findViewById(R.id.layout_select);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Each thumbnail is a square one quarter of the screen width, such as 270 by 270 pixels on
        // a screen 1080 pixels wide.
        guideImage.getLayoutParams().height = (displayMetrics.widthPixels / 4);
        guideImage.getLayoutParams().width = (displayMetrics.widthPixels / 4);
        guideImage.invalidate();
        Glide.with(activity).load(imagesData.get(position).getPicturePath()).apply(new RequestOptions()).into(guideImage);
        if (isLongPress) {
            layout_select.setVisibility(View.VISIBLE);
        } else {
            layout_select.setVisibility(View.GONE);
        }

        // This check runs after the long-press one and decides the final visibility, so the
        // overlay shows whether the photo is in the shared selection.
        if (application.getSelectedImages().contains(imagesData.get(position))) {
            layout_select.setVisibility(View.VISIBLE);
        } else {
            layout_select.setVisibility(View.GONE);
        }

        selectedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLongPress = true;
                // combination 0 stands for a two-photo collage
                if(MyApplication.selectedImages.size() < combination+2){
                    layout_select.setVisibility(View.VISIBLE);
                    if (application.getSelectedImages().contains(imagesData.get(position))) {
                        application.getSelectedImages().remove(imagesData.get(position));
                        layout_select.setVisibility(View.GONE);
                        // When the selection becomes empty, the activity's selection button and
                        // list are hidden.
                        if (MyApplication.selectedImages.size() == 0) {
                            ImageFolder_Activity.selected_button.setVisibility(View.GONE);
                            ImageFolder_Activity.selecte_recycler.setVisibility(View.GONE);
                        }
                    } else {
                        application.getSelectedImages().add(imagesData.get(position));
                        layout_select.setVisibility(View.VISIBLE);
                        ImageFolder_Activity.selected_button.setVisibility(View.VISIBLE);
                        ImageFolder_Activity.selecte_recycler.setVisibility(View.VISIBLE);
                    }
                    ((ImageFolder_Activity) activity).setSelectedData(MyApplication.selectedImages.size());
                    ((ImageFolder_Activity) activity).setAdapter(position);
                }else{
                    // At the limit a tap can only deselect. With combination 1 and three photos
                    // chosen, tapping an unchosen photo only shows the toast.
                    if (application.getSelectedImages().contains(imagesData.get(position))) {
                        application.getSelectedImages().remove(imagesData.get(position));
                        layout_select.setVisibility(View.GONE);
                        if (MyApplication.selectedImages.size() == 0) {
                            ImageFolder_Activity.selected_button.setVisibility(View.GONE);
                            ImageFolder_Activity.selecte_recycler.setVisibility(View.GONE);
                        }
                        ((ImageFolder_Activity) activity).setSelectedData(MyApplication.selectedImages.size());
                        ((ImageFolder_Activity) activity).setAdapter(position);
                    }else{
                        Toast.makeText(activity, "you can't select More than "+(combination+2)+" images", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        return view;
    }
}
