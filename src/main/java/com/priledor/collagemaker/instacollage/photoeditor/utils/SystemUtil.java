package com.priledor.collagemaker.instacollage.photoeditor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device queries.
 */
public class SystemUtil {

    /**
     * True when the app with this package name is installed on the device.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
