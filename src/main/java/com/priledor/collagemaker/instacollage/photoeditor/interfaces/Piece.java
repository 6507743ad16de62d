/*
 * Contract for a photo piece: its bitmap, translation matrix and shape data. setImageBitmap is
 * deprecated; changeImageBitmap also sets the bitmap.
 */
package com.priledor.collagemaker.instacollage.photoeditor.interfaces;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public interface Piece {

    @Deprecated
    void setImageBitmap(Bitmap bitmap);

    void changeImageBitmap(Bitmap bitmap);

    Bitmap getImageBitmap();

    Matrix getTranslationMatrix();

    PieceData getPieceData();

    void setPieceData(PieceData pieceData);
}
