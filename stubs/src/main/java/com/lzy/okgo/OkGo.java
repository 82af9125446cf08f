// Stands in for OkGo (com.lzy.okgo, 3.x); a replacement written from the callers.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

/** Holds the application context and the okhttp client the download tasks use. */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    /**
     * This client keeps okhttp's default timeouts; the library's client uses 60 seconds.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("please call OkGo.getInstance().init() first in application!");
        }
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
