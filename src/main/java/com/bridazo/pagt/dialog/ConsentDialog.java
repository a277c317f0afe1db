/*
 * Shows a one-time consent dialog. The "first_start" flag defaults to true, so the dialog shows
 * until the flag is written as false. The flag is cleared as soon as the dialog is shown, not when
 * a button is pressed, so dismissing it still counts as seen. Neither button has a handler, so the
 * choice is not stored.
 */
package com.bridazo.pagt.dialog;

import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.best.adv.wall.app002A.R;

public class ConsentDialog extends DialogFragment {

    /**
     * Runs on every call with no check of its own. Only showConsentIfNeeded guards it with the
     * flag.
     */
    private static void showConsentDialog(AppCompatActivity activity, SharedPreferences prefs) {

        new MaterialDialog.Builder(activity)
                .title(R.string.notif_consent_title)
                .content(R.string.notif_consent_content, true)
                .positiveText(R.string.action_consent_accept)
                .negativeText(R.string.action_consent_ignore)
                .buttonsGravity(GravityEnum.CENTER)
                .showListener(d -> markFirstStartDone(prefs))
                .show();
    }

    public static void showConsentIfNeeded(AppCompatActivity activity, SharedPreferences prefs) {
        // Once markFirstStartDone has run, later calls return here. A preferences reset from the
        // menu clears the flag, so the dialog can show again.
        if (!isFirstStart(prefs)) return;
        showConsentDialog(activity, prefs);
    }

    private static void markFirstStartDone(SharedPreferences prefs) {
        prefs.edit().putBoolean("first_start", false).apply();
    }

    private static boolean isFirstStart(SharedPreferences prefs) {
        return prefs.getBoolean("first_start", true);
    }
}
