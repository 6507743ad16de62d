/*
 * Holds one static shared MediaData list. getAllMediaDatas returns that same list object, so any
 * change made through it is seen by every caller.
 */
package com.priledor.collagemaker.instacollage.photoeditor.utils;

import com.priledor.collagemaker.instacollage.photoeditor.Model.MediaData;

import java.util.ArrayList;

public class ContentResolverUtils {
    private static ArrayList<MediaData> mediaDataList = new ArrayList<>();

    public static ArrayList<MediaData> getAllMediaDatas() {
        return mediaDataList;
    }

}
