/*
 * Keeps an ordered list of stickers, each placed by its own matrix, and paints them in list order
 * so later ones lie on top. A touch down hit-tests from the top by mapping the point back through
 * each inverted matrix. The hit sticker becomes current and gets the moves until the finger lifts.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer over the collage that draws its stickers through their matrices. One finger drags the
 * touched sticker; touches that miss every sticker fall through to the views below.
 */
public class StickerView extends View {

    /**
     * Insertion order is both drawing order and reverse hit-test order.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Reused by findSticker, with point, so hit-testing allocates nothing per touch.
     */
    private final Matrix inverse = new Matrix();
    private final float[] point = new float[2];
    /**
     * The sticker being dragged, or null between gestures.
     */
    private Sticker current;
    private float lastX, lastY;
    private boolean locked;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Places the sticker centred, shrunk to fit when it is larger than this view, and redraws.
     */
    public void addSticker(Sticker sticker) {
        // Clamping to 1 keeps an empty drawable or text from dividing by zero.
        int w = Math.max(sticker.getWidth(), 1);
        int h = Math.max(sticker.getHeight(), 1);
        // Uses the view's current size, so it needs a laid-out view. A 0-sized view gives scale 0.
        // Example: an 800x400 sticker in a 400x600 view gets min(1, 0.5, 1.5) = 0.5, is drawn at
        // 400x200 and is moved by (0, 200).
        float scale = Math.min(1f, Math.min(getWidth() / (float) w, getHeight() / (float) h));
        Matrix matrix = sticker.getMatrix();
        // setScale replaces any earlier placement of this sticker.
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        stickers.add(sticker);
        invalidate();
    }

    /**
     * A locked view ignores touches.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        // Dropping current ends a drag that is in progress.
        current = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false passes the whole gesture to the views below.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = findSticker(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                // A miss returns false on the down event, so this view gets no more of that
                // gesture.
                return current != null;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
        }
        return true;
    }

    /**
     * The topmost sticker whose box holds the point, or null.
     */
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            // A matrix that cannot be inverted, such as a 0 scale, is skipped, so that sticker
            // cannot be touched.
            if (sticker.getMatrix().invert(inverse)) {
                point[0] = x;
                point[1] = y;
                inverse.mapPoints(point);
                // The point is tested in the sticker's own box, so rotated or scaled stickers
                // still hit-test exactly.
                if (point[0] >= 0 && point[1] >= 0 && point[0] < sticker.getWidth() && point[1] < sticker.getHeight()) {
                    return sticker;
                }
            }
        }
        return null;
    }
}
