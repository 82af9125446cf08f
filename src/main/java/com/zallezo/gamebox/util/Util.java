package com.zallezo.gamebox.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

public class Util {

    private static final String LOGIN_PREFS = "login";

    public static void skip(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Shows a short toast.
     */
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the login. The last value is what the caller passes: the password after a login,
     * the avatar url after an avatar upload.
     */
    public static void saveLogin(Context context, String flag, String id, String username, String role, String extra) {
        // apply() writes in the background. logout() calls this with "0" and empty values.
        context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE).edit()
                .putString("flag", flag)
                .putString("id", id)
                .putString("username", username)
                .putString("role", role)
                .putString("extra", extra)
                .apply();
    }

    /**
     * Saves a new nickname.
     */
    public static void saveUserName(Context context, String name) {
        // role holds the nickname. Both the memory value and the saved one change; the other keys
        // stay.
        MyApplication.role = name;
        SharedPreferences sp = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        sp.edit().putString("role", name).apply();
    }
}
