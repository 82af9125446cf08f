/*
 * True on Android 5.0 (API 21) and newer.
 */
package com.zallezo.gamebox.util;

import android.os.Build;

public class AndroidVersionUtils {

    public static boolean overLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
