package com.zallezo.gamebox.util;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zallezo.gamebox.domain.EventCenter;

import org.greenrobot.eventbus.EventBus;

import cn.jiguang.share.android.api.JShareInterface;

/**
 * The application: the session and device values the screens share, and the start-up of the
 * image, download and share libraries.
 */
public class MyApplication extends Application {

    /**
     * The application context. It is null until onCreate runs.
     */
    public static Context context;
    public static String imei = "";
    public static boolean isLogined = false;
    public static String id = "";
    public static String username = "";
    // Nickname.
    public static String role = "";
    public static String headimgurl = "";
    public static String loginType = "";
    // Sent as "type"; the GM list sends the same value as a literal.
    public static String phoneType = "android";
    public static String appId = "";
    public static String appkey = "";
    public static String customer_server_qq = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so logout() and other static users have a context.
        context = getApplicationContext();
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        OkGo.getInstance().init(this);
        JShareInterface.init(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Ends the session: clears the user values and the saved login; the user tab refreshes (event 50).
     */
    public static void logout() {
        // Only the user values are reset. imei, phoneType and the app keys stay.
        isLogined = false;
        id = "";
        username = "";
        role = "";
        headimgurl = "";
        loginType = "";
        // Flag "0" with empty fields replaces the saved login.
        Util.saveLogin(context, "0", "", "", "", "");
        EventBus.getDefault().post(new EventCenter<>(50, null));
    }
}
