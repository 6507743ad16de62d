/*
 * Draws a centre-cropped, partly transparent copy of a bitmap over the children. showDragView
 * fixes the start point and size, move shifts the copy, dismissDragView removes it, and each call
 * invalidates the layer so dispatchDraw repaints it.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the collage and draws the photo being dragged over it, half transparent, following the
 * finger.
 */
public class DragLayer extends FrameLayout {

    private Bitmap mDragBitmap;
    private float mStartX, mStartY, mDx, mDy;
    private int mDragWidth, mDragHeight;
    private final Matrix mDragMatrix = new Matrix();
    private final Paint mDragPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DragLayer(Context context) {
        super(context);
        // Alpha 160 out of 255 keeps the collage visible under the drag image.
        mDragPaint.setAlpha(160);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragPaint.setAlpha(160);
    }

    /**
     * Shows the bitmap cropped to width x height, centred on x, y.
     */
    public void showDragView(Bitmap bitmap, float x, float y, int width, int height) {
        mDragBitmap = bitmap;
        mStartX = x;
        mStartY = y;
        mDx = 0;
        mDy = 0;
        mDragWidth = width;
        mDragHeight = height;
        invalidate();
    }

    /**
     * Offsets the drag view from where it was shown.
     */
    public void move(float dx, float dy) {
        // The offset is measured from the start point; it is not added to the previous offset.
        mDx = dx;
        mDy = dy;
        invalidate();
    }

    public void dismissDragView() {
        mDragBitmap = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children draw first, so the drag image lies on top of them.
        super.dispatchDraw(canvas);
        if (mDragBitmap == null) {
            return;
        }
        float left = mStartX + mDx - mDragWidth / 2f;
        float top = mStartY + mDy - mDragHeight / 2f;
        // The larger ratio fills the whole box and the clip trims the overflow: a 200x100 bitmap
        // in a 100x100 box gets scale 1 and shifts left by 50, so only its middle half shows.
        float scale = Math.max(mDragWidth / (float) mDragBitmap.getWidth(), mDragHeight / (float) mDragBitmap.getHeight());
        mDragMatrix.setScale(scale, scale);
        mDragMatrix.postTranslate(left + (mDragWidth - mDragBitmap.getWidth() * scale) / 2f,
                top + (mDragHeight - mDragBitmap.getHeight() * scale) / 2f);
        int save = canvas.save();
        canvas.clipRect(left, top, left + mDragWidth, top + mDragHeight);
        canvas.concat(mDragMatrix);
        canvas.drawBitmap(mDragBitmap, 0, 0, mDragPaint);
        // Undoes the clip and the matrix before anything else is drawn.
        canvas.restoreToCount(save);
    }
}
