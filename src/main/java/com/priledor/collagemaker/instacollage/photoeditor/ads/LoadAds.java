/*
 * Holds one app-wide ad helper. It keeps a full-screen ad loaded and shows it on every count-th
 * showFullAd request. It also sizes banners to the screen width in dp.
 */
package com.priledor.collagemaker.instacollage.photoeditor.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.priledor.collagemaker.instacollage.photoeditor.R;

/**
 * The app's ads: one full-screen ad kept loaded, and adaptive banners as wide as the screen.
 */
public class LoadAds {
    /**
     * Created lazily on the first getInstance call. Later contexts are ignored.
     */
    private static LoadAds instance;
    private final InterstitialAd interstitialAd;
    /**
     * Counts every showFullAd call across all screens, since there is one shared instance.
     */
    private int calls = 0;

    private LoadAds(Context context) {
        // The application context is used, so the helper does not hold onto the calling activity.
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(context.getString(R.string.admob_banner_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static LoadAds getInstance(Context context) {
        if (instance == null) {
            instance = new LoadAds(context);
        }
        return instance;
    }

    /**
     * Shows the full-screen ad on every count-th call, when one has loaded, and asks for the next.
     */
    public void showFullAd(int count) {
        calls++;
        // count must be positive, because zero throws ArithmeticException. With count 3, the ad
        // shows on calls 3, 6 and 9 if it has loaded. A turn with no loaded ad is skipped, not
        // delayed.
        if (calls % count == 0 && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // Requests the next ad right away, so one is ready for a later turn.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void LoadAdaptiveBanner(Activity activity, AdView adView) {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        // The adaptive size takes dp. For example, 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
        adView.loadAd(new AdRequest.Builder().build());
    }
}
