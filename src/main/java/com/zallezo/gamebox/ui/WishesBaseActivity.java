/*
 * Base for screens that supply a layout id and a setup method, which onCreate runs in that order.
 */
package com.zallezo.gamebox.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base screen: sets setLayout() and calls implement().
 */
public abstract class WishesBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before implement, so the subclass can look up views from its
        // first line.
        setContentView(setLayout());
        implement();
    }

    protected abstract int setLayout();

    protected abstract void implement();

    /**
     * Unchecked cast to whatever type the caller assigns to; a wrong type fails with
     * ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewByIdSelf(int id) {
        return (T) findViewById(id);
    }
}
