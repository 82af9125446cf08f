package com.zallezo.gamebox.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

public class APPUtil {

    /**
     * Channel (cps) id sent with the requests. This build has no channel, so it is the default one.
     */
    public static String getAgentId(Context context) {
        return "default";
    }

    public static int getVersionCode(Context context) {
        try {
            // Returns 0 when the package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Opens the system installer for an APK file (through the app's FileProvider on Android 7+).
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getPackageName(context) + ".fileProvider", file);
            // Without the read grant, the installer cannot open the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Starts an installed app, given its package name or its label. Throws when there is none.
     */
    public static void openOtherApp(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        // The name is tried as a package name first, then as an app label.
        Intent intent = pm.getLaunchIntentForPackage(name);
        if (intent == null) {
            String packageName = findPackageByLabel(pm, name);
            if (packageName != null) {
                intent = pm.getLaunchIntentForPackage(packageName);
            }
        }
        if (intent == null) {
            throw new ActivityNotFoundException(name);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Whether an app with this label is installed.
     */
    public static boolean checkAppIsInstall(Context context, String gamename) {
        return findPackageByLabel(context.getPackageManager(), gamename) != null;
    }

    /**
     * Whether the file at apkPath is an APK the package manager can read.
     */
    public static boolean isApkUsable(Context context, String apkPath) {
        // getPackageArchiveInfo returns null for a file it cannot parse, such as a partial
        // download.
        return new File(apkPath).exists()
                && context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES) != null;
    }

    /**
     * Whether "name.apk" is in the public Download folder.
     */
    public static boolean isApkExit(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // For example, "Foo" checks Download/Foo.apk.
        return new File(dir, name + ".apk").exists();
    }

    /**
     * Colours the status bar.
     */
    public static void settoolbar(Window window, Activity activity, int colorRes) {
        // setStatusBarColor needs API 21. The colour shows only with translucency cleared and
        // system bar backgrounds drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    private static String findPackageByLabel(PackageManager pm, String label) {
        // Scans every installed app. The match is exact and case-sensitive, and the first match
        // wins.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (pm.getApplicationLabel(info).toString().equals(label)) {
                return info.packageName;
            }
        }
        return null;
    }
}
