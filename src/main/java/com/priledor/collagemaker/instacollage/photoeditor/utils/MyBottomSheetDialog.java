/*
 * Bottom sheet that lets the user pick a feeling sticker. A tap copies the chosen icon and name
 * into Sticker_Activity's static card views. After a delay, the card is captured as a bitmap and
 * becomes a Live_DrawableSticker. That sticker is added to Grid_Edit_Activity's static orignal
 * list and live sticker view, and the host activity finishes. The card is then restyled and
 * captured again for the copy list. Create it with newInstance, because onCreate reads its
 * arguments.
 */
package com.priledor.collagemaker.instacollage.photoeditor.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Sticker_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.Grid_Adapter;
import com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker.Live_DrawableSticker;
import com.priledor.collagemaker.instacollage.photoeditor.Model.Livesticker_maintain;
import com.priledor.collagemaker.instacollage.photoeditor.R;

public class MyBottomSheetDialog extends BottomSheetDialogFragment {

    String string;
    private GridView feel_grid;
    /**
     * feel and feel_name are parallel arrays of ten entries each, so the same grid position
     * selects an icon and its label.
     */
    int[] feel = {R.drawable.emotion_01, R.drawable.emotion_03, R.drawable.emotion_04, R.drawable.emotion_10, R.drawable.emotion_11, R.drawable.emotion_12, R.drawable.emotion_13, R.drawable.emotion_14, R.drawable.emotion_17, R.drawable.emotion_25};
    String[] feel_name = {"Happy", "Thankful", "Crazy", "Sad", "Loved", "Exhausted", "Rich", "Broken", "Angry", "Cool"};

    public static MyBottomSheetDialog newInstance(String s) {
        MyBottomSheetDialog myBottomSheetDialog = new MyBottomSheetDialog();
        Bundle args = new Bundle();
        args.putString("string", s);
        myBottomSheetDialog.setArguments(args);
        return myBottomSheetDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment was created through newInstance.
        string = getArguments().getString("string");
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_modal, container, false);
        feel_grid = v.findViewById(R.id.feel_grid);

        Grid_Adapter feelAdapter = new Grid_Adapter(getActivity(), feel, feel_name);
        feel_grid.setAdapter(feelAdapter);
        // Padding values are in pixels, not dp.
        feel_grid.setPadding(0, 8, 0, 8);

        feel_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Reused for both captures in one tap, so it holds the second capture afterwards.
            private Bitmap bitmap;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Glide loads asynchronously, so the card is captured after a 1000 ms delay
                // instead of at once.
                Glide.with(getActivity()).load(feel[position]).into(Sticker_Activity.feel_icon);
                Sticker_Activity.feeling_name.setText(feel_name[position]);
                final Activity activity = getActivity();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This first capture uses the card's current style. Its sticker goes into
                        // orignal and onto the live sticker view.
                        bitmap = loadView(Sticker_Activity.feeling_sticker);
                        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);

                        Livesticker_maintain model = new Livesticker_maintain();
                        model.setLive_drawableSticker(new Live_DrawableSticker(drawable, 2));
                        model.setStickertype("feel");
                        Grid_Edit_Activity.orignal.add(model);


                        Grid_Edit_Activity.live_sticker.addSticker(new Live_DrawableSticker(drawable, 2));
                        // The activity is taken at the tap, so the pick completes even if the
                        // sheet was dismissed during the delay.
                        activity.finish();

                        // Restyles the card with a transparent background, white text and a
                        // bordered back so the second capture differs from the first.
                        Sticker_Activity.feeling_sticker.setCardBackgroundColor(Color.TRANSPARENT);
                        Sticker_Activity.feeling_name.setTextColor(Color.WHITE);
                        Sticker_Activity.feel_default.setTextColor(Color.WHITE);
                        Sticker_Activity.feel_back.setBackgroundResource(R.drawable.trans_border_sticker);

                        bitmap = loadView(Sticker_Activity.feeling_sticker);
                        BitmapDrawable drawable1 = new BitmapDrawable(activity.getResources(), bitmap);


                        Livesticker_maintain model1 = new Livesticker_maintain();
                        model1.setLive_drawableSticker(new Live_DrawableSticker(drawable1, 2));
                        model1.setStickertype("feel");
                        // copy receives the restyled version, so orignal and copy each gain one
                        // entry per pick.
                        Grid_Edit_Activity.copy.add(model1);


                    }
                }, 1000);
            }
        });
        // A tap outside the sheet dismisses it.
        getDialog().setCanceledOnTouchOutside(true);

        return v;
    }

    /**
     * Toggles the drawing cache around the capture and returns the bitmap that loadBitmapFromView
     * draws.
     */
    public Bitmap loadView(CardView currentView) {
        currentView.setDrawingCacheEnabled(true);
        Bitmap b = loadBitmapFromView(currentView);
        currentView.setDrawingCacheEnabled(false);
        return b;
    }

    public Bitmap loadBitmapFromView(View v) {
        int width = v.getWidth();
        int height = v.getHeight();
        // Re-measures and lays out the view at its current size and at the origin, so the drawing
        // matches what is on screen. A width or height of 0 makes createBitmap throw.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }
}
