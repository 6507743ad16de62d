package com.priledor.collagemaker.instacollage.photoeditor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class STImageUtils {

    /**
     * Decodes the file at a power-of-two sample size, the largest that still keeps both sides at
     * least as big as the requested ones. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
