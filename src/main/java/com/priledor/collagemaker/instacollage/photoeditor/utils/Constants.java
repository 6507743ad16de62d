package com.priledor.collagemaker.instacollage.photoeditor.utils;

import android.os.Environment;

import com.priledor.collagemaker.instacollage.photoeditor.R;

public class Constants {
    /**
     * Text textures. Slot 0 is "none" (its swatch shows not_back): plain white, the text's default.
     */
    public static int[] textpattern = {R.drawable.bg_white, R.drawable.text_texture_1,
            R.drawable.text_texture_2, R.drawable.text_texture_3, R.drawable.text_texture_4,
            R.drawable.text_texture_5, R.drawable.text_texture_6};
    /**
     * Collage backgrounds. Slot 0 is plain white.
     */
    public static int[] textPatternImages = {R.drawable.bg_white, R.drawable.bg_pattern_1,
            R.drawable.bg_pattern_2, R.drawable.bg_pattern_3, R.drawable.bg_pattern_4,
            R.drawable.bg_pattern_5, R.drawable.bg_pattern_6};
    /**
     * Folder of the saved collages.
     */
    public static String SAVE_FOLDER_PATH = Environment.getExternalStorageDirectory() + "/Collages";
}
