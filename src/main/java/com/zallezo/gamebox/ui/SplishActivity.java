package com.zallezo.gamebox.ui;

import android.app.Activity;

/**
 * The splash screen's place. MainActivity is the launcher and nothing starts this screen; the
 * detail screens only read its static instance (null here) and finish it when it is set.
 */
public class SplishActivity extends Activity {

    /**
     * This class never assigns it, so readers must check for null.
     */
    public static SplishActivity instance;
}
