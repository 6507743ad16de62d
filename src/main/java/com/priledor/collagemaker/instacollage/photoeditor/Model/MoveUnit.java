/*
 * Holds a point to be moved and two pathway points; MoveConfig's point constructor fills only
 * movePoint and passes null for both pathway points.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Model;

import android.graphics.PointF;

/**
 * 移动单位
 */

public class MoveUnit {
    public PointF movePoint;
    public PointF pathwayPoint1;
    public PointF pathwayPoint2;

    public MoveUnit(PointF movePoint, PointF pathwayPoint1, PointF pathwayPoint2) {
        this.movePoint = movePoint;
        this.pathwayPoint1 = pathwayPoint1;
        this.pathwayPoint2 = pathwayPoint2;
    }
}
