/*
 * Builds the rows of the settings screen from SharedPreferences into three lists. mainList is the
 * list the adapter shows, and MainActivity edits it in place. shadowList and msaaList hold the
 * child rows of the two switches. A child group is copied into mainList directly after its switch
 * only when that switch's stored state is 1. Each row stores its key and the index chosen for it,
 * and MainActivity writes that index back under the same key.
 */
package com.bridazo.pagt.data;

import android.content.SharedPreferences;

import com.best.adv.wall.app002A.R;
import com.bridazo.pagt.AppConstants;
import com.bridazo.pagt.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class PreferenceList {

    private SharedPreferences preferences;
    /**
     * Shared by reference with PreferenceAdapter, so changes here and in MainActivity are what the
     * RecyclerView shows.
     */
    private List<ListItem> mainList = new ArrayList<>();
    /**
     * Holds the same ListItem objects that may also sit in mainList. MainActivity removes them
     * again with removeAll, which matches them by equality.
     */
    private List<ListItem> shadowList = new ArrayList<>();
    private List<ListItem> msaaList = new ArrayList<>();

    public List<ListItem> getMainList() {
        return mainList;
    }

    public List<ListItem> getShadowList() {
        return shadowList;
    }

    public List<ListItem> getMsaaList() {
        return msaaList;
    }

    /**
     * The call order sets the row order on screen. Each options method must run before its switch
     * method, because the switch method copies the finished child list into mainList.
     */
    public PreferenceList(SharedPreferences prefs) {
        this.preferences = prefs;

        addGeneralOptions();

        addAdvancedOptions();
        addShadowOptions();
        addShadowSwitch();
        addMsaaOptions();
        addMsaaSwitch();

        addMiscOptions();
    }

    private void addGeneralOptions() {

        mainList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_header)
                .setTitle(R.string.pref_general)
                .build()
        );

        // This index also picks the device profile and the game package in ConfigWriter and
        // MainActivity.restartGame, so it must stay within gamePackages.
        mainList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_item)
                .setTitle(R.string.pref_pubg_version)
                .setKey("pubg_version")
                .setChoices(preferences.getInt("pubg_version", 0), AppConstants.gameVersions)
                .build()
        );

        // The default 3 must match ConfigWriter's default for "resolution". Otherwise the screen
        // would show a different choice from the one that gets written.
        mainList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_item)
                .setTitle(R.string.pref_resolution)
                .setKey("resolution")
                .setChoices(preferences.getInt("resolution", 3), AppConstants.resolutionNames)
                .build()
        );

        mainList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_item)
                .setTitle(R.string.pref_fps)
                .setKey("fps")
                .setChoices(preferences.getInt("fps", 0), AppConstants.fpsOptions)
                .build()
        );
    }

    private void addAdvancedOptions() {

        mainList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_header)
                .setTitle(R.string.pref_advanced)
                .build()
        );

        mainList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_item)
                .setTitle(R.string.pref_graphics_api)
                .setKey("graphics_api")
                .setChoices(preferences.getInt("graphics_api", 0), AppConstants.rendererNames)
                .build()
        );

        // The defaults 3 here and 2 for rendering_quality below match the defaults that
        // ConfigWriter reads.
        mainList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_item)
                .setTitle(R.string.pref_graphics_quality)
                .setKey("graphics_quality")
                .setChoices(preferences.getInt("graphics_quality", 3), AppConstants.graphicsQualityNames)
                .build()
        );

        mainList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_item)
                .setTitle(R.string.pref_rendering_quality)
                .setKey("rendering_quality")
                .setChoices(preferences.getInt("rendering_quality", 2), AppConstants.renderingQualityNames)
                .build()
        );
    }

    private void addShadowOptions() {
        // A header row has no key or choices, so its state stays 0. Only item and switch rows are
        // built with setChoices.
        shadowList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_item)
                .setTitle(R.string.pref_shadow_quality)
                .setKey("shadow_quality")
                .setChoices(preferences.getInt("shadow_quality", 0), AppConstants.shadowQualityNames)
                .build()
        );

        shadowList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_item)
                .setTitle(R.string.pref_shadow_distance)
                .setKey("shadow_distance")
                .setChoices(preferences.getInt("shadow_distance", 0), AppConstants.shadowDistanceNames)
                .build()
        );
    }

    /**
     * A switch row's state is 0 or 1. The title resource ids of this row and the msaa row are what
     * MainActivity.onResult checks to decide on the toggle behaviour.
     */
    private void addShadowSwitch() {
        ListItem item = new ListItem.Builder()
                .setLayout(R.layout.preference_switch)
                .setTitle(R.string.pref_shadow)
                .setKey("shadow")
                .setChoices(preferences.getInt("shadow", 0), AppConstants.shadowLabels)
                .build();

        mainList.add(item);
        // Adding the children right after the switch gives the same layout that
        // MainActivity.toggleGroup creates when it inserts at the switch position + 1.
        if (item.getState() == 1) {
            mainList.addAll(shadowList);
        }
    }

    private void addMsaaOptions() {

        msaaList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_item)
                .setTitle(R.string.pref_msaa_level)
                .setKey("msaa_level")
                .setChoices(preferences.getInt("msaa_level", 0), AppConstants.msaaLabels)
                .build()
        );
    }

    /**
     * Same pattern as addShadowSwitch, for the single msaa_level child.
     */
    private void addMsaaSwitch() {
        ListItem item = new ListItem.Builder()
                .setLayout(R.layout.preference_switch)
                .setTitle(R.string.pref_msaa)
                .setKey("msaa")
                .setChoices(preferences.getInt("msaa", 0), AppConstants.antiAliasingLabels)
                .build();

        mainList.add(item);
        if (item.getState() == 1) {
            mainList.addAll(msaaList);
        }
    }

    private void addMiscOptions() {

        mainList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_header)
                .setTitle(R.string.pref_misc)
                .build()
        );

        mainList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_item)
                .setTitle(R.string.pref_color_style)
                .setKey("color_style")
                .setChoices(preferences.getInt("color_style", 0), AppConstants.colorPresetNames)
                .build()
        );

        mainList.add(new ListItem.Builder()
                .setLayout(R.layout.preference_item)
                .setTitle(R.string.pref_light_effects)
                .setKey("light_effects")
                .setChoices(preferences.getInt("light_effects", 0), AppConstants.reflectionLevelNames)
                .build()
        );
    }

    /**
     * The adapter holds mainList itself, so clearing it also empties the adapter's data.
     */
    public void clearLists() {
        mainList.clear();
        shadowList.clear();
        msaaList.clear();
    }
}
