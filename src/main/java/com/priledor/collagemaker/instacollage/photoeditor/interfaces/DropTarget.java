/*
 * Contract for a spot that a dragged piece can be dropped on. It hit-tests a position, exposes the
 * piece and bound it holds, receives the drop from a PieceView.DragSource, shows or dismisses
 * bound and shadow-cover feedback, and corrects the photo position.
 */
package com.priledor.collagemaker.instacollage.photoeditor.interfaces;

import android.graphics.RectF;

import com.priledor.collagemaker.instacollage.photoeditor.Custom.PieceView;

/**
 * 拖放碎片操作
 */
public interface DropTarget {

    boolean isOnTarget(float currentPosX, float currentPosY);

    DropView getDropView();

    void onDrop(PieceView.DragSource dragSource);

    void showBound();

    void dismissBound();

    void showShadowCover();

    void dismissShadowCover();

    void correctPhotoPosition();

    /**
     * Pairs a Piece with its RectF bound relative to the parent. It stores the references it is
     * given and returns those same objects, so a change to the rect outside shows up here.
     */
    class DropView {
        private Piece piece;
        private RectF boundRelaParent;

        public DropView(Piece piece, RectF boundRelaParent) {
            super();
            this.piece = piece;
            this.boundRelaParent = boundRelaParent;
        }

        public Piece getPiece() {
            return piece;
        }

        public void setPiece(Piece piece) {
            this.piece = piece;
        }

        public RectF getBoundRelaParent() {
            return boundRelaParent;
        }

        public void setBoundRelaParent(RectF boundRelaParent) {
            this.boundRelaParent = boundRelaParent;
        }

    }
}
