// Part of the ad SDK stand-in (stubs/, not the real SDK): answers on the main looper, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

final class Ads {

    private static final Handler main = new Handler(Looper.getMainLooper());

    private Ads() {}

    /** A load answers loaded, or failed when the device has no active network. */
    static void load(Context context, AdListener listener, Runnable onLoaded) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // Only connectivity decides the outcome here; the SDK also fails loads for other causes,
        // such as no fill.
        boolean online = network != null && network.isConnected();
        main.post(() -> {
            if (online) onLoaded.run();
            if (listener == null) return;
            if (online) listener.onAdLoaded(); else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    /** Showing an ad answers opened, then closed. */
    static void show(AdListener listener) {
        if (listener == null) return;
        main.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
