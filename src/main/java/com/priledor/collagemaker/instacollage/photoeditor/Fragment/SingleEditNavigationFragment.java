/*
 * Offers the replace, mirror and flip actions for a single selected photo. Mirror and flip go
 * straight to the host activity through UserMotionListener. Replace makes the main area's
 * background transparent, hides the navigation container and adds a ReplaceNavigationFragment on
 * top of activity_main with a fade, recorded on the back stack. While resumed, the fragment
 * listens to MessageDeliverHelper and answers BACK_PRESSED by sending DISMISS_SELECT_BORDER
 * through the same helper.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.ads.LoadAds;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.UserMotionListener;
import com.priledor.collagemaker.instacollage.photoeditor.utils.MessageDeliverHelper;

public class SingleEditNavigationFragment extends Fragment implements View.OnClickListener {
    LoadAds loadAds;
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_edit_navigation, container, false);
        view.findViewById(R.id.tv_replace).setOnClickListener(this);
        view.findViewById(R.id.tv_mirror).setOnClickListener(this);
        view.findViewById(R.id.tv_flip).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_replace) {
            // Made transparent so the picker can cover the area;
            // ReplaceNavigationFragment.restoreLayout paints it white again on BACK_PRESSED.
            getActivity().findViewById(R.id.fl_main_area).setBackgroundColor(Color.TRANSPARENT);
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);

            FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
            ReplaceNavigationFragment replaceNavigationFragment = new ReplaceNavigationFragment();
            if (replaceNavigationFragment.isAdded()) {
                return;
            }
            beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // The picker is added into the activity's root layout, not into the navigation
            // container hidden just above.
            beginTransaction.add(R.id.activity_main, replaceNavigationFragment);
            // The back-stack entry lets a back press pop the picker off again.
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();

        } else if (id == R.id.tv_mirror) {
            // A host that does not implement UserMotionListener makes the mirror and flip buttons
            // do nothing.
            if (getActivity() instanceof UserMotionListener) {
                ((UserMotionListener) getActivity()).onMirror();
            }
        } else if (id == R.id.tv_flip) {
            if (getActivity() instanceof UserMotionListener) {
                ((UserMotionListener) getActivity()).onFlip();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only between onResume and onPause follows the same pattern as
        // ReplaceNavigationFragment.
        MessageDeliverHelper.getInstance().addListener(onMessageListener);
        NavigationFragmentManager.getInstance().addFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageDeliverHelper.getInstance().removeListener(onMessageListener);
        NavigationFragmentManager.getInstance().removeFragment(this);
    }

    //接收监听事件
    MessageDeliverHelper.OnMessageListener onMessageListener = new MessageDeliverHelper.OnMessageListener() {
        @Override
        public boolean ding_dong(MessageDeliverHelper.MessageTag messageTag) {
            if (messageTag == MessageDeliverHelper.MessageTag.BACK_PRESSED) {
                // The back press is re-sent through the same helper as DISMISS_SELECT_BORDER;
                // every tag gets false back.
                MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.MessageTag.DISMISS_SELECT_BORDER);
            }
            return false;
        }
    };

}
