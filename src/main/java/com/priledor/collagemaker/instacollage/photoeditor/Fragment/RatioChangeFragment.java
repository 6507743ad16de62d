/*
 * Offers six aspect-ratio buttons for the collage area. A tap stores the ratio's index in the
 * static Grid_Edit_Activity.ratioIndex, highlights that button through selected and calls
 * ratioChange. ratioChange sizes the area from the screen width and applies the size to
 * Grid_Edit_Activity.fl_main_area. Like the other navigation fragments, it registers with
 * NavigationFragmentManager while resumed.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.UserMotionListener;
import com.priledor.collagemaker.instacollage.photoeditor.utils.CollageUtil;

public class RatioChangeFragment extends Fragment implements View.OnClickListener {
    private ImageView ratio_12,ratio_34,ratio_43,ratio_23,ratio_11,ratio_32;
    /**
     * Width divided by height, indexed by ratioIndex: 1:1, 1:2, 2:3, 3:4, 4:3, 3:2. ratioIndex
     * must stay within 0 to 5 for both this array and selected.
     */
    private final float[] ALLSIZERATIO = {1.0f, 1 / 2.0f, 0.666667f, 0.75f, 4/3f, 1.5f};
    private LinearLayout scroll_lin;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ratio_change, container, false);

        ratio_11 = view.findViewById(R.id.ratio_11);
        ratio_34 = view.findViewById(R.id.ratio_34);
        ratio_43 = view.findViewById(R.id.ratio_43);
        ratio_12 = view.findViewById(R.id.ratio_12);
        ratio_23 = view.findViewById(R.id.ratio_23);
        ratio_32 = view.findViewById(R.id.ratio_32);

        ratio_11.setOnClickListener(this);
        ratio_12.setOnClickListener(this);
        ratio_34.setOnClickListener(this);
        ratio_43.setOnClickListener(this);
        ratio_23.setOnClickListener(this);
        ratio_32.setOnClickListener(this);

        scroll_lin = view.findViewById(R.id.scroll_lin);
        // Highlights the button for the index already stored, so reopening the panel shows the
        // current choice.
        selected();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ratio_11:
                Grid_Edit_Activity.ratioIndex=0;
                selected();
                ratioChange();
                break;
            case R.id.ratio_12:
                Grid_Edit_Activity.ratioIndex=1;
                selected();
                ratioChange();
                break;
            case R.id.ratio_23:
                Grid_Edit_Activity.ratioIndex=2;
                selected();
                ratioChange();
                break;
            case R.id.ratio_32:
                // The 3:2 button maps to index 5 even though it is wired fourth; the case order
                // and the array order differ.
                Grid_Edit_Activity.ratioIndex=5;
                selected();
                ratioChange();
                break;
            case R.id.ratio_34:
                Grid_Edit_Activity.ratioIndex=3;
                selected();
                ratioChange();
                break;
            case R.id.ratio_43:
                Grid_Edit_Activity.ratioIndex=4;
                selected();
                ratioChange();
                break;
            default:
                break;
        }
    }

    /**
     * Wide ratios take the full screen width and shrink the height; the rest take the screen width
     * as the height and shrink the width. With a 1080-pixel screen, 3:2 gives 1080 × 720, 3:4
     * gives 810 × 1080, and 1:1 falls to the else branch as 1080 × 1080.
     */
    public void ratioChange(){
        int widthPixels = CollageUtil.getDisplayMetrics(getActivity()).widthPixels;
        int height;
        int width;
        if (this.ALLSIZERATIO[Grid_Edit_Activity.ratioIndex] > 1.0f) {
            height = Math.round(widthPixels / this.ALLSIZERATIO[Grid_Edit_Activity.ratioIndex]);
            width = widthPixels;
        } else {
            width = Math.round(widthPixels * this.ALLSIZERATIO[Grid_Edit_Activity.ratioIndex]);
            height = widthPixels;
        }

        // The size is applied only when the host activity implements UserMotionListener, which is
        // told first; fl_main_area's layout params must be FrameLayout.LayoutParams for the cast
        // to succeed.
        if (getActivity() instanceof UserMotionListener) {
            ((UserMotionListener) getActivity()).onSizeChange(width, height);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) Grid_Edit_Activity.fl_main_area.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            Grid_Edit_Activity.fl_main_area.requestLayout();
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        NavigationFragmentManager.getInstance().addFragment(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onBackPressed", "onPause");
        NavigationFragmentManager.getInstance().removeFragment(this);
    }

    private void orignal_ratio() {
        // Greys all six buttons so that selected can then mark exactly one.
        ratio_11.setColorFilter(getResources().getColor(R.color.gray));
        ratio_12.setColorFilter(getResources().getColor(R.color.gray));
        ratio_23.setColorFilter(getResources().getColor(R.color.gray));
        ratio_34.setColorFilter(getResources().getColor(R.color.gray));
        ratio_43.setColorFilter(getResources().getColor(R.color.gray));
        ratio_32.setColorFilter(getResources().getColor(R.color.gray));

    }

    /**
     * Greys every ratio and marks the one at Grid_Edit_Activity.ratioIndex, in ALLSIZERATIO order.
     */
    public void selected() {
        orignal_ratio();
        ImageView[] ratios = {ratio_11, ratio_12, ratio_23, ratio_34, ratio_43, ratio_32};
        ratios[Grid_Edit_Activity.ratioIndex].setColorFilter(getResources().getColor(R.color.selected));
    }


}
