/*
 * Butter Knife binding for MainActivity. The parent binding handles adFrame first, then this one
 * binds the toolbar, pager and recycler fields and links the Apply button to onClickApply. unbind
 * clears the fields and the click listener.
 */
package com.bridazo.pagt.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.best.adv.wall.app002A.R;

public class MainActivity_ViewBinding extends AdActivity_ViewBinding {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        // Binds adFrame before the MainActivity fields.
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewFlipper.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);

        // Throws if the layout has no R.id.apply view.
        applyButton = Utils.findRequiredView(source, R.id.apply, "method 'onClickApply'");
        // The debouncing listener ignores repeat taps that come in quick succession, so one tap
        // does not run onClickApply several times.
        applyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickApply();
            }
        });
    }

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View applyButton;

    @Override
    public void unbind() {
        target.toolbar = null;
        target.pager = null;
        target.recycler = null;
        target = null;

        // Removing the listener drops the button's reference to this binding and, through it, to
        // the activity.
        applyButton.setOnClickListener(null);
        applyButton = null;

        // The parent is unbound last and clears adFrame.
        super.unbind();
    }
}
