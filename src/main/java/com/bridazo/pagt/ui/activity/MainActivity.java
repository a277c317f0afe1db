/*
 * Settings screen that shows PreferenceList rows in a RecyclerView, saves each change to
 * SharedPreferences at once, and writes the game config on Apply. Tapping a row calls onResult.
 * Switch rows splice their child group into the adapter list, and other rows open a single-choice
 * dialog. Apply checks the storage permission before applyConfig, and on API 23 and up a denied
 * check asks first. applyConfig runs ConfigWriter behind a modal progress dialog and on success
 * offers to relaunch the game. prefs, preferenceList and adapter are set in setupContent, and most
 * other methods use them.
 */
package com.bridazo.pagt.ui.activity;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.best.adv.wall.app002A.R;
import com.bridazo.pagt.App;
import com.bridazo.pagt.AppConstants;
import com.bridazo.pagt.data.ConfigWriter;
import com.bridazo.pagt.data.OnItemClickListener;
import com.bridazo.pagt.data.PreferenceList;
import com.bridazo.pagt.dialog.ConsentDialog;
import com.bridazo.pagt.model.ListItem;
import com.bridazo.pagt.ui.adapter.PreferenceAdapter;
import com.bridazo.pagt.ui.holder.HolderItem;
import com.bridazo.pagt.util.AppUtils;
import com.bridazo.pagt.util.DisplayUtils;

