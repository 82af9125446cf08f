// Stands in for JPushInterface of the JPush SDK (cn.jpush.android.api); a replacement written from the callers.
package cn.jpush.android.api;

import android.content.Context;

/** There is no push service in this build, so there is no registration id. */
public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
