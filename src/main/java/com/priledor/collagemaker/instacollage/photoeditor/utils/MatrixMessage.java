/*
 * Lazily created singleton that stores copies of the most recent mirror and flip matrices. Setters
 * copy values into its own Matrix objects. Getters hand out those stored objects, so changing a
 * returned matrix changes the stored state.
 */
package com.priledor.collagemaker.instacollage.photoeditor.utils;

import android.graphics.Matrix;

/**
 * Keeps the last mirror and flip matrices of the photo pieces
 */
public class MatrixMessage {
    private static MatrixMessage matrixMessage;
    private Matrix mMirrorMatrix = new Matrix();
    private Matrix mFlipMatrix = new Matrix();

    private MatrixMessage() {
    }

    public static MatrixMessage getInstance() {
        if (matrixMessage == null) {
            matrixMessage = new MatrixMessage();
        }
        return matrixMessage;
    }

    public void setMirrorMatrix(Matrix matrix) {
        // Copies the values, so later changes to the caller's matrix do not reach the stored one.
        mMirrorMatrix.reset();
        mMirrorMatrix.set(matrix);
    }

    public Matrix getMirrorMatrix() {
        return mMirrorMatrix;
    }

    public void setFlipMatrix(Matrix matrix) {
        mFlipMatrix.reset();
        mFlipMatrix.set(matrix);
    }

    public Matrix getFlipMatrix() {
        return mFlipMatrix;
    }
}
