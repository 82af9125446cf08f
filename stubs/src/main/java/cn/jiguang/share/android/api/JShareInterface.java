// Stands in for JShareInterface of the JShare SDK (cn.jiguang.share.android.api); a replacement written from the callers.
package cn.jiguang.share.android.api;

import android.content.Context;

/**
 * There is no share service in this build. A share request is kept (readable through
 * getLastPlatform/getLastShareParams) and answered with onError; it never reports success.
 */
public class JShareInterface {
    public static final int ERROR_NO_SERVICE = -1;

    private static Context appContext;
    private static String lastPlatform;
    private static ShareParams lastShareParams;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        synchronized (JShareInterface.class) {
            lastPlatform = platformName;
            lastShareParams = params;
        }
        if (listener != null) {
            String why = appContext == null ? "JShareInterface.init was not called" : "no share service in this build";
            listener.onError(new Platform(platformName), Platform.ACTION_SHARE, ERROR_NO_SERVICE,
                    new UnsupportedOperationException(why + ": " + platformName));
        }
    }

    public static synchronized String getLastPlatform() {
        return lastPlatform;
    }

    public static synchronized ShareParams getLastShareParams() {
        return lastShareParams;
    }
}
