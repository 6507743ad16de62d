package com.priledor.collagemaker.instacollage.photoeditor.Filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * One entry of the filter list: a colour matrix chosen by id, with its preview and name resources.
 */
public class TattooFilter {
    private final int id;
    private final int previewResId;
    private final int nameResId;

    public TattooFilter(int id, int previewResId, int nameResId) {
        this.id = id;
        this.previewResId = previewResId;
        this.nameResId = nameResId;
    }

    public int getPreviewResId() {
        return previewResId;
    }

    /**
     * Returns a new bitmap with this filter's colours. Id 0 (and any id without a matrix) leaves the
     * photo as it is and returns it.
     */
    public Bitmap filterBitmap(Context context, Bitmap bitmap) {
        float[] matrix = matrix(id);
        if (matrix == null) {
            return bitmap;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    private static float[] matrix(int id) {
        switch (id) {
            case 23: return saturation(0f);                                       // grey
            case 24: return rgb(.393f, .769f, .189f, .349f, .686f, .168f, .272f, .534f, .131f, 0); // sepia
            case 28: return rgb(-1, 0, 0, 0, -1, 0, 0, 0, -1, 255);               // negative
            case 50: return rgb(1.2f, 0, 0, 0, 1, 0, 0, 0, .8f, 0);               // warm
            case 56: return rgb(.8f, 0, 0, 0, 1, 0, 0, 0, 1.2f, 0);               // cool
            case 58: return rgb(1.5f, 0, 0, 0, 1.5f, 0, 0, 0, 1.5f, -64);         // contrast
            case 59: return rgb(1, 0, 0, 0, 1, 0, 0, 0, 1, 40);                   // bright
            case 75: return rgb(.7f, 0, 0, 0, .7f, 0, 0, 0, .7f, 50);             // faded
            case 76: return saturation(2f);                                       // vivid
            case 79: return rgb(.9f, 0, 0, 0, 1.15f, 0, 0, 0, .9f, 0);            // green
            case 86: return rgb(0, 0, 1, 1, 0, 0, 0, 1, 0, 0);                    // channels turned
            case 93: return saturation(.4f);                                      // muted
            case 129: return rgb(0, 0, 1, 0, 1, 0, 1, 0, 0, 0);                   // red and blue swapped
            default: return null;
        }
    }

    private static float[] saturation(float s) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(s);
        return colorMatrix.getArray();
    }

    private static float[] rgb(float rr, float rg, float rb, float gr, float gg, float gb,
                               float br, float bg, float bb, float offset) {
        return new float[]{rr, rg, rb, 0, offset, gr, gg, gb, 0, offset, br, bg, bb, 0, offset, 0, 0, 0, 1, 0};
    }
}
