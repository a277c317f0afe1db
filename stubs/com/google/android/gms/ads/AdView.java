// Stand-in for the ad SDK's banner (stubs/, not the real SDK): a plain box with the word "Ad", sized by
// its AdSize. A click on it answers opened and then closed, as leaving for an ad and coming back does.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setOnClickListener(v -> Ads.show(adListener));
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    /**
     * In this stub the request is ignored and no ad size or unit ID is required, unlike the SDK's
     * AdView, which throws when either is unset.
     */
    public void loadAd(AdRequest request) {
        Ads.load(getContext(), adListener, () -> {});
    }

    public void resume() {}

    public void pause() {}

    public void destroy() { adListener = null; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(
                resolveSize((int) (adSize.widthDp * density), widthMeasureSpec),
                resolveSize((int) (adSize.heightDp * density), heightMeasureSpec));
    }
}
