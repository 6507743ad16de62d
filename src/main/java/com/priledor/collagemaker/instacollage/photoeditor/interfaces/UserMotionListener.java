package com.priledor.collagemaker.instacollage.photoeditor.interfaces;

import com.priledor.collagemaker.instacollage.photoeditor.Model.CollageViewDataSet;

/**
 * Editor change callbacks. With isPreview true the value is shown as a preview; false goes back to
 * the saved one.
 */
public interface UserMotionListener {

    void onReadyPhotoReplace();

    void onSizeChange(int width, int height);

    void onCornerChange(boolean isPreview, int corner);

    void onScaleChange(boolean isPreview, int scale);

    void onTemplateFilterChange();

    void onTemplateChange(boolean isPreview, CollageViewDataSet data);

    void onMirror();

    void onFlip();

    void onPieceClick();

    void onPhotoChange(String scrImages);
}
