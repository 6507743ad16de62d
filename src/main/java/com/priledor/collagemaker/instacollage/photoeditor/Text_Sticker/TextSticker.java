/*
 * Lays out a text label with StaticLayout and shows it as a sticker whose box is the text plus
 * padding. Setters change the paint, text and size range. resizeText must follow them and must run
 * before draw, getWidth or getHeight, because those read staticLayout, which only resizeText
 * builds.
 */
package com.priledor.collagemaker.instacollage.photoeditor.Text_Sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.priledor.collagemaker.instacollage.photoeditor.Live_Sticker.Sticker;

/**
 * A text sticker: its text in one colour or texture and one font, its box sized to the text by
 * resizeText(). Text sizes are in sp; the largest size from max down to min whose text fits the
 * screen width is used, and lines wider than the screen wrap.
 */
public class TextSticker extends Sticker {

    /**
     * Used to turn sp sizes into pixels and as the width limit in resizeText.
     */
    private final DisplayMetrics metrics;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float minTextSize, maxTextSize;
    private StaticLayout staticLayout;
    private int padding;

    public TextSticker(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setMinTextSize(float size) {
        minTextSize = size;
    }

    public void setMaxTextSize(float size) {
        maxTextSize = size;
    }

    public void setTexture(Context context, int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        // Mirror tiling repeats the texture across text larger than the bitmap without visible
        // seams.
        textPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
    }

    /** Back to no texture: the text colour shows. */
    public void setDefaultTexture(Context context) {
        textPaint.setShader(null);
    }

    public void setGradientText(Context context, Shader shader) {
        textPaint.setShader(shader);
    }

    public void setTextFontFile(Context context, String file) {
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "textfonts/" + file));
    }

    public void resizeText() {
        // The loop runs at least once and steps down 1 sp at a time. With min 10 and max 12 it
        // tries 12, then 11, then 10, and stops at the first size that fits. If even min is too
        // wide, min stays set and the layout wraps.
        float size = Math.max(minTextSize, maxTextSize);
        int maxWidth = metrics.widthPixels;
        do {
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics));
            size--;
        } while (size >= minTextSize && Layout.getDesiredWidth(text, textPaint) > maxWidth);
        // The padding is a fifth of the final pixel text size on every side. getWidth and
        // getHeight add it twice.
        padding = (int) (textPaint.getTextSize() / 5);
        // The width is capped at the screen and kept at least 1 so that empty text still builds a
        // layout.
        int width = (int) Math.ceil(Math.min(Layout.getDesiredWidth(text, textPaint), maxWidth));
        staticLayout = new StaticLayout(text, textPaint, Math.max(width, 1), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(padding, padding);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return staticLayout.getWidth() + 2 * padding;
    }

    @Override
    public int getHeight() {
        return staticLayout.getHeight() + 2 * padding;
    }
}
