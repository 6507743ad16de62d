package com.priledor.collagemaker.instacollage.photoeditor.utils;

import android.graphics.PointF;

import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage templates for 2, 3, 4 and 5 photos. Points are fractions of the collage: each border
 * polygon is one piece, each move line lists the points one drag moves. Equal points are merged by
 * CollageViewDataSet, so a move line reshapes every piece it touches.
 */
public class TemplateDataManager {
    private static final float A = 1 / 3f;
    private static final float B = 2 / 3f;
    private static final float H = 0.5f;

    private static TemplateDataManager instance;

    private final List<CollageViewDataSet> templates = new ArrayList<>();
    private List<CollageViewDataSet> specifiedTemplatesCopy = new ArrayList<>();

    public static synchronized TemplateDataManager getInstance() {
        if (instance == null) {
            instance = new TemplateDataManager();
        }
        return instance;
    }

    private TemplateDataManager() {
        // 2 photos: side by side, one above the other, a slanted cut
        add("2_1", new float[][]{{0, 0, H, 0, H, 1, 0, 1}, {H, 0, 1, 0, 1, 1, H, 1}},
                new float[][]{{H, 0, H, 1}});
        add("2_2", new float[][]{{0, 0, 1, 0, 1, H, 0, H}, {0, H, 1, H, 1, 1, 0, 1}},
                new float[][]{{0, H, 1, H}});
        add("2_3", new float[][]{{0, 0, 0.6f, 0, 0.4f, 1, 0, 1}, {0.6f, 0, 1, 0, 1, 1, 0.4f, 1}},
                new float[][]{{0.6f, 0, 0.4f, 1}});
        // 3 photos: three columns, left half with two on the right, top half with two below
        add("3_1", new float[][]{{0, 0, A, 0, A, 1, 0, 1}, {A, 0, B, 0, B, 1, A, 1}, {B, 0, 1, 0, 1, 1, B, 1}},
                new float[][]{{A, 0, A, 1}, {B, 0, B, 1}});
        add("3_2", new float[][]{{0, 0, H, 0, H, 1, 0, 1}, {H, 0, 1, 0, 1, H, H, H}, {H, H, 1, H, 1, 1, H, 1}},
                new float[][]{{H, 0, H, H, H, 1}, {H, H, 1, H}});
        add("3_3", new float[][]{{0, 0, 1, 0, 1, H, 0, H}, {0, H, H, H, H, 1, 0, 1}, {H, H, 1, H, 1, 1, H, 1}},
                new float[][]{{0, H, H, H, 1, H}, {H, H, H, 1}});
        // 4 photos: a 2x2 grid, left half with three on the right, top half with three below
        add("4_1", new float[][]{{0, 0, H, 0, H, H, 0, H}, {H, 0, 1, 0, 1, H, H, H},
                        {0, H, H, H, H, 1, 0, 1}, {H, H, 1, H, 1, 1, H, 1}},
                new float[][]{{H, 0, H, H, H, 1}, {0, H, H, H, 1, H}});
        add("4_2", new float[][]{{0, 0, H, 0, H, 1, 0, 1}, {H, 0, 1, 0, 1, A, H, A},
                        {H, A, 1, A, 1, B, H, B}, {H, B, 1, B, 1, 1, H, 1}},
                new float[][]{{H, 0, H, A, H, B, H, 1}, {H, A, 1, A}, {H, B, 1, B}});
        add("4_3", new float[][]{{0, 0, 1, 0, 1, H, 0, H}, {0, H, A, H, A, 1, 0, 1},
                        {A, H, B, H, B, 1, A, 1}, {B, H, 1, H, 1, 1, B, 1}},
                new float[][]{{0, H, A, H, B, H, 1, H}, {A, H, A, 1}, {B, H, B, 1}});
        // 5 photos: two above three, two left of three
        add("5_1", new float[][]{{0, 0, H, 0, H, H, 0, H}, {H, 0, 1, 0, 1, H, H, H},
                        {0, H, A, H, A, 1, 0, 1}, {A, H, B, H, B, 1, A, 1}, {B, H, 1, H, 1, 1, B, 1}},
                new float[][]{{0, H, A, H, H, H, B, H, 1, H}, {H, 0, H, H}, {A, H, A, 1}, {B, H, B, 1}});
        add("5_2", new float[][]{{0, 0, H, 0, H, H, 0, H}, {0, H, H, H, H, 1, 0, 1},
                        {H, 0, 1, 0, 1, A, H, A}, {H, A, 1, A, 1, B, H, B}, {H, B, 1, B, 1, 1, H, 1}},
                new float[][]{{H, 0, H, A, H, H, H, B, H, 1}, {0, H, H, H}, {H, A, 1, A}, {H, B, 1, B}});
    }

    private void add(String name, float[][] borders, float[][] lines) {
        templates.add(new CollageViewDataSet()
                .setBorderPoints(toPoints(borders))
                .setMoveLinePoints(toPoints(lines))
                .setPreviewPhotoPath("assets://template/" + name + ".png")
                .setPreviewPhotoPath2("assets://template/" + name + "_sel.png"));
    }

    private static List<PointF[]> toPoints(float[][] xys) {
        List<PointF[]> list = new ArrayList<>();
        for (float[] xy : xys) {
            PointF[] points = new PointF[xy.length / 2];
            for (int i = 0; i < points.length; i++) {
                points[i] = new PointF(xy[2 * i], xy[2 * i + 1]);
            }
            list.add(points);
        }
        return list;
    }

    /**
     * Keeps copies of the templates with pieceCount pieces, in their order above.
     */
    public void setSpecifiedTemplatesCopy(int pieceCount) {
        List<CollageViewDataSet> copies = new ArrayList<>();
        for (CollageViewDataSet template : templates) {
            if (template.getBorderPoints().size() == pieceCount) {
                copies.add(template.copy());
            }
        }
        specifiedTemplatesCopy = copies;
    }

    public List<CollageViewDataSet> getSpecifiedTemplatesCopy() {
        return specifiedTemplatesCopy;
    }
}
