package com.bridazo.pagt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.best.adv.wall.app002A.R;
import com.bridazo.pagt.AppConstants;
import com.bridazo.pagt.ui.base.BaseActivity;

import java.util.Random;

/**
 * Base for screens with a banner in adFrame. Each load builds a new AdView with the next id from
 * bannerAdUnitIds.
 */
public abstract class AdActivity extends BaseActivity {

    @BindView(R.id.ad_frame)
    ViewGroup adFrame;

    private AdView adView;
    private boolean adLoaded;
    private int adIndex;

    /**
     * The view stays GONE until a load succeeds. onAdClosed() destroys the closed view and builds a
     * fresh one with the next unit id.
     */
    private final AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            adLoaded = true;
            adView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdClosed() {
            adView.destroy();
            loadAd();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adLoaded = false;
            adView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // start from a random ad unit id
        adIndex = new Random().nextInt(AppConstants.bannerAdUnitIds.length);
        // loadAd advances the index before using it, so the first id used follows the random one.
        // E.g. with 3 ids and a draw of 2, it wraps to 0.
        loadAd();
    }

    /**
     * Wraps after the last index: with 3 ids the order is 0, 1, 2, 0. With a single id it stays 0.
     */
    private void loadAd() {

        // select the next ad unit id from the array of available ones
        if (adIndex >= AppConstants.bannerAdUnitIds.length-1) {
            adIndex = 0;
        } else {
            adIndex++;
        }

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AppConstants.bannerAdUnitIds[adIndex]);
        adView.setAdListener(adListener);
        adView.setVisibility(View.GONE);
        adView.loadAd(new AdRequest.Builder().build());

        // Clearing the frame first keeps only one banner attached.
        adFrame.removeAllViews();
        adFrame.addView(adView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the last load failed, the existing view requests again. With no view at all, a new
        // one is built.
        if (adView != null) {
            if (adLoaded) {
                adView.resume();
            } else {
                adView.loadAd(new AdRequest.Builder().build());
            }
        } else {
            loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) adView.pause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
            // Cleared so that no later call touches the released view.
            adView = null;
        }
        super.onDestroy();
    }
}
