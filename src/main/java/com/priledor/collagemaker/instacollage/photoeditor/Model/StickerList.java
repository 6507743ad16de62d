/*
 * Holds one sticker group: its name, a number, the list of sticker strings and a Bitmap. The
 * setters store the references given without copying, so later changes to the caller's list show
 * through getStickerslist.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Model;

import android.graphics.Bitmap;

import java.util.List;

public class StickerList {

    String stickers_name;
    int stickerlist_number;
    List<String>stickerslist;
    private  Bitmap bitmap;

    public int getStickerlist_number() {
        return stickerlist_number;
    }

    public void setStickerlist_number(int stickerlist_number) {
        this.stickerlist_number = stickerlist_number;
    }

    public String getStickers_name() {
        return stickers_name;
    }

    public void setStickers_name(String stickers_name) {
        this.stickers_name = stickers_name;
    }

    public List<String> getStickerslist() {
        return stickerslist;
    }

    public void setStickerslist(List<String> stickerslist) {
        this.stickerslist = stickerslist;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
