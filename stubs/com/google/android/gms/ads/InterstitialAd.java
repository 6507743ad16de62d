/*
 * Stand-in for the ad SDK's full-screen ad (an ad service, not rebuilt here): no ad is ever
 * loaded, so there is never one to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        throw new IllegalStateException("no ad loaded");
    }
}
