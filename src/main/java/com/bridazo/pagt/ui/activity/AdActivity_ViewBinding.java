package com.bridazo.pagt.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.a.b;

import com.best.adv.wall.app002A.R;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;

    public AdActivity_ViewBinding(AdActivity target, View source) {
        this.target = target;

        // Every subclass layout must contain R.id.ad_frame.
        target.adFrame = b.b(source, R.id.ad_frame, "field 'adFrame'", ViewGroup.class);
    }
}
