/*
 * Shows one collage photo through a matrix that maps bitmap pixels into the view, clipped to the
 * piece's shape when it has one. A new bitmap or the first layout centre-crops it with fitPhoto.
 * Touches pan and pinch-zoom that matrix, and lifting the fingers runs correctPhotoPosition so the
 * photo still covers the whole view. Drag and drop goes through isOnTarget, getDropView and the
 * bound and cover toggles, which only change what onDraw paints.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.priledor.collagemaker.instacollage.photoeditor.interfaces.DropTarget;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.OnPhotoSwapListener;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.Piece;
import com.priledor.collagemaker.instacollage.photoeditor.interfaces.PieceData;
import com.priledor.collagemaker.instacollage.photoeditor.utils.CollageUtil;
import com.priledor.collagemaker.instacollage.photoeditor.utils.MatrixMessage;

/**
 * One photo cell. The photo fills the piece's shape and is clipped to it; fingers move and zoom it
 * inside the shape. Touch events arrive from CollageLayout in its coordinates.
 */
public class PieceView extends View implements DropTarget, Piece {

    private Bitmap mBitmap;
    private PieceData mPieceData;
    /**
     * Maps bitmap coordinates to view coordinates. It is shared by reference through
     * getTranslationMatrix, so changes made there move the drawn photo.
     */
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * When true, onDraw dims the photo inside the shape with a translucent black layer.
     */
    private boolean mShowCover;
    private OnPhotoSwapListener mOnPhotoSwapListener;
    /**
     * Pointer average and finger spread from the previous touch event, in parent coordinates. Each
     * move applies only the change since then.
     */
    private float mLastX, mLastY, mLastDistance;
    /**
     * Set when a finger goes down or up. The average position jumps then, so the next move only
     * records a new baseline and does not move the photo.
     */
    private boolean mRestart;

    public PieceView(Context context) {
        super(context);
    }

    public void setOnPhotoSwapListener(OnPhotoSwapListener onPhotoSwapListener) {
        mOnPhotoSwapListener = onPhotoSwapListener;
    }

