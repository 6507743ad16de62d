package com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable at its own size.
 */
public class Live_DrawableSticker extends Sticker {

    private final Drawable drawable;
    /**
     * What the picture is: 1 a sticker from a pack (StickerFragment), 2 a captured live card
     * (time, weather, location or feeling).
     */
    private final int type;

    public Live_DrawableSticker(Drawable drawable, int type) {
        this.drawable = drawable;
        this.type = type;
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
