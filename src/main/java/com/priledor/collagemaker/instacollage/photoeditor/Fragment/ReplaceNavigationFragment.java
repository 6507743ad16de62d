/*
 * Shows a four-column grid of the pictures in ImageFolder_Activity.allpictures so the user can
 * pick one to replace the photo being edited. Tapping a cell stores its position in selectIndex
 * and rebinds the old and new cells, so only the chosen cell shows its mark. The done button
 * passes that cell's picture path to the host activity through UserMotionListener.onPhotoChange
 * and removes the fragment. While resumed, the fragment is registered with MessageDeliverHelper
 * and NavigationFragmentManager, and a BACK_PRESSED message paints the main collage area white
 * again.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.priledor.collagemaker.instacollage.photoeditor.Activity.ImageFolder_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Model.MediaData;
import com.priledor.collagemaker.instacollage.photoeditor.Model.pictureFacer;
import com.priledor.collagemaker.instacollage.photoeditor.R;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.UserMotionListener;
import com.priledor.collagemaker.instacollage.photoeditor.utils.CommonUtil;
import com.priledor.collagemaker.instacollage.photoeditor.utils.ContentResolverUtils;
import com.priledor.collagemaker.instacollage.photoeditor.utils.MessageDeliverHelper;

import java.util.ArrayList;
import java.util.List;

public class ReplaceNavigationFragment extends Fragment implements View.OnClickListener {

    private ImageView iv_back_frag;
    private ImageView iv_done_frag;
    int orgHeight;
    private int offsetTop = 0;
    /**
     * Appended to in each onCreateView from ContentResolverUtils.getAllMediaDatas(); the grid's
     * adapter reads ImageFolder_Activity.allpictures instead.
     */
    public List<MediaData> photoList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Adapter position of the chosen picture; -1 means nothing is chosen yet, and the done button
     * then skips the photo change but still closes the fragment.
     */
    public int selectIndex = -1;
    float orgY = 0f;
    String preTitle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_replace_navigation, container, false);
        recyclerView = view.findViewById(R.id.rc_edit_replace);
        // Four columns, matching the adapter's cell size of a quarter of the screen width.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The adapter holds the same list object as ImageFolder_Activity.allpictures, not a copy,
        // so it reads that list's current size and entries whenever it binds.
        recyclerView.setAdapter(new ReplaceImageAdapter(getActivity(),ImageFolder_Activity.allpictures));

        iv_back_frag = view.findViewById(R.id.iv_back_frag);
        iv_done_frag = view.findViewById(R.id.iv_done_frag);

        photoList.addAll(ContentResolverUtils.getAllMediaDatas());
        // Only the back button is wired here; the done button gets its listener from the adapter
        // when a cell binds, so it has none until at least one cell is bound.
        iv_back_frag.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        // Registration on every resume is undone in onPause, so messages reach this fragment only
        // while it is in the foreground.
        MessageDeliverHelper.getInstance().addListener(onMessageListener);
        NavigationFragmentManager.getInstance().addFragment(this);
        if (getActivity() instanceof UserMotionListener) {
            ((UserMotionListener) getActivity()).onReadyPhotoReplace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        MessageDeliverHelper.getInstance().removeListener(onMessageListener);
        NavigationFragmentManager.getInstance().removeFragment(this);
        super.onPause();
    }


    //接收监听事件
    MessageDeliverHelper.OnMessageListener onMessageListener = new MessageDeliverHelper.OnMessageListener() {
        @Override
        public boolean ding_dong(MessageDeliverHelper.MessageTag messageTag) {
            // Only BACK_PRESSED is handled; every tag gets false back.
            if (messageTag == MessageDeliverHelper.MessageTag.BACK_PRESSED) {
                restoreLayout();
            }
            return false;
        }
    };

    /**
     * Gives the collage area back the white background that the replace action cleared.
     */
    public void restoreLayout() {
        getActivity().findViewById(R.id.fl_main_area).setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Binds each picture path into a square cell and keeps the tap selection in the outer
     * fragment's selectIndex.
     */
    private class ReplaceImageAdapter extends RecyclerView.Adapter<ReplaceImageAdapter.ViewHolder>{
        Activity activity;
        //创建长宽相同的布局参数
        private final RelativeLayout.LayoutParams layoutParams;
        LayoutInflater inflater;
        ArrayList<pictureFacer> allpictures;
        public ReplaceImageAdapter(Activity activity,ArrayList<pictureFacer> allpictures) {
            this.activity = activity;
            this.allpictures = allpictures;
            //创建长宽相同的布局参数
            int itemSize = CommonUtil.getDisplayMetrics(getActivity()).widthPixels / 4;
            // This single params object is given to the image and the mark of every bound cell.
            layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
            inflater = LayoutInflater.from(activity);

        }

        @NonNull
        @Override
        public ReplaceImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_fragment_edit_replace_navigation, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ReplaceImageAdapter.ViewHolder holder, int position) {
            holder.photoWall.setLayoutParams(layoutParams);
            holder.selectMark.setLayoutParams(layoutParams);
            Glide.with(activity).load(allpictures.get(position).getPicturePath()).apply(new RequestOptions())
                    .into(holder.photoWall);
            // The mark is set on every bind, so notifying a position is enough to show or hide it.
            holder.selectMark.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
            holder.photoWall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with cell 2 chosen, tapping cell 5 sets selectIndex to 5, then
                    // rebinds 2 (mark hidden) and 5 (mark shown); position is the one captured
                    // when this cell was bound.
                    int oldIndex = selectIndex;
                    selectIndex = position;
                    notifyItemChanged(oldIndex);
                    notifyItemChanged(selectIndex);
                }
            });
            // Each bind replaces the done button's listener; every one reads the current
            // selectIndex and allpictures at click time, so whichever was set last behaves the
            // same.
            iv_done_frag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no selection or a host lacking UserMotionListener, nothing is reported
                    // and the picker just closes.
                    if (getActivity() instanceof UserMotionListener && selectIndex >= 0) {
                        String path = allpictures.get(selectIndex).getPicturePath();
                        ((UserMotionListener) getActivity()).onPhotoChange(path);
                    }
                    getFragmentManager().beginTransaction().remove(ReplaceNavigationFragment.this).commit();
                }
            });

        }

        @Override
        public int getItemCount() {
            return allpictures.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView photoWall;
            RelativeLayout rootView;
            RelativeLayout selectMark;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                photoWall = itemView.findViewById(R.id.iv_edit_photo);
                // The item layout's root must be a RelativeLayout, or this cast throws
                // ClassCastException.
                rootView = (RelativeLayout) itemView;
                selectMark = itemView.findViewById(R.id.fl_select_flag);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.iv_back_frag){
            // Closes the picker without reporting any photo.
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
