package com.bridazo.pagt.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.a.a;
import butterknife.a.b;

import com.best.adv.wall.app002A.R;

/**
 * The parent binding runs first and sets adFrame, then these views are bound.
 */
public class MainActivity_ViewBinding extends AdActivity_ViewBinding {
    private MainActivity target2;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);

        this.target2 = target;

        target.toolbar = b.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pager = b.b(source, R.id.pager, "field 'pager'", ViewFlipper.class);
        target.recycler = b.b(source, R.id.recycler, "field 'recycler'", RecyclerView.class);

        // Clicks on R.id.apply are forwarded to onClickApply.
        applyButton = b.a(source, R.id.apply, "method 'onClickApply'");
        applyButton.setOnClickListener(new a() {
            @Override
            public void a(View v) {
                target.onClickApply();
            }
        });
    }

    private View applyButton;
}
