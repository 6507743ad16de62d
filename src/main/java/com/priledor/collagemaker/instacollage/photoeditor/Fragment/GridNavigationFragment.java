/*
 * Template picker panel. When the view is created it takes the template list from
 * TemplateDataManager and marks only the entry at the static Grid_Edit_Activity.pos as selected.
 * It then passes the list and that index to GridAdapter in a horizontal list. Dismiss closes the
 * panel, calls onTemplateChange with false and null, and puts back the index captured when the
 * view was created. Save only closes the panel and keeps whatever index the activity now holds.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Grid_Edit_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Adapter.GridAdapter;
import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.UserMotionListener;
import com.priledor.collagemaker.instacollage.photoeditor.utils.TemplateDataManager;

import java.util.List;

public class GridNavigationFragment extends Fragment implements View.OnClickListener {
    public List<CollageViewDataSet> collageViewDataSetList;
    /**
     * Template index at the time the view was created; dismiss writes it back to
     * Grid_Edit_Activity.pos.
     */
    private int pos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_navigation, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rc_grid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        collageViewDataSetList = TemplateDataManager.getInstance().getSpecifiedTemplatesCopy();
        pos = Grid_Edit_Activity.pos;
        if (collageViewDataSetList.size() > 0) {
            // Exactly one entry is selected when pos is in range; an out-of-range pos, such as -1,
            // leaves every entry unselected.
            for (int i = 0; i < collageViewDataSetList.size(); i++) {
                if (pos == i) {
                    collageViewDataSetList.get(i).setSelected(true);
                } else {
                    collageViewDataSetList.get(i).setSelected(false);
                }

            }
        }

        GridAdapter gridAdapter = new GridAdapter(getActivity(), collageViewDataSetList, pos);
        recyclerView.setAdapter(gridAdapter);
        view.findViewById(R.id.bt_dissmiss).setOnClickListener(this);
        view.findViewById(R.id.iv_grid_save).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_dissmiss) {
            getFragmentManager().popBackStack();
            getFragmentManager().beginTransaction().remove(this).commit();
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
            ((UserMotionListener)getActivity()).onTemplateChange(false,null);
            Grid_Edit_Activity.pos = pos;
        } else if (id == R.id.iv_grid_save) {
            getFragmentManager().popBackStack();
            getFragmentManager().beginTransaction().remove(this).commit();
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
        }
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

}
