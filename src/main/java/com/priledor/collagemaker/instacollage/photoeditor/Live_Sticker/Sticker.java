package com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {

    // placement inside the sticker view
    protected final Matrix matrix = new Matrix();

    // draws itself in its own box 0,0..getWidth,getHeight
    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public Matrix getMatrix() {
        return matrix;
    }
}
