/*
 * Static helpers for photo files. They join a directory and a file name into a path and parse JSON
 * into an object with Gson. They read display metrics and announce a saved image to the media
 * store. The announcement tries three ways in turn: a MediaStore insert, then
 * MediaScannerConnection if that throws, then a scanner broadcast if the scan also throws.
 */
package com.priledor.collagemaker.instacollage.photoeditor.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.google.gson.Gson;

import java.io.File;

public class CommonUtil {

    /**
     * Adds a separator only when one is missing. Both "a/b" and "a/b/" joined with "c.png" give
     * "a/b/c.png". dirStr must be non-null.
     */
    public static String pathContant(String dirStr, String fileName) {
        String path;
        if (dirStr.endsWith("/")) {
            path = dirStr + fileName; // add file name
        } else {
            path = dirStr + "/" + fileName;
        }
        return path;
    }

    /**
     * Returns null when Gson throws, for example on malformed JSON. Callers must check for null
     * and cast the result to cls themselves.
     */
    public static Object jsonToBean(String json, Class<?> cls) {
        Object result = null;
        try {
            final Gson gson = new Gson();
            result = gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }


    /**
     * Writes the file path, description, PNG MIME type and added/modified times into a new row of
     * the external images table.
     */
    public static void notifyAlbumInsertToContentProvider(Context activity, File file) {
        //通知系统执行插入动作
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.toString());
            values.put(MediaStore.Images.Media.DESCRIPTION, "camera image");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // MediaStore dates are in seconds, so the millisecond clock is divided by 1000.
            long timestamp = System.currentTimeMillis() / 1000;
            values.put(MediaStore.Images.Media.DATE_ADDED, timestamp);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, timestamp);
            activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            try {
                // Runs only when the insert threw. A null callback means nothing is reported when
                // the scan ends.
                MediaScannerConnection.scanFile(activity,
                        new String[]{file.getPath()}, new String[]{"image/png"}, null);
            } catch (Exception e2) {
                // fall back to the media scanner broadcast
                notifyAlbum(activity, file);
            }
        }
    }


    public static void notifyAlbum(Context activity, File file) {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

}
