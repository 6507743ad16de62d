/*
 * Shows the editor's bottom toolbar and routes each tap to an editing tool. Grid, adjust, filter
 * and background taps hide fl_edit_photo_container, show fl_navigation_container_fragment and add
 * the matching sub-fragment there. The scale tap does the reverse and places RatioChangeFragment
 * in the edit container. Sticker and text taps reset MyApplication's position to 0 and start
 * Sticker_Activity or Textsticker_Activity. The sub-fragments are created once with this fragment
 * and reused. While resumed, the fragment registers itself with NavigationFragmentManager so it
 * can be found as the top fragment.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Sticker_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.Textsticker_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.ads.LoadAds;
import com.priledor.collagemaker.instacollage.photoeditor.utils.DensityUtil;
import com.priledor.collagemaker.instacollage.photoeditor.utils.MyApplication;

public class MainNavigationFragment extends Fragment implements View.OnClickListener {

private Context mContext;
/**
 * Created once per MainNavigationFragment, so reopening a tool adds this same instance again.
 */
private BackgroundFragment backgroundFragment = new BackgroundFragment();
private GridNavigationFragment gridNavigationFragment = new GridNavigationFragment();
private AdjustNavigationFragment adjustNavigationFragment = new AdjustNavigationFragment();
        private RatioChangeFragment ratioChangeFragment = new RatioChangeFragment();
private FilterFragment filterFragment = new FilterFragment();
private LinearLayout mLineViews;
private int ratioIndex = 1;
LoadAds loadAds;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_navigation, container, false);
        mContext = getActivity();
        loadAds =  LoadAds.getInstance(getActivity());
        view.findViewById(R.id.tv_grid2).setOnClickListener(this);
        view.findViewById(R.id.tv_scale2).setOnClickListener(this);
        view.findViewById(R.id.tv_adjust2).setOnClickListener(this);
        view.findViewById(R.id.tv_filter).setOnClickListener(this);
        view.findViewById(R.id.tv_sticker).setOnClickListener(this);
        view.findViewById(R.id.tv_text).setOnClickListener(this);
        view.findViewById(R.id.tv_background).setOnClickListener(this);
        mLineViews = view.findViewById(R.id.line_mian_view);
        // Each toolbar child gets a width of ceil(16% of the screen width): on a 1080-pixel screen
        // 1080 × 0.16 = 172.8, rounded up to 173 pixels.
        int count = mLineViews.getChildCount();
        int w = DensityUtil.getScreenWidth(getActivity());
        for (int i = 0; i < count; i++) {
        View childAt = mLineViews.getChildAt(i);
        ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
        layoutParams.width = (int) Math.ceil(w * 0.16F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        childAt.setLayoutParams(layoutParams);
        }
        return view;
        }

@Override
public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_grid2:
        // Tools shown in the navigation container hide the edit container first, so only one panel
        // is visible.
        getActivity().findViewById(R.id.fl_edit_photo_container).setVisibility(View.GONE);
        getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.VISIBLE);
        changeFragment(R.id.fl_navigation_container_fragment, gridNavigationFragment,
        "tv_grid2");
        break;
        case R.id.tv_scale2:
        // This case looks the container up first and does nothing when it is absent.
        View fl_navigation_container_fragment = getActivity()
        .findViewById(R.id.fl_navigation_container_fragment);
        if (fl_navigation_container_fragment != null) {
        fl_navigation_container_fragment.setVisibility(View.GONE);
        getActivity().findViewById(R.id.fl_edit_photo_container)
        .setVisibility(View.VISIBLE);
        changeFragment(R.id.fl_edit_photo_container, ratioChangeFragment, "tv_scale2");
        }
        break;
        case R.id.tv_adjust2:
        Log.e("MultipleIntent","ok  First");
        getActivity().findViewById(R.id.fl_edit_photo_container).setVisibility(View.GONE);
        getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.VISIBLE);
        changeFragment(R.id.fl_navigation_container_fragment, adjustNavigationFragment, "tv_adjust2");
        break;
        case R.id.tv_filter:
        getActivity().findViewById(R.id.fl_edit_photo_container).setVisibility(View.GONE);
        getActivity().findViewById(R.id.fl_navigation_container_fragment)
        .setVisibility(View.VISIBLE);
        changeFragment(R.id.fl_navigation_container_fragment, filterFragment, "tv_filter");
        break;
        case R.id.tv_sticker:

        getActivity().findViewById(R.id.fl_edit_photo_container).setVisibility(View.GONE);
        // Resets the shared position to 0 before opening the sticker screen; the text case does
        // the same.
        MyApplication.PutPos(0);
        Intent intent = new Intent(getActivity(), Sticker_Activity.class);

        getActivity().startActivity(intent);

        break;

        case R.id.tv_text:
        getActivity().findViewById(R.id.fl_edit_photo_container).setVisibility(View.GONE);
        MyApplication.PutPos(0);
        Intent intent1 = new Intent(getActivity(), Textsticker_Activity.class);

        getActivity().startActivity(intent1);
        break;
        case R.id.tv_background:
        getActivity().findViewById(R.id.fl_edit_photo_container).setVisibility(View.GONE);
        getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.VISIBLE);
        changeFragment(R.id.fl_navigation_container_fragment, backgroundFragment, "tv_background");
        break;
        default:
        break;
        }
        }

@Override
public void onResume() {
        super.onResume();
        // Added at the front of NavigationFragmentManager's list, so the most recently resumed
        // fragment becomes its top; onPause takes it out again.
        NavigationFragmentManager.getInstance().addFragment(this);
        }

@Override
public void onPause() {
        super.onPause();
        NavigationFragmentManager.getInstance().removeFragment(this);
        }

/**
 * Adds the fragment to the container and the back stack only when it is not already added, so a
 * repeated tap on a tool that is showing does nothing and Back removes the added fragment. Without
 * a FragmentManager, it only logs.
 */
private void changeFragment(int containerId, Fragment fragment, String tag) {
        if (!fragment.isAdded()) {
        if (getFragmentManager() != null) {
        Log.e("Multiple","Yes");
        FragmentTransaction fragmentTransaction = getFragmentManager()
        .beginTransaction();
        fragmentTransaction.add(containerId, fragment, tag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        }
        else{
        Log.e("Multiple","getFragmentManager Null");
        }

        }
        }


}
