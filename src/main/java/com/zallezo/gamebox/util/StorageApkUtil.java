/*
 * Lists the APK files in the public Download folder by name, with the extension removed.
 */
package com.zallezo.gamebox.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageApkUtil {

    /**
     * Names (without ".apk") of the APK files in the public Download folder.
     */
    public static List<String> getFileName() {
        List<String> names = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the result is then an
        // empty list.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // The match is case-sensitive, so "a.APK" is skipped; "abc.apk" becomes "abc" once
                // its 4-character suffix is removed.
                if (name.endsWith(".apk")) {
                    names.add(name.substring(0, name.length() - 4));
                }
            }
        }
        return names;
    }
}
