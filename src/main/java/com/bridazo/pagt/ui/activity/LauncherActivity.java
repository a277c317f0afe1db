/*
 * Start-up screen with no layout. It initialises the Mobile Ads SDK, asks App to refresh its ad,
 * and opens MainActivity with a fade. It then finishes, so Back does not return here.
 */
package com.bridazo.pagt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.bridazo.pagt.App;

public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialises the SDK before any AdView is created in AdActivity.
        MobileAds.initialize(LauncherActivity.this, "ca-app-pub-0000000000000000~0000000000");
        App.getInstance().refreshAd();
        ContextCompat.startActivity(this, new Intent(this, MainActivity.class),
                ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
        );
        // Removes the launcher from the back stack right after the start request.
        finish();
    }
}
