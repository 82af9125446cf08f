// Stands in for OkServer's DownloadListener (com.lzy.okserver.download, OkGo 3.x); a replacement written from the callers.
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Hears one download task, on the main thread. Every change of state also goes to onProgress
 * (waiting, loading, pause, error, finish) before onError or onFinish.
 */
public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
