/*
 * Gives every screen the same onCreate order: super first, then the layout id the subclass
 * returns, then ButterKnife, which can bind views only after that layout is inflated.
 */
package com.bridazo.pagt.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout that the subclass names and binds its views through its *_ViewBinding.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }
}
