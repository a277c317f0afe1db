/*
 * start() is the launch path the other tests reuse, and run() prints the visible list and banners.
 * The tall h2000dp screen keeps every row laid out, so each adapter position has a view holder to
 * read.
 */
package com.bridazo.pagt;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.best.adv.wall.app002A.R;
import com.bridazo.pagt.ui.activity.LauncherActivity;
import com.bridazo.pagt.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would (`mvn test -Dtest=AppStart`): LauncherActivity, then the
 * MainActivity it opens, and prints what the screen shows once the list is flipped in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AppStart {

    /** LauncherActivity, then the activity it started, with the looper run past the 1 s flip. */
    public static ActivityController<MainActivity> start() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // Takes the intent LauncherActivity fired, so MainActivity receives exactly what the
        // launcher sent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Runs the posted tasks due within 1.1 s, which covers the 1 s flip; shorter idling leaves
        // the list not yet flipped in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return main;
    }

    @Test
    public void run() {
        MainActivity activity = start().get();
        MainActivityTest.shown(activity).forEach(System.out::println);
        ViewGroup adFrame = activity.findViewById(R.id.ad_frame);
        for (int i = 0; i < adFrame.getChildCount(); i++) {
            // The cast holds because AdView here extends TextView.
            TextView banner = (TextView) adFrame.getChildAt(i);
            // isShown is also false when the banner or an ancestor is hidden, as after a failed
            // load.
            System.out.println("[banner: " + banner.getText() + (banner.isShown() ? "]" : ", hidden]"));
        }
    }
}
