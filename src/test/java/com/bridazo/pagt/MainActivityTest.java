/*
 * Tests the settings screen under Robolectric and provides helpers the other tests share. idle
 * runs the main looper, row and text read a laid-out list row, shown turns the whole list into
 * title or "title: value" strings, and latestDialog returns the newest dialog. Tests write choices
 * into the app's default SharedPreferences before starting and read them back after clicks. They
 * cover start-up, picking a value, switches that add or remove rows, the first-start consent
 * dialog, the about menu and reset.
 */
package com.bridazo.pagt;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.best.adv.wall.app002A.R;
import com.bridazo.pagt.ui.activity.LauncherActivity;
import com.bridazo.pagt.ui.activity.MainActivity;
import com.bridazo.pagt.util.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainActivityTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void idle() {
        // Runs every task already due on the main looper; delayed tasks, such as the 1 s flip,
        // wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(MainActivity activity, int position) {
        // Idles first so pending adapter changes are laid out; a position with no laid-out holder
        // would throw a NullPointerException here.
        idle();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** What the list shows: the titles, with each row's value after a colon. */
    static List<String> shown(MainActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View row = row(activity, i);
            // Header rows have no value view and give their title alone; option rows give strings
            // such as "Resolution: Medium".
            rows.add(row.findViewById(R.id.value) == null ? text(row, R.id.title) : text(row, R.id.title) + ": " + text(row, R.id.value));
        }
        return rows;
    }

    @Test
    public void startOpensMainActivityWithTheSavedChoices() {
        // shadow 1 turns the shadow group on and adds its quality and distance rows;
        // shadow_distance 4 shows as Extreme, and fps 2 as "60fps • High".
        prefs.edit().putBoolean("first_start", false).putInt("shadow", 1).putInt("shadow_distance", 4).putInt("fps", 2).apply();
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        // The launcher finishes and hands over to MainActivity.
        assertTrue(launcher.get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(launcher.get()).peekNextStartedActivity().getComponent().getClassName());

        MainActivity activity = AppStart.start().get();
        // Child 1 is the list, shown after the 1 s flip that start() idles past.
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.pager)).getDisplayedChild());
        assertNotNull(activity.getSupportActionBar());
        // The toolbar is padded down by exactly the status bar height.
        assertEquals(DisplayUtils.getStatusBarHeight(activity.getResources()), activity.findViewById(R.id.toolbar).getPaddingTop());
        assertEquals(Arrays.asList("General", "Game version: 0.6.x Global (en)", "Resolution: Ultra (Tablets)",
                "Frame rate: 60fps • High", "Advanced", "Graphics API: Default", "Graphics quality: HDR",
                "Rendering quality: High", "Shadows: Shadow enabled", "Shadow quality: Low", "Shadow distance: Extreme",
                "MSAA: Anti-aliasing disabled", "Miscellaneous", "Color style: Classic", "Light effects: None"), shown(activity));
        // Row 8 is the shadow switch, checked for state 1. MSAA sits at row 11 instead of 9
        // because the shadow group added two rows above it.
        assertTrue(((CompoundButton) row(activity, 8).findViewById(R.id.action)).isChecked());
        assertFalse(((CompoundButton) row(activity, 11).findViewById(R.id.action)).isChecked());
        // first_start was saved as false, so no consent dialog appears.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pickingAnOptionSavesItAndANewScreenShowsIt() {
        MainActivity activity = AppStart.start().get();
        // Row 2 is Resolution; the dialog preselects index 3, Ultra (Tablets), because nothing was
        // saved.
        row(activity, 2).performClick();
        MaterialDialog dialog = latestDialog();
        assertEquals("Resolution", dialog.getTitleView().getText().toString());
        assertEquals(Arrays.asList("Low", "Medium", "High", "Ultra (Tablets)"), dialog.getItems());
        assertEquals(3, dialog.getSelectedIndex());

        // The dialog's list must be laid out before its rows can be clicked.
        idle();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        // The pick is saved and the row updated at once, without any further button.
        assertEquals(1, prefs.getInt("resolution", -1));
        assertEquals("Medium", text(row(activity, 2), R.id.value));
        // A fresh start reads the saved index back.
        assertTrue(shown(AppStart.start().get()).contains("Resolution: Medium"));
    }

    @Test
    public void switchesInsertAndRemoveTheirGroupOnce() {
        MainActivity activity = AppStart.start().get();
        List<String> off = shown(activity);

        // Switching MSAA on inserts one row, MSAA level, right below it at position 10.
        row(activity, 9).performClick();
        List<String> on = shown(activity);
        assertEquals("MSAA: Anti-aliasing enabled", on.get(9));
        assertEquals("MSAA level: 1x", on.get(10));
        assertEquals(off.size() + 1, on.size());
        assertTrue(((CompoundButton) row(activity, 9).findViewById(R.id.action)).isChecked());
        assertEquals(1, prefs.getInt("msaa", -1));

        row(activity, 9).performClick();
        // Switching it off removes exactly that row.
        assertEquals(off, shown(activity));
        assertEquals(0, prefs.getInt("msaa", -1));
        assertFalse(((CompoundButton) row(activity, 9).findViewById(R.id.action)).isChecked());

        row(activity, 9).performClick();
        // Switching it on again gives the same list, so the group is inserted only once.
        assertEquals(on, shown(activity));

        // Turning Shadows on at row 8 inserts two rows and pushes MSAA from 9 to 11.
        row(activity, 8).performClick();
        assertEquals(Arrays.asList("Shadows: Shadow enabled", "Shadow quality: Low", "Shadow distance: Low", "MSAA: Anti-aliasing enabled"),
                shown(activity).subList(8, 12));
        assertEquals(1, prefs.getInt("shadow", -1));
    }

    @Test
    public void consentShowsOnTheFirstStartOnly() {
        // A screen left within its first second shows nothing, and the next start still asks.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(null, ShadowDialog.getLatestDialog());

        AppStart.start();
        MaterialDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Before you start", dialog.getTitleView().getText().toString());
        assertEquals("Accept", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals("Ignore", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // first_start is saved as false as soon as the dialog shows, not when it is answered.
        assertFalse(prefs.getBoolean("first_start", true));

        // Clears the recorded dialogs, so a null below means the second start showed none.
        ShadowDialog.reset();
        AppStart.start();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutOpensTheAboutDialog() {
        MainActivity activity = AppStart.start().get();
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(activity.getString(R.string.notif_about), latestDialog().getContentView().getText().toString());
    }

    @Test
    public void resetAsksThenClearsEveryChoiceAndRecreates() {
        prefs.edit().putBoolean("first_start", false).putInt("resolution", 0).apply();
        ActivityController<MainActivity> controller = AppStart.start();
        shadowOf(controller.get()).clickMenuItem(R.id.reset);
        // The negative button keeps every saved choice.
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(0, prefs.getInt("resolution", -1));

        shadowOf(controller.get()).clickMenuItem(R.id.reset);
        MaterialDialog question = latestDialog();
        assertEquals(controller.get().getString(R.string.notif_reset_to_default_question), question.getContentView().getText().toString());
        MainActivity before = controller.get();
        question.getActionButton(DialogAction.POSITIVE).performClick();
        // Positive clears the preferences and recreates the screen; idleFor runs past the new
        // screen's 1 s flip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        // first_start is cleared too, so the recreated screen asks for consent again and shows
        // defaults such as Ultra (Tablets).
        assertFalse(prefs.contains("resolution"));
        assertNotSame(before, controller.get());
        assertTrue(shown(controller.get()).contains("Resolution: Ultra (Tablets)"));
        assertEquals("Before you start", latestDialog().getTitleView().getText().toString());
    }
}
