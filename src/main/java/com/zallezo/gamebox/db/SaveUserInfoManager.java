/*
 * Keeps one SharedPreferences-backed instance tied to the application context. getInstance builds
 * it on first use, and again if a different application context is passed. get and save read and
 * write string values in the private user_info file.
 */
package com.zallezo.gamebox.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store kept in SharedPreferences.
 */
public class SaveUserInfoManager {

    private static SaveUserInfoManager instance;
    private Context appContext;
    private SharedPreferences sp;

    private SaveUserInfoManager(Context appContext) {
        this.appContext = appContext;
        sp = appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static synchronized SaveUserInfoManager getInstance(Context context) {
        // One store per application.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new SaveUserInfoManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The saved value, or "" when there is none.
     */
    public String get(String key) {
        return sp.getString(key, "");
    }

    public void save(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get that follows
        // sees the new value.
        sp.edit().putString(key, value).apply();
    }
}