    @Deprecated
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        changeImageBitmap(bitmap);
    }

    @Override
    public void changeImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // fitPhoto resets the matrix, so any earlier pan, zoom, mirror or flip is dropped. Before
        // layout it leaves the identity matrix, and the first onSizeChanged fits the photo later.
        fitPhoto();
        invalidate();
    }

    @Override
    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    @Override
    public Matrix getTranslationMatrix() {
        return mMatrix;
    }

    @Override
    public PieceData getPieceData() {
        return mPieceData;
    }

    @Override
    public void setPieceData(PieceData pieceData) {
        mPieceData = pieceData;
        // The photo matrix is kept as it is. Only the clip and outline change.
        invalidate();
    }

    /**
     * Centre-crops the photo into the view.
     */
    private void fitPhoto() {
        // Resetting first means an unlaid-out view or a null bitmap leaves an identity matrix.
        mMatrix.reset();
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The larger ratio fills both sides and crops the other. For a 400x200 bitmap in a 300x300
        // view, the scale is max(0.75, 1.5) = 1.5, giving 600x300 shifted by (-150, 0).
        float scale = Math.max(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f, (getHeight() - mBitmap.getHeight() * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A first real size gets a fresh fit. A later resize keeps the user's framing, moved by
        // half the size change so it stays centred, then corrects any gap that opens.
        if (oldw == 0 || oldh == 0) {
            fitPhoto();
        } else {
            mMatrix.postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
            correctPhotoPosition();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        // The outer save holds the clip, so the dark cover is also limited to the shape.
        int save = canvas.save();
        if (mPieceData != null && mPieceData.isHasShape()) {
            canvas.clipPath(mPieceData.getPath());
        }
        int photo = canvas.save();
        canvas.concat(mMatrix);
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        // The photo save is popped before the cover so that the cover fills view coordinates, not
        // bitmap coordinates.
        canvas.restoreToCount(photo);
        if (mShowCover) {
            canvas.drawColor(0x99000000);
        }
        // The clip is removed before the outline, so the selection shape is drawn in full rather
        // than cut at its own edge.
        canvas.restoreToCount(save);
        if (isSelected() && mPieceData != null) {
            mPieceData.drawShape(canvas);
        }
    }

    /**
     * One finger moves the photo, two fingers also zoom it around their middle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PointF pos = CollageUtil.getMultiFingerAveragePos(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mRestart = false;
                mLastX = pos.x;
                mLastY = pos.y;
                // A zero distance means no pinch baseline yet, so zooming waits for a move that
                // has two fingers on both sides.
                mLastDistance = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mRestart = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getPointerCount() > 1
                        ? (float) CollageUtil.lineSpace(new PointF(event.getX(0), event.getY(0)), new PointF(event.getX(1), event.getY(1))) : 0;
                if (!mRestart) {
                    mMatrix.postTranslate(pos.x - mLastX, pos.y - mLastY);
                    if (distance > 0 && mLastDistance > 0) {
                        float scale = distance / mLastDistance;
                        // The pivot moves from parent to view coordinates by subtracting this
                        // view's position, so the zoom centres under the fingers.
                        mMatrix.postScale(scale, scale, pos.x - getLeft(), pos.y - getTop());
                    }
                    invalidate();
                }
                mRestart = false;
                mLastX = pos.x;
                mLastY = pos.y;
                mLastDistance = distance;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Runs only at the end of a gesture, so the photo may show gaps while the fingers
                // are still moving.
                correctPhotoPosition();
                break;
        }
        return true;
    }

    public void mirror() {
        Matrix matrix = new Matrix();
        // Negative x scale about the view centre mirrors the photo in place. It is
        // post-concatenated, so it acts on the current on-screen framing.
        matrix.setScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        MatrixMessage.getInstance().setMirrorMatrix(matrix);
        mMatrix.postConcat(MatrixMessage.getInstance().getMirrorMatrix());
        invalidate();
    }

    public void flip() {
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1, getWidth() / 2f, getHeight() / 2f);
        MatrixMessage.getInstance().setFlipMatrix(matrix);
        mMatrix.postConcat(MatrixMessage.getInstance().getFlipMatrix());
        invalidate();
    }

    /**
     * The point is in the parent's coordinates.
     */
    @Override
    public boolean isOnTarget(float currentPosX, float currentPosY) {
        // Bounds are half-open in parent coordinates, so a point on the right or bottom edge
        // belongs to the neighbouring piece.
        if (currentPosX < getLeft() || currentPosX >= getRight() || currentPosY < getTop() || currentPosY >= getBottom()) {
            return false;
        }
        // With no shape the rectangle decides. Otherwise the point is shifted into view
        // coordinates for the shape test.
        return mPieceData == null || !mPieceData.isHasShape()
                || mPieceData.isContain(currentPosX - getLeft(), currentPosY - getTop());
    }

    @Override
    public DropView getDropView() {
        return new DropView(this, new RectF(getLeft(), getTop(), getRight(), getBottom()));
    }

    /**
     * Drops are completed by DragController, which swaps the two pieces' photos.
     */
    @Override
    public void onDrop(DragSource dragSource) {
    }

    @Override
    public void showBound() {
        setSelected(true);
    }

    @Override
    public void dismissBound() {
        setSelected(false);
    }

    @Override
    public void showShadowCover() {
        mShowCover = true;
        invalidate();
    }

    @Override
    public void dismissShadowCover() {
        mShowCover = false;
        invalidate();
    }

    /**
     * Scales and moves the photo back so that it covers the whole view.
     */
    @Override
    public void correctPhotoPosition() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // rect becomes the photo's current on-screen bounds in view coordinates.
        mMatrix.mapRect(rect);
        float scale = Math.max(getWidth() / rect.width(), getHeight() / rect.height());
        // A scale above 1 means some side is shorter than the view, so the photo grows about its
        // own centre. Covering views are never shrunk.
        if (scale > 1) {
            mMatrix.postScale(scale, scale, rect.centerX(), rect.centerY());
            rect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(rect);
        }
        // The photo now covers at least one full axis length, so at most one edge per axis can
        // show a gap, and the shift closes it. For a 300-wide view with the photo at -50..250,
        // left is not above 0 and right is 250 < 300, so dx = 50.
        float dx = rect.left > 0 ? -rect.left : rect.right < getWidth() ? getWidth() - rect.right : 0;
        float dy = rect.top > 0 ? -rect.top : rect.bottom < getHeight() ? getHeight() - rect.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }

    /**
     * The piece a drag started from.
     */
    public static class DragSource {
    }
}
