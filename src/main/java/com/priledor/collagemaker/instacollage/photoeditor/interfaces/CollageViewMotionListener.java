/*
 * Callbacks from the collage view for layout changes, touches and piece clicks.
 */
package com.priledor.collagemaker.instacollage.photoeditor.interfaces;

public interface CollageViewMotionListener {
    void onLayoutChange();

    void onViewTouch();

    void onPieceClick();
}
