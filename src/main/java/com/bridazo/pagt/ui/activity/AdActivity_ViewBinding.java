/*
 * Butter Knife binding for AdActivity: it looks up adFrame in the inflated view and clears it
 * again on unbind.
 */
package com.bridazo.pagt.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.best.adv.wall.app002A.R;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;

    public AdActivity_ViewBinding(AdActivity target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.ad_frame view of type ViewGroup.
        target.adFrame = Utils.findRequiredViewAsType(source, R.id.ad_frame, "field 'adFrame'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Clears the field so that a torn-down activity no longer holds the view.
        target.adFrame = null;
        target = null;
    }
}
