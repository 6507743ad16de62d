/*
 * Turns a template piece's fractional polygon into a pixel Path local to the piece. buildShape
 * records the collage size, and each later setter that changes scale, centre, inset or corner
 * rebuilds the shape from the source points. A build maps the points into the piece's bounding
 * box, scales them about a centre, moves each edge inward, then rounds each corner with a
 * quadratic curve. isContain tests touches against the built shape, and getCopy makes a separate
 * piece whose points no longer follow the move lines.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Custom;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.priledor.collagemaker.instacollage.photoeditor.interfaces.PieceData;
import com.priledor.collagemaker.instacollage.photoeditor.utils.CollageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon piece. Its points are fractions of the collage and are the template's own PointF
 * objects, shared with the move lines, so moving a line reshapes the piece. The shape is built in
 * the piece's own pixels: scaled by setScale, inset by scaleRectShape and rounded by setCorner.
 */
public class PathPiece implements PieceData {

    /**
     * Never written here; each build reads their current values.
     */
    private final PointF[] points;
    private String srcPhotoPath;
    private final Path path = new Path();
    /**
     * Empty until buildShape runs; isHasShape, isContain and getCenter read this array rather than
     * points.
     */
    private PointF[] shape = new PointF[0];
    private final RectF bounds = new RectF();
    /**
     * Zero until the first buildShape, and while zero, rebuild does nothing.
     */
    private int width, height;
    private float corner;
    private int inset;
    private float scaleX = 1, scaleY = 1;
    /**
     * Null means the centre of the piece's bounding box is used.
     */
    private PointF scaleCenter;
    private int align;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PathPiece(PointF[] points, String srcPhotoPath) {
        this.points = points;
        this.srcPhotoPath = srcPhotoPath;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(6);
        borderPaint.setColor(Color.YELLOW);
    }

    @Override
    public boolean isScaled() {
        // An inset counts as scaled even when both scales are 1.
        return scaleX != 1 || scaleY != 1 || inset != 0;
    }

    /**
     * Keeps the piece's rect in the parent.
     */
    @Override
    public void getRect(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
    }

    @Override
    public void setAlign(int mPhotoAlign) {
        align = mPhotoAlign;
    }

