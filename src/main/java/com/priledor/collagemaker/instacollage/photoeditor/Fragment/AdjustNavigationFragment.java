/*
 * Panel with two seek bars that sets the collage's cell scale and corner radius. On resume it
 * reads the stored values from Grid_Edit_Activity and places the bars. From then on, each bar
 * change goes straight to the host through UserMotionListener with the flag true. Dismiss sends
 * both changes with false and 0 and closes the panel. Save writes mScale and mCorner back to the
 * activity, so the next resume starts from them. While resumed, the fragment is registered with
 * NavigationFragmentManager.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.UserMotionListener;

public class AdjustNavigationFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * The corner value is bar progress times 0.5, and initSeekbarPos doubles it back; progress 37
     * gives (int) 18.5 = 18, which restores as progress 36.
     */
    private final float CornerRatio = 0.5f;
    /**
     * The scale value is progress times 0.1, rounded, so progress 37 gives Math.round(3.7) = 4;
     * initSeekbarPos uses the inverse factor 10 and restores 4 as progress 40.
     */
    public float ScaleRatio = 0.1f;
    /**
     * These are the last values sent to the host; onResume loads them from the activity, and only
     * the save button writes them back.
     */
    public int mCorner, mScale;
    /**
     * initSeekbarPos sets both to true, and the bar callbacks clear them, so they stay true only
     * while no progress change has been reported since the bars were placed.
     */
    public boolean isFirst, isScaleFirst;
    /**
     * Turns progress into a corner value, sends it to the host and keeps it in mCorner; nothing
     * happens unless the activity implements UserMotionListener.
     */
    private SimpleSeekBarChangeListener cornerChangeListener = new SimpleSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (getActivity() instanceof UserMotionListener) {
                UserMotionListener userMotionListener = (UserMotionListener) getActivity();
                userMotionListener.onCornerChange(true, (int) (progress * CornerRatio));
                mCorner = (int) (progress * CornerRatio);
                Log.e("SimpleSeek", "cornerChangeListener==" + mCorner + "====" + progress);
                isFirst = false;
            }
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            super.onStopTrackingTouch(seekBar);
        }
    };
    /**
     * Same path for scale: the rounded value goes to onScaleChange and into mScale.
     */
    public SimpleSeekBarChangeListener scaleChangeListener = new SimpleSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (getActivity() instanceof UserMotionListener) {
                UserMotionListener userMotionListener = (UserMotionListener) getActivity();
                userMotionListener.onScaleChange(true, Math.round(progress * ScaleRatio));
                mScale = Math.round(progress * ScaleRatio);
            }
            // Cleared on any progress change, even when the activity is not a UserMotionListener.
            // isFirst is cleared only inside the listener check.
            isScaleFirst = false;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            super.onStopTrackingTouch(seekBar);
        }
    };

    /**
     * Implements all three SeekBar callbacks as no-ops, so the listeners above override only what
     * they need.
     */
    public class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_adjust_navigation, container, false);
        rootView.findViewById(R.id.bt_dissmiss).setOnClickListener(this);
        rootView.findViewById(R.id.iv_grid_save).setOnClickListener(this);
        Log.e("SimpleSeek", "corneonCreateView");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        NavigationFragmentManager.getInstance().addFragment(this);
        if (getActivity() instanceof Grid_Edit_Activity) {
            Grid_Edit_Activity grid_edit_activity = (Grid_Edit_Activity) getActivity();
            // The values come from the activity on every resume, so edits from an earlier open
            // that were not saved are replaced by the last saved ones.
            mCorner = grid_edit_activity.getOldCorner();
            mScale = grid_edit_activity.getOldScale();
        }
        Log.e("SimpleSeek", "onResume==");
        initSeekbarPos();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_dissmiss) {
            getFragmentManager().popBackStack();
            getFragmentManager().beginTransaction().remove(this).commit();
            if (getActivity() instanceof UserMotionListener) {
                UserMotionListener userMotionListener = (UserMotionListener) getActivity();
                // Dismiss sends false with 0 instead of storing mScale and mCorner, so the values
                // kept in the activity stay as they were.
                userMotionListener.onScaleChange(false, 0);
                userMotionListener.onCornerChange(false, 0);
            }
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
        } else if (id == R.id.iv_grid_save) {
            getFragmentManager().popBackStack();
            getFragmentManager().beginTransaction().remove(this).commit();
            if (getActivity() instanceof Grid_Edit_Activity) {
                Grid_Edit_Activity grid_edit_activity = (Grid_Edit_Activity) getActivity();
                // Saving goes through setOldScale and setCorner, and onResume reads these back
                // through getOldScale and getOldCorner.
                grid_edit_activity.setOldScale(mScale);
                grid_edit_activity.setCorner(mCorner);
            }
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters here to match the addFragment call in onResume.
        NavigationFragmentManager.getInstance().removeFragment(this);
    }

    private void initSeekbarPos() {
        isFirst = true;
        isScaleFirst = true;
        SeekBar sb_scale = rootView.findViewById(R.id.sb_scale);
        // The listener is attached before setProgress, so a restored value that differs from the
        // bar's current progress fires onProgressChanged and is sent to the host.
        sb_scale.setOnSeekBarChangeListener(scaleChangeListener);
        sb_scale.setProgress(mScale * 10);

        SeekBar sb_size = rootView.findViewById(R.id.sb_size);
        sb_size.setOnSeekBarChangeListener(cornerChangeListener);
        // 1 / CornerRatio is 2.0, so corner 18 becomes progress 36.
        sb_size.setProgress((int) (mCorner * (1 / CornerRatio)));
        Log.e("SimpleSeek", "initSeekbarPos==" + mCorner);
    }
}
