/*
 * Checks the app's ad handling under Robolectric, where an ad load succeeds only with an active
 * network and a banner click answers opened, then closed. Tests switch the network through the
 * shadowed ConnectivityManager, cycle the activity and idle the main looper so the posted ad
 * answers run. They cover banner visibility and unit rotation, replacement of the interstitial
 * after repeated refreshAd calls, retrying failed loads, and Glide's pool under memory pressure.
 */
package com.bridazo.pagt;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.best.adv.wall.app002A.R;
import com.bridazo.pagt.ui.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static com.bridazo.pagt.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** App's current interstitial. */
    static InterstitialAd interstitial() {
        try {
            // Reflection yields the very instance App holds, so assertSame and assertNotSame can
            // tell whether a new interstitial was built.
            Field field = App.class.getDeclaredField("interstitialAd");
            field.setAccessible(true);
            return (InterstitialAd) field.get(App.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fails, with the id as message, if a view carries an id outside the configured list.
     */
    private static int unit(List<String> ids, String id) {
        assertTrue(id, ids.contains(id));
        return ids.indexOf(id);
    }

    private static AdView banner(MainActivity activity) {
        ViewGroup adFrame = activity.findViewById(R.id.ad_frame);
        // Exactly one child is expected; a second banner view in ad_frame fails here.
        assertEquals(1, adFrame.getChildCount());
        return (AdView) adFrame.getChildAt(0);
    }

    private final ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured at construction, so network(true) can restore it after network(false) has replaced
     * it with null.
     */
    private final NetworkInfo online = cm.getActiveNetworkInfo();

    private void network(boolean on) {
        // Ads.load reads this when a load starts, so the switch must come before the load under
        // test.
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
    }

    @Test
    public void bannerShowsOnLoadAndAClosedAdLoadsTheNextUnit() {
        List<String> ids = Arrays.asList(AppConstants.bannerAdUnitIds);
        network(false);
        ActivityController<MainActivity> controller = AppStart.start();
        AdView failed = banner(controller.get());
        assertEquals(View.GONE, failed.getVisibility());

        network(true);
        // Pause, then resume, makes the activity load again; the banner must be the same view, now
        // visible.
        controller.pause().resume();
        idle();
        assertSame(failed, banner(controller.get()));
        assertEquals(View.VISIBLE, failed.getVisibility());

        // Seven closes pass every unit once, so the last wraps to the first.
        int index = unit(ids, failed.getAdUnitId());
        for (int i = 0; i < ids.size(); i++) {
            // AdView answers the click with opened, then closed, and the close moves the app to
            // the next unit.
            banner(controller.get()).performClick();
            idle();
            // Wraps the way the app does: with seven units, index 6 is followed by 0.
            index = index == ids.size() - 1 ? 0 : index + 1;
            assertEquals(ids.get(index), banner(controller.get()).getAdUnitId());
            assertEquals(View.VISIBLE, banner(controller.get()).getVisibility());
        }
    }

    @Test
    public void everyFifthCountedCallShowsTheInterstitialOnTheNextUnit() {
        List<String> ids = Arrays.asList(AppConstants.interstitialAdUnitIds);
        AppStart.start();
        InterstitialAd first = interstitial();
        assertTrue(first.isLoaded());

        // Two rounds show that the pattern repeats: three calls keep the current instance, and the
        // fourth replaces it with one on the next unit.
        for (int round = 0; round < 2; round++) {
            InterstitialAd shown = interstitial();
            for (int i = 0; i < 3; i++) {
                App.getInstance().refreshAd();
                idle();
                assertSame(shown, interstitial());
            }
            App.getInstance().refreshAd();
            idle();
            int index = unit(ids, shown.getAdUnitId());
            assertNotSame(shown, interstitial());
            assertEquals(ids.get(index == ids.size() - 1 ? 0 : index + 1), interstitial().getAdUnitId());
        }
    }

    @Test
    public void preloadAndShowAdLoadAnInterstitialThatFailed() {
        network(false);
        ActivityController<MainActivity> controller = AppStart.start();
        InterstitialAd failed = interstitial();
        assertFalse(failed.isLoaded());

        network(true);
        controller.pause().resume();
        idle();
        // Resuming loaded the same instance that had failed.
        assertTrue(failed.isLoaded());

        network(false);
        // showAd with a loaded ad leads to a new instance, and its load fails while offline.
        App.getInstance().showAd();
        idle();
        assertNotSame(failed, interstitial());
        assertFalse(interstitial().isLoaded());
        network(true);
        // With an unloaded ad, showAd loads it instead.
        App.getInstance().showAd();
        idle();
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void lowMemoryAndTrimClearGlidesPool() {
        App app = App.getInstance();
        Glide glide = Glide.get(app);

        // get returns a pooled bitmap of that size and config, or null when there is none, so null
        // means the pool was cleared.
        glide.getBitmapPool().put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        app.onLowMemory();
        assertNull(glide.getBitmapPool().get(8, 8, Bitmap.Config.ARGB_8888));

        glide.getBitmapPool().put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // A moderate trim while running keeps pooled bitmaps; low memory and a complete trim clear
        // them.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);
        assertNotNull(glide.getBitmapPool().get(8, 8, Bitmap.Config.ARGB_8888));

        glide.getBitmapPool().put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertNull(glide.getBitmapPool().get(8, 8, Bitmap.Config.ARGB_8888));
    }
}
