package com.priledor.collagemaker.instacollage.photoeditor.interfaces;

import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;

/**
 * Editor change callbacks. The reset variants pass a flag together with a width.
 */
public interface UserMotionListener {

    void onReadyPhotoReplace();

    void onSizeChange(int width, int height);

    void onCornerChange(boolean isReset, int width);

    void onScaleChange(boolean isReset, int width);

    void onTemplateFilterChange();

    void onTemplateChange(boolean isReset, CollageViewDataSet data);

    void onMirror();

    void onFlip();

    void onPieceClick();

    void onPhotoChange(String scrImages);
}
