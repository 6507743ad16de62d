/*
 * Pairs an image's path with its loaded Bitmap, so an image can be handled as one object. getCopy
 * returns a new holder that points to the same Bitmap object, so recycling or drawing on one
 * copy's bitmap affects the other.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Model;

import android.graphics.Bitmap;

public class CollageImage {


    private String imagePath;

    private Bitmap imageBMP;

    public CollageImage(String path, Bitmap bmp) {
        this.imagePath = path;
        this.imageBMP = bmp;
    }

    public CollageImage getCopy() {
        return new CollageImage(imagePath, imageBMP);
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getImageBMP() {
        return imageBMP;
    }

    public void setImageBMP(Bitmap imageBMP) {
        this.imageBMP = imageBMP;
    }
}
