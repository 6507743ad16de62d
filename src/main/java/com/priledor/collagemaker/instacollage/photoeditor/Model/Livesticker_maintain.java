/*
 * Holds a sticker type string together with the Live_DrawableSticker it belongs to; the getters
 * and setters only store and return these two references without checks.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Model;

import com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker.Live_DrawableSticker;

public class Livesticker_maintain {
    String Stickertype;
    Live_DrawableSticker live_drawableSticker;

    public Live_DrawableSticker getLive_drawableSticker() {
        return live_drawableSticker;
    }

    public void setLive_drawableSticker(Live_DrawableSticker live_drawableSticker) {
        this.live_drawableSticker = live_drawableSticker;
    }

    public String getStickertype() {
        return Stickertype;
    }

    public void setStickertype(String stickertype) {
        Stickertype = stickertype;
    }
}
