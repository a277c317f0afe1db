/*
 * Tests the Apply action under Robolectric. It writes the UserCustom.ini of the chosen game
 * version from the saved choices and shows a wait dialog. Then comes a done dialog whose Play
 * button starts the game or opens its store page. Storage permission is either granted before
 * start or answered through the activity's own result path.
 */
package com.bridazo.pagt;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.best.adv.wall.app002A.R;
import com.bridazo.pagt.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static com.bridazo.pagt.AppConstants.*;
import static com.bridazo.pagt.MainActivityTest.idle;
import static com.bridazo.pagt.MainActivityTest.latestDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ApplyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        // Background work runs on the calling thread, so the file is written by the time idle runs
        // the post-execute steps.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Without this, a first start would show the consent dialog, and index 0 of the shown
        // dialogs would not be the wait dialog.
        prefs.edit().putBoolean("first_start", false).apply();
    }

    /**
     * version indexes gamePackages, and each version has its own path; 1, for example, gives the
     * file under gamePackages[1].
     */
    private static File ini(int version) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + gamePackages[version]
                + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/config/Android/UserCustom.ini");
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Granting before start means Apply writes at once; without the grant, Apply only requests the
     * permission.
     */
    private MainActivity startAndApply(boolean granted) {
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = AppStart.start().get();
        activity.findViewById(R.id.apply).performClick();
        // Idle runs the posted result steps: the wait dialog closes and the done dialog shows.
        idle();
        return activity;
    }

    @Test
    public void applyWritesTheSavedChoicesThenOffersPlay() throws Exception {
        ini(0).getParentFile().mkdirs();
        // Old content is present so that the exact-equality check below proves the file is
        // replaced, not appended to.
        Files.write(ini(0).toPath(), "old settings that are replaced".getBytes(StandardCharsets.UTF_8));
        Object interstitial = AdsTest.interstitial();
        MainActivity activity = startAndApply(true);

        // The first shown dialog is the wait dialog; it is not cancelable and is already closed
        // once the write has finished.
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(activity.getString(R.string.notif_please_wait), progress.getContentView().getText().toString());
        assertFalse(shadowOf(progress).isCancelable());
        assertFalse(progress.isShowing());

        // The pieces come in a fixed order. With nothing saved but first_start, the indexes run 0,
        // 3, 0, 0, 3, 2, 4, 5, 3, 0, 0, and the fps piece appears twice.
        assertEquals(deviceProfiles[0] + renderScaleSettings[3] + fpsCVars[0] + fpsCVars[0]
                + graphicsQualityCVars[3] + renderingQualityCVars[2] + shadowQualityCVars[4]
                + shadowDistanceCVars[5] + msaaLevelCVars[3] + colorGradingCVars[0] + reflectionCVars[0], read(ini(0)));

        MaterialDialog done = latestDialog();
        assertEquals(activity.getString(R.string.notif_config_applied), done.getContentView().getText().toString());
        assertEquals("Play", done.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals("Dismiss", done.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // showAd showed the loaded interstitial; closing it built the next one.
        assertNotSame(interstitial, AdsTest.interstitial());
    }

    @Test
    public void secondVersionWithBothGroupsOnWritesItsOwnFile() throws Exception {
        // Each saved index picks its array entry directly. pubg_version 1 gives deviceProfiles[1]
        // and the second path, fps 1 gives fpsCVars[1] twice, and light_effects 3 gives
        // reflectionCVars[3].
        prefs.edit().putInt("pubg_version", 1).putInt("shadow", 1).putInt("shadow_quality", 2).putInt("shadow_distance", 3)
                .putInt("msaa", 1).putInt("msaa_level", 1).putInt("resolution", 0).putInt("fps", 1)
                .putInt("graphics_quality", 0).putInt("rendering_quality", 1).putInt("color_style", 2).putInt("light_effects", 3).apply();
        startAndApply(true);

        // Only the chosen version's file is written.
        assertFalse(ini(0).exists());
        assertEquals(deviceProfiles[1] + renderScaleSettings[0] + fpsCVars[1] + fpsCVars[1]
                + graphicsQualityCVars[0] + renderingQualityCVars[1] + shadowQualityCVars[2]
                + shadowDistanceCVars[3] + msaaLevelCVars[1] + colorGradingCVars[2] + reflectionCVars[3], read(ini(1)));
    }

    @Test
    public void aFailedWriteShowsTheErrorToast() {
        // A directory at the file's path makes the write fail.
        ini(0).mkdirs();
        MainActivity activity = startAndApply(true);
        assertEquals(activity.getString(R.string.notif_error_unknown), ShadowToast.getTextOfLatestToast());
        // The wait dialog is closed and is the only dialog shown, so no done dialog follows a
        // failure.
        assertFalse(latestDialog().isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** Answers the activity's pending storage request as the system does; no results is a cancelled request. */
    private static void answer(MainActivity activity, int... results) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The names are cut to the number of results, so answer(activity) sends two empty arrays.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", Arrays.copyOf(request.requestedPermissions, results.length))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Goes through Activity's result dispatch under the requestPermissions key, which the
        // platform routes to onRequestPermissionsResult with the request code.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
    }

    @Test
    public void applyAsksForStorageAndADeniedOrCancelledRequestWritesNothing() throws Exception {
        MainActivity activity = startAndApply(false);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(23, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        answer(activity, PackageManager.PERMISSION_DENIED);
        // A denial does not trigger a new request on its own.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        answer(activity);
        // Neither a denial nor a cancelled request writes the file.
        assertFalse(ini(0).exists());

        activity.findViewById(R.id.apply).performClick();
        // A new click asks again.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        // Granting continues the apply without another click.
        answer(activity, PackageManager.PERMISSION_GRANTED);
        idle();
        assertTrue(read(ini(0)).startsWith(deviceProfiles[0]));
    }

    @Test
    public void playStartsTheInstalledGameOrOpensItsStoreListing() {
        MainActivity activity = startAndApply(true);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With the game not installed, Play opens the store page whose id is the version-0
        // package, and the screen stays open.
        assertEquals("com.tencent.ig", store.getData().getQueryParameter("id"));
        assertFalse(activity.isFinishing());

        ComponentName game = new ComponentName(gamePackages[0], gamePackages[0] + ".Launcher");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher-category activity in the package makes the game count as installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        activity = startAndApply(true);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
        // Robolectric records here the package last passed to killBackgroundProcesses, so Play
        // also kills the game's background processes.
        assertEquals(gamePackages[0], shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        // Starting the game finishes this screen.
        assertTrue(activity.isFinishing());
    }
}
