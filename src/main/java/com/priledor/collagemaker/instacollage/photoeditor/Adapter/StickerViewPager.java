/*
 * Supplies one StickerFragment page per sticker category for a pager, with the page count taken
 * from the list size and each page given only its index.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.priledor.collagemaker.instacollage.photoeditor.Activity.Sticker_Activity;
import com.priledor.collagemaker.instacollage.photoeditor.Fragment.StickerFragment;
import com.priledor.collagemaker.instacollage.photoeditor.Model.StickerList;

import java.util.ArrayList;

public class StickerViewPager extends FragmentStatePagerAdapter {
    Sticker_Activity activity;
    ArrayList<StickerList> sticker_list;

    public StickerViewPager(FragmentManager fm, Sticker_Activity activity, ArrayList<StickerList> sticker_list) {
        super(fm);
        this.activity = activity;
        this.sticker_list = sticker_list;
    }

    public Fragment getItem(int view_pos) {
        // A new fragment is built each time the pager asks for one, and the state adapter saves
        // and restores pages it removes.
        return new StickerFragment(view_pos);
    }

    public int getCount() {
        return this.sticker_list.size();
    }
}
