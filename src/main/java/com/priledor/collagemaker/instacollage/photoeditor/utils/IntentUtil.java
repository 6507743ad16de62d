/*
 * Starts an image share. When a package is named, the share goes only to that app.
 */
package com.priledor.collagemaker.instacollage.photoeditor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Intent操作
 */
public class IntentUtil {
    /**
     * share single image
     */
    public static void shareImage(Context context, Uri file,
                                  String pkgName, int tipId) {
        // Any Throwable is printed and swallowed, for example when no activity can handle the
        // send, so callers get no failure signal.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (!TextUtils.isEmpty(pkgName)) {
                if (SystemUtil.isPackageInstalled(context, pkgName)) {
                    intent.setPackage(pkgName); // 指定包名
                } else {
                    // tipId <= 0 suppresses the toast, but the method still returns without
                    // sharing.
                    if (tipId > 0) {
                        Toast.makeText(context, context.getResources().getString(tipId), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, file);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
