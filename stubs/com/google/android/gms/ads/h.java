// Stand-in for the ad SDK's interstitial (stubs/, not the real SDK), under the name the app calls it.
package com.google.android.gms.ads;

import android.content.Context;

public class h {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public h(Context context) { this.context = context; }

    /** Sets the ad unit id. */
    public void a(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    /** Sets the listener. */
    public void a(AdListener adListener) { this.adListener = adListener; }

    /** Loads an ad. */
    public void a(AdRequest request) {
        Ads.load(context, adListener, () -> loaded = true);
    }

    /** Whether an ad is loaded. */
    public boolean a() { return loaded; }

    /** Shows the loaded ad; it is used up. */
    public void b() {
        if (!loaded) return;
        loaded = false;
        Ads.show(adListener);
    }
}
