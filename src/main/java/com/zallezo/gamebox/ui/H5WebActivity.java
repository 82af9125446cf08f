/*
 * Opens a game page in a WebView. startself puts the name and both URLs into the intent. initView
 * titles the screen with the name and picks the URL. It keeps link navigation inside the WebView
 * and turns apk downloads from the page into OkDownload tasks that carry an ApkModel. When both
 * URLs are empty, nothing is loaded.
 */
package com.zallezo.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ApkModel;
import com.zallezo.gamebox.domain.EventCenter;

import java.io.File;

/**
 * Plays an H5 game: loads the game's weburl (openurl when there is none) in a WebView, titled with
 * the game name. An apk the page hands over is downloaded as a task of the download list (我的游戏).
 */
public class H5WebActivity extends BaseActivity {

    public static void startself(Context context, String gamename, String weburl, String openurl) {
        Intent intent = new Intent(context, H5WebActivity.class);
        intent.putExtra("gamename", gamename);
        intent.putExtra("weburl", weburl);
        intent.putExtra("openurl", openurl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_h5_web;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, getIntent().getStringExtra("gamename"));
        String url = getIntent().getStringExtra("weburl");
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank weburl falls back to
        // openurl.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("openurl");
        }
        WebView webView = (WebView) findViewById(R.id.wv_h5);
        WebSettings settings = webView.getSettings();
        // Pages that rely on script or on localStorage need these two settings to run inside the
        // view.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A URL ending in .apk or the Android package MIME type starts a task; any other
                // download the page offers is ignored.
                if (url.endsWith(".apk") || "application/vnd.android.package-archive".equals(mimetype)) {
                    ApkModel model = new ApkModel();
                    // The model carries the game name from the intent and the URL, and is attached
                    // as extra1 so the task carries it.
                    model.name = getIntent().getStringExtra("gamename");
                    model.url = url;
                    // The URL is used as the task's tag; save() records the task before start()
                    // begins the download.
                    OkDownload.request(url, OkGo.<File>get(model.url))
                            .priority(model.priority)
                            .extra1(model)
                            .save()
                            .start();
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
