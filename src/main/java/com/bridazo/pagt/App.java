/*
 * Keeps one process-wide App instance and rotates interstitial ads across
 * AppConstants.interstitialAdUnitIds, showing a loaded ad only after several refreshAd calls have
 * been counted. refreshAd, showAd, preloadAd and the shared adListener all work on the same
 * interstitialAd field. It also passes memory-pressure signals on to Glide.
 */
package com.bridazo.pagt;

import android.app.Application;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class App extends Application {

    /**
     * Null until onCreate runs, and null again after onTerminate.
     */
    private static App instance;
    private InterstitialAd interstitialAd;
    /**
     * showCount counts refreshAd calls. Once it reaches 4 and isLoaded() returns true, show() runs
     * and the count goes back to 0.
     */
    private int adUnitIndex, showCount;

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdOpened() {
            if (interstitialAd != null) {
                // Starts loading the next ad on the same object while the current one is on
                // screen.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
        @Override
        public void onAdClosed() {
            // Clearing the field makes the next refreshAd build a new InterstitialAd on the following
            // ad unit.
            interstitialAd = null;
            refreshAd();
        }
    };

    public static App getInstance() { return instance; }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The random start is advanced before first use, so with three ids and a start of 2, the
        // first refreshAd wraps to index 0. An empty id array makes nextInt throw.
        adUnitIndex = new Random().nextInt(AppConstants.interstitialAdUnitIds.length);
    }

    public void refreshAd() {
        if (interstitialAd == null) {
            // Wraps the index around so the rotation cycles through all ids.
            if (adUnitIndex == AppConstants.interstitialAdUnitIds.length - 1) {
                adUnitIndex = 0;
            } else {
                adUnitIndex++;
            }
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AppConstants.interstitialAdUnitIds[adUnitIndex]);
            interstitialAd.setAdListener(adListener);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            showCount++;
        } else {
            // The loaded ad is only shown once enough calls have been counted
            if (showCount >= 4) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    showCount = 0;
                }
            } else {
                showCount++;
            }
        }
    }

    /**
     * Shows at once, ignoring showCount and leaving it unchanged. If no ad is ready yet, it only
     * requests one.
     */
    public void showAd() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public void preloadAd() {
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the system's trim level straight through so Glide can decide how much to release.
        com.bumptech.glide.Glide.get(this).trimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        interstitialAd = null;
        instance = null;
    }
}
