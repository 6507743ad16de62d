package com.priledor.collagemaker.instacollage.photoeditor.utils;

import android.graphics.Matrix;

/**
 * Store the original sticker Matrix
 */
public class MatrixMessage {
    /**
     * Created on the first getInstance call, without synchronization.
     */
    private static MatrixMessage marrMatrix;
    private Matrix mMarrMatrix = new Matrix();
    private Matrix mFlipMatrix = new Matrix();

    private MatrixMessage() {
    }

    public static MatrixMessage getInstance() {
        if (marrMatrix == null) {
            marrMatrix = new MatrixMessage();
        }
        return marrMatrix;
    }

    /**
     * Copies the values of the argument, so later changes to it do not reach the stored matrix.
     * The getters return the stored instances themselves.
     */
    public void setMarrInit(Matrix matrix) {
        mMarrMatrix.reset();
        mMarrMatrix.set(matrix);
    }

    public Matrix getMarrMatrix() {
        return mMarrMatrix;
    }

    public void setflipMatrix(Matrix matrix) {
        mFlipMatrix.reset();
        mFlipMatrix.set(matrix);
    }

    public Matrix getmFlipMatrix() {
        return mFlipMatrix;
    }
}
