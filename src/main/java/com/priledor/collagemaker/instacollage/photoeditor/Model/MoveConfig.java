/*
 * Groups the points of one movable divider line and moves them together along a single axis. The
 * point constructor picks the axis from the points' y values, wraps each point in a MoveUnit and
 * sorts the units by x + y, so the first and last units are the line's ends. getTouchPoint returns
 * the midpoint of those ends, and offset shifts every point on the allowed axis only.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Model;

import android.graphics.PointF;
import android.util.Log;

import java.util.Arrays;
import java.util.Comparator;

public class MoveConfig {
    public static final int VERTICAL_DIRECTION = 0;
    public static final int HORIZONTAL_DIRECTION = 1;

    /**
     * Comment reads "direction".
     */
    int direction = VERTICAL_DIRECTION;//方向

    MoveUnit[] moveUnits;

    public int getDirection() {
        return direction;
    }

    public MoveUnit[] getMoveUnits() {
        return moveUnits;
    }

    @Deprecated
    public MoveConfig(int direction, MoveUnit[] moveUnits) {
        this.direction = direction;
        this.moveUnits = moveUnits;
    }

    /**
     * Builds one move unit per point, sorted by x + y.
     */
    public MoveConfig(PointF[] pointFS) {
        this.direction = findOrientation(pointFS);
        moveUnits = new MoveUnit[pointFS.length];
        for (int i = 0; i < pointFS.length; i++) {
            moveUnits[i] = new MoveUnit(pointFS[i], null, null);
        }

        // Sums are scaled by 1000 and rounded, so sums 3.0002 and 3.0003 differ by 0.1 and compare
        // equal, keeping their input order.
        Arrays.sort(moveUnits, new Comparator<MoveUnit>() {
            @Override
            public int compare(MoveUnit o1, MoveUnit o2) {
                return Math.round((o1.movePoint.x + o1.movePoint.y) * 1000
                        - (o2.movePoint.x + o2.movePoint.y) * 1000);
            }
        });
    }

    /**
     * All points sharing one y form a horizontal line, reported as VERTICAL_DIRECTION so offset
     * lets it slide only up or down. An empty array throws on index 0.
     */
    private int findOrientation(PointF[] pointFS) {
        float y = pointFS[0].y;
        for (PointF temp : pointFS) {
            if (temp.y != y) {
                return HORIZONTAL_DIRECTION;
            }
        }
        return VERTICAL_DIRECTION;
    }

    public PointF getTouchPoint() {
        int lastIndex = moveUnits.length - 1;
        PointF start = moveUnits[0].movePoint;
        PointF end = moveUnits[lastIndex].movePoint;
        return new PointF((start.x + end.x) / 2, (start.y + end.y) / 2);
    }

    /**
     * Changes the PointF objects in place, so any other holder of these same points sees the move
     * too.
     */
    public void offset(float offsetX, float offsetY) {
        if (direction == VERTICAL_DIRECTION) {
            offsetX = 0;
        }
        if (direction == HORIZONTAL_DIRECTION) {
            offsetY = 0;
        }
        for (MoveUnit temp : moveUnits) {
            Log.e("hui", "x Y" + offsetX + " " + offsetY + " " + Float.isNaN(offsetX) + " " + Float.isNaN(offsetY));
            temp.movePoint.offset(offsetX, offsetY);
        }
    }
}
