/*
 * Carries out drag-and-drop swapping of photos between collage pieces. beginDrag shows the piece's
 * bitmap on the DragLayer and marks a drag as running. While the drag runs, onTouchEvent takes
 * every event: it highlights the target under the finger and moves the floating view. On ACTION_UP
 * it swaps the source paths and bitmaps of the drop source and the target under the finger, and
 * then ends the drag. When no drag is running, onTouchEvent returns false so the caller handles
 * the event. Drop targets are registered with addTarget and removed only by clearTarget.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Custom;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.priledor.collagemaker.instacollage.photoeditor.interfaces.DropTarget;

import java.util.ArrayList;

public class DragController {

    private DragLayer mDragLayer;
    private boolean mDraging = false;
    private ArrayList<DropTarget> mTargets = new ArrayList<>();
    private float mLastX;
    private float mLastY;
    /**
     * The piece the gesture started on, set by the owner at touch-down. confirmTarget swaps from
     * it.
     */
    private DropTarget dropingTarget;

    public DragController(DragLayer dragLayer) {
        mDragLayer = dragLayer;
    }

    public void addTarget(PieceView pieceView) {

        mTargets.add(pieceView);
    }

    public void clearTarget() {

        mTargets.clear();
    }

    /**
     * A second call during a running drag is ignored. The start point is stored for computing
     * movement offsets.
     */
    public void beginDrag(Bitmap bitmap, float x, float y, float viewWidth, float viewHeight) {

        if (!mDraging) {
            mDraging = true;
            mDragLayer.showDragView(bitmap, x, y, Math.round(viewWidth), Math.round(viewHeight));
            mLastX = x;
            mLastY = y;
        }
    }

    public void setDropingTarget(DropTarget dropingTarget){

        this.dropingTarget = dropingTarget;
    }

    public boolean onTouchEvent(MotionEvent ev) {

        if (!mDraging) {

            return false;
        }

        // Only the target under the finger keeps its border while dragging.
        for (DropTarget target:mTargets){

            target.dismissBound();
        }

        if(getUnderTarget(ev) != null){

            getUnderTarget(ev).showBound();
        }

        float x = ev.getX();
        float y = ev.getY();

        int action = ev.getAction();

        switch (action) {

            case MotionEvent.ACTION_MOVE:

                // mLastX and mLastY are set only in beginDrag, so dx and dy are offsets from the
                // drag's start point. For example, starting at 100,200 and moving to 130,180 gives
                // 30,-20.
                float dx = x - mLastX;
                float dy = y - mLastY;
                mDragLayer.move(dx, dy);
                break;

            // A cancelled drag ends without a drop.
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;

            case MotionEvent.ACTION_UP:

                //confirm target
                confirmTarget(ev);
                endDrag();
                break;
        }
        return true;
    }

    /**
     * Can be called at any time: it acts only while a drag is running. It clears every target's
     * border and shadow cover.
     */
    public void endDrag() {

        if (mDraging) {
            mDraging = false;
            mDragLayer.dismissDragView();
            for(DropTarget target:mTargets){

                target.dismissBound();
                target.dismissShadowCover();
            }
        }
    }


    /**
     * Nothing is swapped when the finger is released over the source itself or outside every
     * target. Otherwise, if piece A holds a.jpg and is dropped on B holding b.jpg, A gets b.jpg
     * with B's bitmap and B gets a.jpg with A's bitmap.
     */
    private void confirmTarget(MotionEvent event) {

        DropTarget targetView = getUnderTarget(event);
        if (dropingTarget != targetView && targetView != null) {

            String holdPhoto = dropingTarget.getDropView().getPiece().getPieceData().getSrcPhotoPath();
            dropingTarget.getDropView().getPiece().getPieceData().setSrcPhotoPath(targetView.getDropView().getPiece().getPieceData().getSrcPhotoPath());
            targetView.getDropView().getPiece().getPieceData().setSrcPhotoPath(holdPhoto);
            Bitmap bitmap = dropingTarget.getDropView().getPiece().getImageBitmap();
            dropingTarget.getDropView().getPiece().changeImageBitmap(targetView.getDropView().getPiece().getImageBitmap());
            targetView.getDropView().getPiece().changeImageBitmap(bitmap);
        }

    }


    /**
     * Returns the first registered target, in registration order, that contains the point, or
     * null.
     */
    private DropTarget getUnderTarget(MotionEvent event){

        for(DropTarget target:mTargets) {

            if(target.isOnTarget(event.getX(), event.getY())){
                return target;
            }
        }
        return null;
    }

}
