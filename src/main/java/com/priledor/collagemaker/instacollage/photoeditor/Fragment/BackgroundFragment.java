/*
 * Background picker panel: a horizontal list of the pattern images in Constants.textPatternImages,
 * shown through BackgroundAdapter, with a dismiss and a save button. Dismiss closes the panel and
 * sets the collage view's background to black through the static
 * Grid_Edit_Activity.collageCombineView. Save only closes it and leaves the collage background as
 * it is. While resumed, the fragment is registered with NavigationFragmentManager.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.BackgroundAdapter;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.utils.Constants;

public class BackgroundFragment extends Fragment implements View.OnClickListener {
    static public int pos;

    public BackgroundFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rc_back);
        ImageView iv_back_dissmiss = view.findViewById(R.id.bt_back_dissmiss);
        ImageView iv_back_save = view.findViewById(R.id.iv_back_save);
        // The list is horizontal and not reversed, so patterns scroll left to right in array
        // order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(getActivity(), Constants.textPatternImages);
        recyclerView.setAdapter(backgroundAdapter);
        iv_back_dissmiss.setOnClickListener(this);
        iv_back_save.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matches removeFragment in onPause, so the manager holds this panel only while it is
        // resumed.
        NavigationFragmentManager.getInstance().addFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.e("onBackPressed", "onPause");
        NavigationFragmentManager.getInstance().removeFragment(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_back_dissmiss) {
            // Closing pops the back stack, removes this fragment and hides the shared navigation
            // container; both buttons repeat these three steps.
            getFragmentManager().popBackStack();
            getFragmentManager().beginTransaction().remove(this).commit();
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
            // This line reaches the activity's static view directly, not through getActivity(), so
            // that field must already be set when dismiss is pressed.
            Grid_Edit_Activity.collageCombineView.setBackgroundColor(Color.BLACK);
        } else if (id == R.id.iv_back_save) {
            getFragmentManager().popBackStack();
            getFragmentManager().beginTransaction().remove(this).commit();
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
        }
    }
}
