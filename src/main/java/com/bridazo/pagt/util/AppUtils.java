/*
 * Small static actions for any Activity. One shows an about dialog built from string resources
 * with a single dismiss button; the other sends a VIEW intent for a package's Play Store page.
 */
package com.bridazo.pagt.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.best.adv.wall.app002A.R;

public class AppUtils {

    public static void showAbout(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(R.string.action_about)
                .content(R.string.notif_about)
                .positiveText(R.string.action_dismiss)
                .show();
    }

    /**
     * Opens the store page of the given package.
     */
    public static void openStoreListing(Activity activity, String packageName) {
        // For example, com.example.app becomes the details page with id=com.example.app, and the
        // system picks the app that opens it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
