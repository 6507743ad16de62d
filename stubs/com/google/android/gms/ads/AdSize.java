/*
 * Stand-in for the ad SDK's banner size (an ad service, not rebuilt here): an adaptive banner is as
 * wide as asked and a sixth of that high.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width / 6);
    }
}
