/*
 * Supplies one ImageFolderFragment page per image folder, passing the folder's path as the
 * Folds_Path argument.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.ImageFolder_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Fragment.ImageFolderFragment;
import com.priledor.collagemaker.instacollage.photoeditor.Model.ImageFolder;

import java.util.ArrayList;

public class Tab_Adapter extends FragmentStatePagerAdapter {
    ImageFolder_Activity activity;
    ArrayList<ImageFolder> folds;
    private LinearLayout tab_back;
    private TextView tv;

    public Tab_Adapter(FragmentManager fm, ImageFolder_Activity activity, ArrayList<ImageFolder> folds) {
        super(fm);
        this.activity = activity;
        this.folds = folds;
    }

    public Fragment getItem(int view_pos) {
        // Records the requested index in the static ImageFolder_Activity.view_pos. The pager can
        // create neighbouring pages ahead of time, so this holds the last page created, which need
        // not be the one on screen.
        ImageFolder_Activity.view_pos = view_pos;
        Bundle bundle = new Bundle();
        // The fragment reads the folder path back from its arguments under this same key.
        bundle.putString("Folds_Path", this.folds.get(view_pos).getPath());
        ImageFolderFragment fragment = new ImageFolderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getCount() {
        return this.folds.size();
    }
}
