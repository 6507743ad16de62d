/*
 * Describes one collage layout as arrays of points for the cell borders and the movable lines,
 * plus a name, preview paths and a selection flag. The setters for both point lists pass every
 * point through a shared pool, so points with equal coordinates become one PointF object. Moving a
 * shared point then moves every border and line that uses it. copy() builds fresh PointF objects
 * and feeds them through a new pool, so the copy shares no points with the original.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Model;

import android.graphics.PointF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollageViewDataSet implements Serializable {
    private List<PointF[]> borderPoints = new ArrayList<>();
    private List<PointF[]> moveLinePoints = new ArrayList<>();

    private String collageName;
    private String previewPhotoPath;
    private String previewPhotoPath2;

    /**
     * Pool of the distinct points seen so far by this object; syncPoints searches and grows it.
     */
    List<PointF> totalPoints = new ArrayList<>();

    private boolean isSelected = false;


    public String getPreviewPhotoPath2() {
        return previewPhotoPath2;
    }

    public CollageViewDataSet setPreviewPhotoPath2(String previewPhotoPath2) {
        this.previewPhotoPath2 = previewPhotoPath2;
        return this;
    }

    public CollageViewDataSet setPreviewPhotoPath(String previewPhotoPath) {
        this.previewPhotoPath = previewPhotoPath;
        return this;
    }


    public String getCollageName() {
        return collageName;
    }

    public CollageViewDataSet setCollageName(String collageName) {
        this.collageName = collageName;
        return this;
    }

    public String getPreviewPhotoPath() {
        return previewPhotoPath;
    }

    /**
     * Appends to the existing list rather than replacing it, and rewrites the caller's arrays in
     * place with pooled points.
     */
    public CollageViewDataSet setBorderPoints(List<PointF[]> borderPoints) {
        for (PointF[] points : borderPoints) {
            this.borderPoints.add(syncPoints(points));
        }
        return this;
    }

    public CollageViewDataSet setMoveLinePoints(List<PointF[]> moveLinePoints) {
        for (PointF[] points : moveLinePoints) {
            this.moveLinePoints.add(syncPoints(points));
        }
        return this;
    }

    public List<PointF[]> getBorderPoints() {
        return this.borderPoints;
    }

    public List<PointF[]> getMoveLinePoints() {
        return this.moveLinePoints;
    }

    /**
     * The selection flag is not carried over, so a copy always starts unselected.
     */
    public CollageViewDataSet copy() {
        CollageViewDataSet dataSet = new CollageViewDataSet();
        dataSet.setBorderPoints(copyPointFList(this.borderPoints))
                .setMoveLinePoints(copyPointFList(this.moveLinePoints))
                .setPreviewPhotoPath(this.previewPhotoPath)
                .setCollageName(this.collageName)
                .setPreviewPhotoPath2(this.previewPhotoPath2);
        return dataSet;
    }

    private PointF[] syncPoints(PointF[] src) {
        for (int i = 0; i < src.length; i++) {
            src[i] = syncPoints(src[i]);
        }
        return src;
    }

    /**
     * Linear search on exact float equality: (10.0, 20.0) matches an existing (10.0, 20.0) and
     * returns that instance, while (10.0, 20.0001) is added to the pool as a new point.
     */
    private PointF syncPoints(PointF src) {
        for (PointF temp : totalPoints) {
            if (temp.equals(src.x, src.y)) {
                return temp;
            }
        }
        totalPoints.add(src);
        return src;
    }

    private List<PointF[]> copyPointFList(List<PointF[]> src) {
        List<PointF[]> copyDestList = new ArrayList<>();
        for (PointF[] temp : src) {
            copyDestList.add(copyPointArr(temp));
        }
        return copyDestList;
    }

    /**
     * Each element is read for x and y, so a null entry throws a NullPointerException.
     */
    private PointF[] copyPointArr(PointF[] src) {
        PointF[] copyDest = new PointF[src.length];
        for (int i = 0; i < src.length; i++) {
            copyDest[i] = new PointF(src[i].x, src[i].y);
        }
        return copyDest;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
