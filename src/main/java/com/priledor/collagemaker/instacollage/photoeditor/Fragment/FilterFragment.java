/*
 * Filter picker panel. When the view is created it builds a fixed list of fourteen TattooFilter
 * entries, each made from a filter id and the resources named filter_<id>, and shows them in a
 * horizontal FilterAdapter. Tapping an entry highlights it and reports it to the host activity
 * through FilterListListener, which onAttach picks up. Dismiss reports false with no filter and
 * clears the highlight. Save copies the collage's current filtered bitmaps and their paths into
 * the static save and savePaths lists.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priledor.collagemaker.instacollage.photoeditor.Adapter.FilterAdapter;
import com.priledor.collagemaker.instacollage.photoeditor.Custom.CollageLayout;
import com.priledor.collagemaker.instacollage.photoeditor.Filter.TattooFilter;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.MyItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FilterFragment extends Fragment implements View.OnClickListener, MyItemClickListener {


    /**
     * Prefix for the resource lookup; id 23 gives the name filter_23, used for both a drawable and
     * a string.
     */
    private static final String FILTER_RES_NAME = "filter_";
    protected Activity mContext;
    RecyclerView mFilterListView;
    int filterPos = 0;
    /**
     * Only the save button fills this list, replacing it as a whole from
     * CollageLayout.mFilterBitmaps each time; being static, it outlives this fragment.
     */
    public static List<Bitmap> save = new ArrayList<>();
    /** The source path of each saved bitmap, at the same index. */
    public static List<String> savePaths = new ArrayList<>();
    /**
     * Null when the host does not implement FilterListListener; taps and dismiss then only update
     * the list.
     */
    private FilterListListener mListener;
    private FilterAdapter filterAdapter;
    private FilterAdapter mFilterAdapter;
    /**
     * mPosition is the last tapped index, or -2 after dismiss; mFilterPosition is the first
     * selection given to the adapter and is not assigned in this class, so it starts at 0.
     */
    private int mFilterPosition, mPosition;
    private Bitmap bgImage, iBitmap;
    private TattooFilter[] mFilters;
    private AppCompatImageView iv_filter_demo;

    @Override
    public void OnItemClick(View view, int i) {
        // i indexes mFilters, the same array the adapter was built from, so mFilters[i] is the
        // tapped filter.
        mPosition = i;
        if (filterAdapter != null) {
            filterAdapter.setSelectedPosition(i);
            filterAdapter.notifyDataSetChanged();
        }
        if (mListener != null) {
            mListener.onFilterClick(true, mFilters[i], i);
        }
    }

    private Bitmap largeIcon;

    @Override
    public void onItemLongClick(View view, int i) {
    }

    @Override
    public void onStickerClick(View view, int i) {
    }

    @Override
    public void onResume() {
        super.onResume();
        NavigationFragmentManager.getInstance().addFragment(this);
        // Puts the highlight back on resume; any non-zero position, including -2 after dismiss, is
        // applied again, while 0 leaves the adapter's selection as it is.
        if (mPosition != 0 && filterAdapter != null) {
            filterAdapter.setSelectedPosition(mPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NavigationFragmentManager.getInstance().removeFragment(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_dissmiss) {
            getFragmentManager().popBackStack();
            getFragmentManager().beginTransaction().remove(this).commit();
            if (mListener != null) {
                // The host gets false, a null filter and index 0, so its onFilterClick must accept
                // a null filter.
                mListener.onFilterClick(false, null, 0);
            }
            // -2 lies outside the list's index range of 0 to 13.
            mPosition = -2;
            filterAdapter.setSelectedPosition(mPosition);
            filterAdapter.notifyDataSetChanged();
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
        } else if (id == R.id.iv_grid_save) {
            getFragmentManager().popBackStack();
            getFragmentManager().beginTransaction().remove(this).commit();
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
            // Clearing before addAll means each save replaces the earlier one, and the bitmap and
            // path lists stay index-aligned as long as the two source lists are.
            save.clear();
            save.addAll(CollageLayout.mFilterBitmaps);
            savePaths.clear();
            savePaths.addAll(CollageLayout.mFilterPaths);
        }
    }


    public FilterFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_list, container, false);
        mFilterListView = view.findViewById(R.id.filterListView);
        view.findViewById(R.id.bt_dissmiss).setOnClickListener(this);
        view.findViewById(R.id.iv_grid_save).setOnClickListener(this);
        iv_filter_demo = view.findViewById(R.id.iv_filter);
        // Runs after mFilterListView is found, because setFilterData sets its layout manager and
        // adapter.
        setFilterData();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setFilterData() {
        try {
            // Must come before the adapter is built, since the adapter takes this array.
            mFilters = getFilters();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mFilterListView.setLayoutManager(layoutManager);
            filterAdapter = new FilterAdapter(getActivity(), mFilters);
            mFilterListView.setAdapter(filterAdapter);
            filterAdapter.setItemClickListener(this);
            filterAdapter.isSingleFilter(false);
            filterAdapter.setSelectedPosition(mFilterPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // buildFilters needs mContext for the package name, so onAttach must run before
        // onCreateView, which the fragment lifecycle does.
        mContext = activity;
        if (activity instanceof FilterListListener) {
            mListener = (FilterListListener) activity;
        }
    }

    private TattooFilter[] getFilters() throws IOException, JSONException {
        // The order of these ids sets the list order; list index 0 is filter id 0 and index 13 is
        // filter id 129.
        int[] filterIds = {0, 23, 24, 28, 50, 56, 58, 59, 75, 76, 79, 86, 93, 129};
        return buildFilters(filterIds);
    }

    private TattooFilter[] buildFilters(int[] filterIds) {
        TattooFilter[] filters = new TattooFilter[filterIds.length];
        String packageName = mContext.getPackageName();
        for (int i = 0; i < filters.length; i++) {
            String resName = FILTER_RES_NAME + filterIds[i];
            // getIdentifier returns 0 when no resource has that name; the two lines below then
            // fall back to the launcher icon and the app name, so a missing resource still gives a
            // usable entry.
            int drawableId = getResources().getIdentifier(resName, "drawable", packageName);
            int stringId = getResources().getIdentifier(resName, "string", packageName);
            if (drawableId == 0) drawableId = R.mipmap.ic_launcher;
            if (stringId == 0) stringId = R.string.app_name;
            filters[i] = new TattooFilter(filterIds[i], drawableId, stringId);
        }

        return filters;
    }


    public interface FilterListListener {
        void onFilterClick(boolean isFilterClick, TattooFilter tattooFilter, int pos);
    }
}
