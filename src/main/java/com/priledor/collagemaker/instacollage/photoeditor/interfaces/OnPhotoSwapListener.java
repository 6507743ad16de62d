/*
 * Callback that receives the PieceView involved in a photo swap.
 */
package com.priledor.collagemaker.instacollage.photoeditor.interfaces;

import com.priledor.collagemaker.instacollage.photoeditor.Custom.PieceView;

public interface OnPhotoSwapListener {

    void onSwap(PieceView piece);
}
