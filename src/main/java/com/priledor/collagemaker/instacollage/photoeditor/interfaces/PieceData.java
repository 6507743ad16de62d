/*
 * Shape and geometry contract for a piece. It builds a shape for a width and height and exposes
 * its path, source points and corner. It handles alignment, scaling, containment tests, borders
 * and the source photo path. getCopy returns a separate PieceData, and getBounds is deprecated.
 */
package com.priledor.collagemaker.instacollage.photoeditor.interfaces;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public interface PieceData {

    boolean isScaled();

    void getRect(int left, int top, int right, int bottom);

    void setAlign(int mPhotoAlign);

    void buildShape(int width, int height);

    boolean isHasShape();

    PointF[] getShapePointsSource();

    Path getPath();

    @Deprecated
    RectF getBounds();


    PieceData getCopy();

    void drawShape(Canvas canvas);

    void setScale(float scale);

    void setScale(float scaleX, float scaleY);

    /**
     * Takes a point and reports whether the shape contains it.
     */
    boolean isContain(float mFingerDiffX, float mFingerDiffY);


    void setSrcPhotoPath(String srcPhotoPath);

    void setScaleCenter(int scaleCenterX, int scaleCenterY);

    void scaleRectShape(int width);

    void setCorner(float corner);

    float getCorner();

    boolean hasCorner();

    float[] getCenter();


    List<Integer> getMoveRect();

    void setBorder(int border, int borderColor, PointF[] pts);

    String getSrcPhotoPath();

}