import java.util.List;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class MainActivity extends AdActivity implements OnItemClickListener<HolderItem> {

    /**
     * Passed to requestPermissions. Only its first grant result is checked.
     */
    private static final String[] permissions = new String[] {
            permission.WRITE_EXTERNAL_STORAGE
    };

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.pager)
    ViewFlipper pager;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Its mainList is the same list the adapter shows, so onDestroy clears both.
     */
    private PreferenceList preferenceList;
    private SharedPreferences prefs;
    private PreferenceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupContent();
    }

    private void setupToolbar() {
        setTitle("");
        setSupportActionBar(toolbar);
        // Pads the toolbar by the status bar height, so its content sits below the status bar.
        toolbar.setPadding(0, DisplayUtils.getStatusBarHeight(getResources()), 0, 0);
    }

    private void setupContent() {

        // preference list
        preferenceList = new PreferenceList(prefs = PreferenceManager.getDefaultSharedPreferences(this));
        // The adapter takes mainList itself, not a copy. Edits in toggleGroup change
        // PreferenceList's list too.
        recycler.setAdapter(adapter = new PreferenceAdapter(preferenceList.getMainList(), this));

        // transition & consent dialog
        pager.postDelayed(() -> {
            // After 1000 ms, switch to pager child 1, then show consent if this is the first
            // start. A screen already destroyed by then has no window for the dialog.
            if (isDestroyed()) return;
            // Child 1 of the ViewFlipper is shown after the one-second delay.
            pager.setDisplayedChild(1);
            ConsentDialog.showConsentIfNeeded(MainActivity.this, prefs);
        }, 1000);
    }

    @Override
    public void onResult(HolderItem item) {

        // The adapter position indexes adapter.getItems(), which moves as switch groups are
        // inserted and removed.
        int pos   = item.getAdapterPosition();
        ListItem listItem = adapter.getItems().get(pos);
        int title = listItem.getTitle();

        // options that are associated with a switch have a different state processing method
        if (title == R.string.pref_msaa || title ==  R.string.pref_shadow) {
            // The state becomes 0 when item.isActionChecked() returns true and 1 otherwise. It
            // must be set before toggleGroup, which reads it.
            listItem.setState(item.isActionChecked() ? 0 : 1);

            // Shadow and MSAA children come from their own PreferenceList groups.
            List<ListItem> secondary = (title == R.string.pref_msaa) ? preferenceList.getMsaaList() : preferenceList.getShadowList();
            // The state is saved after the rows change, under the switch's key ("shadow" or
            // "msaa"), which ConfigWriter reads.
            toggleGroup(listItem, secondary, pos);
            prefs.edit().putInt(listItem.getKey(), listItem.getState()).apply();

        } else {

            // for normal items, a dialog appears on user interaction
            showOptionDialog(listItem, (dialog, view, which, text) -> {
                // which is the index the user picked. It is saved under the row's key and becomes
                // the row's state, which the next dialog shows as selected.
                prefs.edit().putInt(listItem.getKey(), which).apply();
                listItem.setState(which); adapter.notifyItemChanged(pos);
                return false;
            });
        }

        // Runs for every tapped row, switch or choice.
        App.getInstance().refreshAd();
    }

    /**
     * When the switch is on, the group is inserted right below it. For example, a switch at
     * position 7 with two children puts them at 8 and 9. When it is off, every element equal to a
     * group member is removed.
     */
    private void toggleGroup(ListItem parent, List<ListItem> group, int parentPosition) {
        List<ListItem> items = adapter.getItems();

        // if the switch is set to ON
        if (parent.getState() == 1) {

            // add the item group to the current list
            items.addAll(parentPosition +1, group);

        } else {

            // remove the item group from the current list
            items.removeAll(group);
        }

        // A full refresh, since several rows change at once.
        adapter.notifyDataSetChanged();
    }

    /**
     * The dialog opens with item.getState() preselected, so the state must be a valid index into
     * getValues().
     */
    private void showOptionDialog(ListItem item, MaterialDialog.ListCallbackSingleChoice clickListener) {
        new MaterialDialog.Builder(this)
                .title(item.getTitle())
                .items(item.getValues())
                .itemsCallbackSingleChoice(item.getState(), clickListener)
                .show();
    }

    /**
     * Request code 23 is the one that handleStoragePermission uses.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 23) {
            // A denial or a cancelled request (no results) ends here; Apply asks again.
            boolean denied = grantResults.length == 0 || grantResults[0] != PERMISSION_GRANTED;
            if (!denied) applyConfig();

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * If denied, asks and the answer returns through onRequestPermissionsResult. If granted, the
     * config is written.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void handleStoragePermission(boolean denied) {
        // denied comes from onClickApply's checkSelfPermission. Requesting returns at once, and
        // the answer arrives later in onRequestPermissionsResult.
        if (denied) {
            requestPermissions(permissions, 23); return;
        }
        applyConfig();
    }

    @OnClick(R.id.apply)
    void onClickApply() {

        // storage permission check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The runtime check is only needed on API 23 and up. Older versions grant the
            // permission at install, so the other branch writes at once.
            boolean denied = checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED;
            handleStoragePermission(denied);

        } else {
            applyConfig();
        }
    }

    /**
     * The writer starts in the progress dialog's showListener, so it only runs once the dialog is
     * visible. The dialog cannot be cancelled and is dismissed only in the writer's callback, on
     * the main thread.
     */
    private void applyConfig() {

        // modal progress dialog
        new MaterialDialog.Builder(this)
                .content(R.string.notif_please_wait)
                .progress(true, 0)
                .cancelable(false)
                .showListener(progressDialog -> new ConfigWriter(prefs, success -> {

                    // show success
                    if (success) {
                        // Play relaunches the game through restartGame. The other button just
                        // closes the dialog.
                        new MaterialDialog.Builder(MainActivity.this)
                                .content(R.string.notif_config_applied)
                                .negativeText(R.string.action_dismiss)
                                .positiveText(R.string.action_play)
                                .onPositive((dialog, which) -> restartGame())
                                .show();

                        App.getInstance().showAd();

                    } else // something went wrong
                        Toast.makeText(MainActivity.this, R.string.notif_error_unknown, Toast.LENGTH_SHORT).show();

                    // Dismissed in both outcomes, after the result is shown.
                    progressDialog.dismiss();

                }).execute())
                .show();
    }

    /**
     * Uses the same "pubg_version" index as ConfigWriter, so it targets the package that was just
     * written.
     */
    private void restartGame() {

        // try to close the game and start it up again
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String appIdentifier = AppConstants.gamePackages[prefs.getInt("pubg_version", 0)];

        try {
            // killBackgroundProcesses only affects processes in the background, and it needs the
            // KILL_BACKGROUND_PROCESSES permission.
            am.killBackgroundProcesses(appIdentifier);
            // getLaunchIntentForPackage returns null when the package is not installed. Starting a
            // null intent throws, and the catch below opens a store listing.
            startActivity(getPackageManager().getLaunchIntentForPackage(appIdentifier));
            // Closes this screen only when the launch did not throw.
            finish();

        } catch (Exception e) {
            AppUtils.openStoreListing(this, "com.tencent.ig");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.about:
                AppUtils.showAbout(this);
                break;

            case R.id.reset:
                new MaterialDialog.Builder(this)
                        .content(R.string.notif_reset_to_default_question)
                        .negativeText(R.string.action_no)
                        .positiveText(R.string.action_reset_now)
                        .onPositive((d, which) -> {
                            // Clears every key, including "first_start". recreate then rebuilds
                            // PreferenceList from the defaults.
                            prefs.edit().clear().apply();
                            recreate();
                        })
                        .show();

                // Runs when the reset dialog opens, before any answer.
                App.getInstance().refreshAd();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after AdActivity.onResume has dealt with the banner.
        App.getInstance().preloadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and empties the lists that PreferenceList and the adapter
        // share.
        preferenceList.clearLists();
    }
}
