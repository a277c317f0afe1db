/*
 * Turns the saved graphics choices into one config text and writes it to the selected game's
 * UserCustom.ini off the main thread. The work runs in doInBackground through writeConfig, and the
 * success flag goes to the callback on the main thread through onPostExecute. Each setting is an
 * index read from SharedPreferences under the same keys and defaults that PreferenceList uses.
 * Each index picks one entry from an AppConstants array. An index outside its array's range would
 * throw during the background step.
 */
package com.bridazo.pagt.data;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;

import com.bridazo.pagt.AppConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The result type is Boolean: true once the file is written, false on an IOException.
 */
public class ConfigWriter extends AsyncTask<Void, Void, Boolean> {

    private SharedPreferences preferences;
    private OnItemClickListener<Boolean> callback;

    public ConfigWriter(SharedPreferences preferences, OnItemClickListener<Boolean> callback) {
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Runs on the AsyncTask worker thread, so the sleep and the file I/O stay off the UI
        // thread.
        return writeConfig(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // AsyncTask calls this on the main thread, so the callback may touch views and show
        // dialogs.
        notifyCallback(result);
    }

    /**
     * The switch-gated settings use a fallback index when their switch is not 1. With "shadow"
     * off, both shadow arrays use their last entry. For example, a four-entry array uses index 3,
     * whatever shadow_quality holds. "msaa" and msaa_level work the same way. The stored
     * "pubg_version" picks both the device profile and the package folder that is written to.
     */
    protected Boolean writeConfig(Void... params) {

        // short pause before writing
        try {
            // Blocks only the worker thread. An interrupt is ignored and the write goes ahead.
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {}

        // game version
        int version = preferences.getInt("pubg_version", 0);

        // are the shadows enabled?
        boolean shadowsEnabled = preferences.getInt("shadow", 0) == 1;

        // build the config string
        StringBuilder cvarValues = new StringBuilder()
                .append(AppConstants.deviceProfiles[version])
                .append(AppConstants.renderScaleSettings[preferences.getInt("resolution", 3)])
                .append(AppConstants.fpsCVars[preferences.getInt("fps", 0)])
                .append(AppConstants.fpsCVars[preferences.getInt("fps", 0)])

                .append(AppConstants.graphicsQualityCVars[preferences.getInt("graphics_quality", 3)])
                .append(AppConstants.renderingQualityCVars[preferences.getInt("rendering_quality", 2)])

                .append(AppConstants.shadowQualityCVars[shadowsEnabled ? preferences.getInt("shadow_quality", 0) : AppConstants.shadowQualityCVars.length - 1])
                .append(AppConstants.shadowDistanceCVars[shadowsEnabled ? preferences.getInt("shadow_distance", 0) : AppConstants.shadowDistanceCVars.length - 1])

                .append(AppConstants.msaaLevelCVars[preferences.getInt("msaa", 0) == 1 ? preferences.getInt("msaa_level", 0) : AppConstants.msaaLevelCVars.length - 1])

                .append(AppConstants.colorGradingCVars[preferences.getInt("color_style", 0)])
                .append(AppConstants.reflectionCVars[preferences.getInt("light_effects", 0)]);

        // get local directory of the game
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The path lies under the game's package folder in shared external storage, which is why
        // MainActivity asks for WRITE_EXTERNAL_STORAGE before starting this task.
        File directory = new File(externalPath + String.format("/Android/data/%s/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/config/Android", AppConstants.gamePackages[version]));

        // replace UserCustom.ini
        directory.mkdirs();

        // Opening the writer without append replaces the whole file; it is closed on failure too.
        try (FileWriter writer = new FileWriter(new File(directory + "/UserCustom.ini"))) {
            // The entries are joined with no separator, so each AppConstants entry must carry its
            // own line breaks.
            writer.write(cvarValues.toString());

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // False makes MainActivity show its error toast in place of the success dialog.
            return false;
        }
    }

    protected void notifyCallback(Boolean result) {
        // callback must not be null. It is called exactly once per execution.
        callback.onResult(result);
    }
}
