/*
 * Stand-in for the ad SDK's banner view (an ad service, not rebuilt here): it holds its unit id and
 * size and answers every request with no ad, so it stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No ad is served: the view stays empty and takes no room. */
    public void loadAd(AdRequest request) {
        setVisibility(GONE);
    }
}