    @Override
    public void buildShape(int width, int height) {
        this.width = width;
        this.height = height;
        RectF outside = CollageUtil.getOutsideRect(points);
        PointF[] local = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            // Fractions become local pixels measured from the bounding box: x running from 0.5 to
            // 1.0 at width 1000 becomes 0 to 500.
            local[i] = new PointF((points[i].x - outside.left) * width, (points[i].y - outside.top) * height);
        }
        if (scaleX != 1 || scaleY != 1) {
            RectF r = CollageUtil.getOutsideRect(local);
            PointF c = scaleCenter != null ? scaleCenter : new PointF(r.centerX(), r.centerY());
            // Only the new PointFs from the loop above are changed in place, so the source points
            // are left untouched.
            for (PointF p : local) {
                p.set(c.x + (p.x - c.x) * scaleX, c.y + (p.y - c.y) * scaleY);
            }
        }
        shape = inset(local, inset);
        path.reset();
        int n = shape.length;
        for (int i = 0; i < n; i++) {
            PointF prev = shape[(i + n - 1) % n], cur = shape[i], next = shape[(i + 1) % n];
            // The radius is capped at half the shorter neighbouring edge, so two roundings never
            // overlap: corner 30 with edges of 40 and 100 gives 20. At corner 0 the curve shrinks
            // to the vertex and the path is the plain polygon.
            float r = Math.min(corner, Math.min(distance(prev, cur), distance(cur, next)) / 2);
            PointF in = toward(cur, prev, r), out = toward(cur, next, r);
            if (i == 0) {
                path.moveTo(in.x, in.y);
            } else {
                path.lineTo(in.x, in.y);
            }
            // The vertex is the control point, so the curve bends toward it and meets the next
            // edge at out.
            path.quadTo(cur.x, cur.y, out.x, out.y);
        }
        path.close();
    }

    private void rebuild() {
        if (width > 0 && height > 0) {
            buildShape(width, height);
        }
    }

    private static float distance(PointF a, PointF b) {
        return (float) CollageUtil.lineSpace(a, b);
    }

    private static PointF toward(PointF from, PointF to, float r) {
        // A repeated vertex gives a distance of zero; returning the vertex avoids dividing by it.
        float d = distance(from, to);
        if (d == 0) {
            return new PointF(from.x, from.y);
        }
        return new PointF(from.x + (to.x - from.x) * r / d, from.y + (to.y - from.y) * r / d);
    }

    /**
     * Moves every edge inwards by d and takes the crossings of neighbouring edges as the corners.
     */
    private static PointF[] inset(PointF[] src, float d) {
        int n = src.length;
        // A zero inset or fewer than three points returns the same array, not a copy.
        if (d == 0 || n < 3) {
            return src;
        }
        float area = 0;
        for (int i = 0; i < n; i++) {
            area += src[i].x * src[(i + 1) % n].y - src[(i + 1) % n].x * src[i].y;
        }
        // The sign of the shoelace sum gives the winding, so the normals turn to the same side
        // whichever order the points come in.
        float side = area > 0 ? 1 : -1;
        PointF[] normals = new PointF[n];
        for (int i = 0; i < n; i++) {
            PointF a = src[i], b = src[(i + 1) % n];
            // The floor stops duplicate points from causing a division by zero.
            float len = Math.max(distance(a, b), 0.0001f);
            normals[i] = new PointF(-(b.y - a.y) / len * side * d, (b.x - a.x) / len * side * d);
        }
        PointF[] result = new PointF[n];
        for (int i = 0; i < n; i++) {
            int p = (i + n - 1) % n;
            PointF a0 = new PointF(src[p].x + normals[p].x, src[p].y + normals[p].y);
            PointF da = new PointF(src[i].x - src[p].x, src[i].y - src[p].y);
            PointF b0 = new PointF(src[i].x + normals[i].x, src[i].y + normals[i].y);
            PointF db = new PointF(src[(i + 1) % n].x - src[i].x, src[(i + 1) % n].y - src[i].y);
            float cross = da.x * db.y - da.y * db.x;
            // Neighbouring edges that are nearly parallel have no usable crossing, so the corner
            // becomes the vertex shifted along the next edge's normal.
            if (Math.abs(cross) < 0.0001f) {
                result[i] = b0;
            } else {
                // Solves a0 + t*da = b0 + s*db for t. For example, a 100 x 100 square inset by 10
                // gets its corner at (90, 10) instead of (100, 0).
                float t = ((b0.x - a0.x) * db.y - (b0.y - a0.y) * db.x) / cross;
                result[i] = new PointF(a0.x + t * da.x, a0.y + t * da.y);
            }
        }
        return result;
    }

    @Override
    public boolean isHasShape() {
        return shape.length >= 3;
    }

    @Override
    public PointF[] getShapePointsSource() {
        return points;
    }

    @Override
    public Path getPath() {
        return path;
    }

    @Deprecated
    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public PieceData getCopy() {
        // The copy's points are new objects, so the copy no longer moves with the template's
        // lines.
        PointF[] copyPoints = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            copyPoints[i] = new PointF(points[i].x, points[i].y);
        }
        PathPiece copy = new PathPiece(copyPoints, srcPhotoPath);
        copy.corner = corner;
        copy.inset = inset;
        copy.scaleX = scaleX;
        copy.scaleY = scaleY;
        // Both pieces share this PointF; neither changes it, since setScaleCenter always makes a
        // new one.
        copy.scaleCenter = scaleCenter;
        copy.align = align;
        copy.borderPaint.set(borderPaint);
        copy.bounds.set(bounds);
        copy.width = width;
        copy.height = height;
        // width and height carry over, so the copy is rebuilt only if the original had been built.
        copy.rebuild();
        return copy;
    }

    /**
     * Draws the shape's border.
     */
    @Override
    public void drawShape(Canvas canvas) {
        canvas.drawPath(path, borderPaint);
    }

    @Override
    public void setScale(float scale) {
        setScale(scale, scale);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        rebuild();
    }

    /**
     * True when the point, in the piece's own pixels, lies inside the shape (even-odd rule).
     */
    @Override
    public boolean isContain(float x, float y) {
        boolean inside = false;
        // Tests the built shape, so the inset and the scaling both count; an empty shape gives
        // false.
        for (int i = 0, j = shape.length - 1; i < shape.length; j = i++) {
            PointF a = shape[i], b = shape[j];
            // The first test guarantees a.y and b.y differ, so the crossing formula never divides
            // by zero.
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    public void setSrcPhotoPath(String srcPhotoPath) {
        this.srcPhotoPath = srcPhotoPath;
    }

    @Override
    public void setScaleCenter(int scaleCenterX, int scaleCenterY) {
        scaleCenter = new PointF(scaleCenterX, scaleCenterY);
        rebuild();
    }

    /**
     * Insets the shape by the given pixels on every side: the spacing between pieces.
     */
    @Override
    public void scaleRectShape(int width) {
        inset = width;
        rebuild();
    }

    @Override
    public void setCorner(float corner) {
        this.corner = corner;
        rebuild();
    }

    @Override
    public float getCorner() {
        return corner;
    }

    @Override
    public boolean hasCorner() {
        return corner > 0;
    }

    @Override
    public float[] getCenter() {
        // The centre of the built shape's bounding box in local pixels, so it moves with inset and
        // scale.
        RectF r = CollageUtil.getOutsideRect(shape);
        return new float[]{r.centerX(), r.centerY()};
    }

    /**
     * The piece's rect in the parent as left, top, right, bottom.
     */
    @Override
    public List<Integer> getMoveRect() {
        List<Integer> rect = new ArrayList<>();
        // Each side is rounded to the nearest whole pixel.
        rect.add(Math.round(bounds.left));
        rect.add(Math.round(bounds.top));
        rect.add(Math.round(bounds.right));
        rect.add(Math.round(bounds.bottom));
        return rect;
    }

    @Override
    public void setBorder(int border, int borderColor, PointF[] pts) {
        borderPaint.setStrokeWidth(border);
        borderPaint.setColor(borderColor);
    }

    @Override
    public String getSrcPhotoPath() {
        return srcPhotoPath;
    }
}
