package com.priledor.collagemaker.instacollage.photoeditor.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * Creates the folder and its missing parents when it does not exist yet.
     */
    public static void createFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }
}
