/*
 * Holds a number with get and set; the bitmap field is never read or written.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Model;

import android.graphics.Bitmap;

public class Sticker_Change_Live {
    int no;
    Bitmap bitmap;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }
}
