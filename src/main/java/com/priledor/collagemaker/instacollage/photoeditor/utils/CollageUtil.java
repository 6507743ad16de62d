package com.priledor.collagemaker.instacollage.photoeditor.utils;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

public class CollageUtil {

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    // get comprehensive average
    public static PointF getMultiFingerAveragePos(MotionEvent motionEvent) {
        // A MotionEvent always carries at least one pointer, so the division below never divides
        // by zero.
        int pointerCount = motionEvent.getPointerCount();// get the number of finger
        float x = 0;
        float y = 0;

        for (int i = 0; i < pointerCount; i++) {
            x += motionEvent.getX(i);
            y += motionEvent.getY(i);
        }
        // Plain mean of all pointers, for example (0,0) and (100,50) give (50,25).
        return new PointF(x / pointerCount, y / pointerCount);
    }
    /**
     * Distance from b to the segment from p to a: the perpendicular distance, or the distance to
     * the nearer end where b lies beyond it.
     */
    public static double pointToLine(PointF p, PointF a, PointF b) {
        double pa = lineSpace(p, a);
        double pb = lineSpace(p, b);
        double ab = lineSpace(a, b);
        // Returns 0 when A and B coincide or P sits on B, within 0.000001.
        if (ab <= 0.000001 || pb <= 0.000001) {
            return 0f;
        }
        if (pa <= 0.000001) {
            return pb;
        }
        double tempAP = ab * ab;
        double tempPA = pa * pa;
        double tempPB = pb * pb;

        if (tempAP >= (tempPA + tempPB)) {
            // |AB|*|AB|>=|AP|*|AP|+|BP|*|BP|
            return pb;
        }
        if (tempPB >= (tempPA + tempAP)) {
            // |PB|*|PB|>=|PA|*|PA|+|AB|*|AB|, PAB an obtuse triangle
            return ab;
        }
        // Heron's formula: s is the area of triangle PAB. Sides 5, 5, 6 give half-perimeter 8 and
        // area 12.
        double dis = (pa + pb + ab) / 2;
        double s = Math.sqrt(dis * (dis - pa) * (dis - pb) * (dis - ab));
        return s * 2 / pa;
    }
    /**
     * Euclidean distance, for example (0,0) to (3,4) gives 5.
     */
    public static double lineSpace(PointF a, PointF b) {
        return Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
    }
    /**
     * An empty array leaves left at Float.MAX_VALUE and right at -Float.MAX_VALUE, giving an empty
     * rect.
     */
    public static RectF getOutsideRect(PointF[] outsidePoints) {
        float top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE, left = Float.MAX_VALUE;
        for (PointF pf : outsidePoints) {
            if (pf.x < left) {
                left = pf.x;
            }
            if (pf.x > right) {
                right = pf.x;
            }
            if (pf.y < top) {
                top = pf.y;
            }
            if (pf.y > bottom) {
                bottom = pf.y;
            }
        }
        return new RectF(left, top, right, bottom);
    }

}
