/*
 * Sends asynchronous GET and POST requests on one shared OkHttpClient. It returns each result on
 * the main thread through a typed callback. postAsyn and getAsyn copy the parameters, build the
 * request and hand it to deliver, which enqueues it. The reply is handled on OkHttp's background
 * thread: the status is checked, then the body is parsed into the callback's captured type. The
 * result or the error is then posted through a main-looper Handler. Network failures, non-2xx
 * statuses and parse errors all end in onError.
 */
package com.zallezo.gamebox.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Async HTTP helper: GET with a query string, POST with form fields. The reply body is parsed
 * with Gson into the callback's type argument (String gets the body as it is) and handed to the
 * callback on the main thread.
 */
public class OkHttpClientManager {
    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Bound to the main looper, so both callback methods can update views directly.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public static <T> void postAsyn(String url, ResultCallback<T> callback) {
        // With no map, the request carries an empty form body.
        postAsyn(url, callback, null);
    }

    public static <T> void postAsyn(String url, ResultCallback<T> callback, Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // The map is copied now: NetWork's shared map is cleared by the next request.
        for (Map.Entry<String, String> entry : copy(params).entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        getInstance().deliver(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    public static <T> void getAsyn(String url, ResultCallback<T> callback, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        // Example: "u?x=1" with {p: "2"} becomes "u?x=1&p=2", and "u" alone becomes "u?p=2".
        String sep = url.contains("?") ? "&" : "?";
        try {
            for (Map.Entry<String, String> entry : copy(params).entrySet()) {
                sb.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                sep = "&";
            }
        } catch (IOException e) {
            // The only IOException here is UnsupportedEncodingException, which UTF-8 never raises.
            // It is rethrown unchecked.
            throw new RuntimeException(e);
        }
        getInstance().deliver(new Request.Builder().url(sb.toString()).build(), callback);
    }

    private static Map<String, String> copy(Map<String, String> params) {
        Map<String, String> map = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values become "" because both FormBody.add and URLEncoder.encode reject
                // null.
                map.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return map;
    }

    private <T> void deliver(final Request request, final ResultCallback<T> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailed(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is turned into an exception so it reaches onError, the
                        // same as a network failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    Object result;
                    // A String target gets the raw body; anything else goes through Gson, and a
                    // mismatch lands in the catch.
                    if (callback.mType == String.class) {
                        result = body;
                    } else {
                        result = mGson.fromJson(body, callback.mType);
                    }
                    sendSuccess(result, callback);
                } catch (Exception e) {
                    sendFailed(request, e, callback);
                } finally {
                    // Closing in finally frees the connection on both the success path and the
                    // failure path.
                    response.close();
                }
            }
        });
    }

    private void sendFailed(final Request request, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    private void sendSuccess(final Object result, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                // The cast is unchecked, but result was built from mType, the callback's own type
                // argument.
                callback.onResponse(result);
            }
        });
    }

    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            // The type argument of the anonymous subclass; a raw callback gets the body as a String.
            Type superclass = getClass().getGenericSuperclass();
            // Example: new ResultCallback<RedPacketResult>() {} yields RedPacketResult. A subclass
            // of a named subclass that has no type argument yields String.class.
            mType = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
        }

        public abstract void onError(Request request, Exception e);

        /**
         * Runs on the main thread. response can be null when the body is empty, since Gson returns
         * null for empty input.
         */
        public abstract void onResponse(T response);
    }
}
