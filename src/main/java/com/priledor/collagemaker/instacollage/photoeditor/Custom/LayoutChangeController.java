/*
 * Turns touches into moves of the template's move lines. Their points are fractions of the
 * collage, so pixel deltas are divided by the size given to setSize. A gesture belongs to the
 * first line hit on down. Each move offsets that line and checks the bounding box of every piece,
 * and if any piece has become too small the offset is taken back. The listener hears every event
 * the controller keeps, so it can lay out and redraw.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Custom;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;
import com.priledor.collagemaker.instacollage.photoeditor.Model.MoveConfig;
import com.priledor.collagemaker.instacollage.photoeditor.Model.MoveUnit;
import com.priledor.collagemaker.instacollage.photoeditor.utils.CollageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drags the template's move lines. A touch within half the line area width of a line takes the
 * whole gesture and moves that line; its points are shared with the pieces, which reshape with it.
 * A move that would leave a piece narrower than the line area is not made.
 */
public class LayoutChangeController {

    private final CollageViewDataSet dataSet;
    private final List<MoveConfig> moveConfigs = new ArrayList<>();
    private LayoutChangeListener layoutChangeListener;
    /**
     * Pixel size of the collage and width of the touch band around a line; until setSize supplies
     * a width and height, no touch is taken.
     */
    private int width, height, lineAreaWidth;
    private MoveConfig touchedConfig;
    private float lastX, lastY;

    public LayoutChangeController(CollageViewDataSet dataSet) {
        this.dataSet = dataSet;
        for (PointF[] line : dataSet.getMoveLinePoints()) {
            moveConfigs.add(new MoveConfig(line));
        }
    }

    public void setLayoutChangeListener(LayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }

    public void setSize(int width, int height, int lineAreaWidth) {
        this.lineAreaWidth = lineAreaWidth;
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean onTouch(MotionEvent event) {
        // This check also guards the divisions in the move step.
        if (width == 0 || height == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedConfig = findLine(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedConfig != null) {
                    // Pixels become fractions: 10 px across a 1000 px wide collage moves the line
                    // by 0.01.
                    float dx = (event.getX() - lastX) / width;
                    float dy = (event.getY() - lastY) / height;
                    touchedConfig.offset(dx, dy);
                    // The code offsets first, then checks and undoes, so a refused move leaves the
                    // shared points exactly as they were.
                    if (tooSmall()) {
                        touchedConfig.offset(-dx, -dy);
                    }
                }
                break;
        }
        if (touchedConfig == null) {
            return false;
        }
        // These are stored on down as well, so the first move is measured from the touch point.
        lastX = event.getX();
        lastY = event.getY();
        if (layoutChangeListener != null) {
            layoutChangeListener.onLayoutChange(event);
        }
        int action = event.getActionMasked();
        // The line is cleared only after the listener has seen the up or cancel, and that event
        // still returns true.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedConfig = null;
        }
        return true;
    }

    private MoveConfig findLine(float x, float y) {
        PointF touch = new PointF(x, y);
        for (MoveConfig config : moveConfigs) {
            MoveUnit[] units = config.getMoveUnits();
            // Only the first and last move units mark the segment's ends; with lineAreaWidth 40, a
            // touch within 20 px of the segment hits it.
            PointF start = new PointF(units[0].movePoint.x * width, units[0].movePoint.y * height);
            PointF end = new PointF(units[units.length - 1].movePoint.x * width, units[units.length - 1].movePoint.y * height);
            // pointToLine measures the distance of its third point from the segment of the first two.
            if (CollageUtil.pointToLine(start, end, touch) <= lineAreaWidth / 2f) {
                return config;
            }
        }
        return null;
    }

    private boolean tooSmall() {
        for (PointF[] border : dataSet.getBorderPoints()) {
            RectF rect = CollageUtil.getOutsideRect(border);
            // Compared in pixels: at width 1000 and lineAreaWidth 40, a piece 0.03 wide (30 px) is
            // too small.
            if (rect.width() * width < lineAreaWidth || rect.height() * height < lineAreaWidth) {
                return true;
            }
        }
        return false;
    }

    public interface LayoutChangeListener {
        void onLayoutChange(MotionEvent e);
    }
}
