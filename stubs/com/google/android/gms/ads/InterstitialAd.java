// Stand-in for the ad SDK's InterstitialAd (stubs/, not the real SDK).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Keeps load state in a local flag; loadAd ignores its AdRequest, unlike the real SDK.
 */
public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) { this.context = context; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        Ads.load(context, adListener, () -> loaded = true);
    }

    public boolean isLoaded() { return loaded; }

    /** Shows the loaded ad; it is used up. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        Ads.show(adListener);
    }
}
