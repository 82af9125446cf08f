// Stands in for OkServer's DownloadTask (com.lzy.okserver.download, OkGo 3.x); a replacement written from the callers.
package com.lzy.okserver.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL over okhttp into the app's download folder, on a background thread. It goes
 * on from the bytes already on disk after a pause. Listeners are called on the main thread, each
 * post with a copy of the progress as it was when posted, so every state reaches them once.
 */
public class DownloadTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Progress progress;
    private final Request<File, ?> request;
    private final Map<Object, DownloadListener> listeners = new ConcurrentHashMap<>();
    private Worker worker;
    private volatile boolean removed;

    public DownloadTask(String tag, Request<File, ?> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
        this.request = OkGo.<File>get(progress.url);
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    /**
     * This stub downloads again any task that is not waiting or loading. The library throws
     * IllegalStateException when the task was not saved first, and on a finished task it reports
     * finish or error instead of downloading again.
     */
    public synchronized void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        removed = false;
        progress.status = Progress.WAITING;
        progress.exception = null;
        postProgress();
        worker = new Worker(progress.priority);
        OkDownload.getInstance().getThreadPool().execute(worker);
    }

    public synchronized void pause() {
        if (progress.status == Progress.WAITING) {
            worker.cancel();
            OkDownload.getInstance().getThreadPool().remove(worker);
            progress.status = Progress.PAUSE;
            save();
            postProgress();
        } else if (progress.status == Progress.LOADING) {
            // the worker stops at its next read and reports PAUSE
            worker.cancel();
        }
    }

    /** Stops the task, forgets it (and its saved row), and deletes its file if asked. */
    public DownloadTask remove(boolean isDeleteFile) {
        synchronized (this) {
            pause();
            removed = true;
        }
        if (isDeleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        DownloadManager.getInstance().delete(progress.tag);
        DownloadTask task = OkDownload.getInstance().removeTask(progress.tag);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners.values()) {
                    l.onRemove(progress);
                }
                listeners.clear();
            }
        });
        return task;
    }

    private void postProgress() {
        final Progress state = snapshot();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners.values()) {
                    l.onProgress(state);
                }
            }
        });
    }

    /** A copy of the progress as it is now: each post carries the state it was made for. */
    private Progress snapshot() {
        Progress p = new Progress();
        p.tag = progress.tag;
        p.url = progress.url;
        p.filePath = progress.filePath;
        p.fraction = progress.fraction;
        p.totalSize = progress.totalSize;
        p.currentSize = progress.currentSize;
        p.status = progress.status;
        p.priority = progress.priority;
        p.date = progress.date;
        p.extra1 = progress.extra1;
        p.exception = progress.exception;
        return p;
    }

    private void download(Worker w) throws IOException {
        File file;
        long start = 0;
        if (progress.filePath == null) {
            Context context = OkGo.getInstance().getContext();
            // The library's default folder is a download folder at the root of external storage,
            // not this app-private one.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(context.getFilesDir(), "download");
            }
            // The library takes the file name from the response headers when it can; this stub
            // uses only the URL.
            String name = Uri.parse(progress.url).getLastPathSegment();
            if (name == null || name.length() == 0) {
                name = "download_" + Integer.toHexString(progress.tag.hashCode());
            }
            file = new File(dir, name);
            file.delete();
            progress.filePath = file.getPath();
        } else {
            file = new File(progress.filePath);
            start = file.exists() ? file.length() : 0;
        }
        okhttp3.Request.Builder builder = request.generateRequestBuilder();
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        Call call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        w.call = call;
        if (w.cancelled) {
            return;
        }
        Response response = call.execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            if (response.code() != 206) {
                start = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : start + length;
            progress.currentSize = start;
            file.getParentFile().mkdirs();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file, start > 0);
            try {
                byte[] buffer = new byte[8192];
                long lastPost = 0;
                int n;
                while (!w.cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    if (progress.totalSize > 0) {
                        progress.fraction = progress.currentSize * 1f / progress.totalSize;
                    }
                    long now = SystemClock.uptimeMillis();
                    if (now - lastPost >= 300) {
                        lastPost = now;
                        postProgress();
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    /** One run of the download; queued by priority, higher first. */
    private class Worker implements Runnable, Comparable<Worker> {
        final int priority;
        volatile boolean cancelled;
        volatile Call call;

        Worker(int priority) {
            this.priority = priority;
        }

        void cancel() {
            cancelled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public int compareTo(Worker other) {
            return other.priority < priority ? -1 : other.priority == priority ? 0 : 1;
        }

        @Override
        public void run() {
            synchronized (DownloadTask.this) {
                if (cancelled) {
                    return;
                }
                progress.status = Progress.LOADING;
            }
            final Progress started = snapshot();
            // onStart is posted here when the worker begins. The library posts it from start(),
            // before the task waits in the queue.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener l : listeners.values()) {
                        l.onStart(started);
                    }
                }
            });
            postProgress();
            Throwable error = null;
            try {
                download(this);
            } catch (Exception e) {
                error = e;
            }
            synchronized (DownloadTask.this) {
                if (removed) {
                    return;
                }
                if (cancelled) {
                    progress.status = Progress.PAUSE;
                } else if (error != null) {
                    progress.status = Progress.ERROR;
                    progress.exception = error;
                } else {
                    progress.status = Progress.FINISH;
                    progress.fraction = 1f;
                    progress.totalSize = progress.currentSize;
                }
                save();
            }
            postProgress();
            final Progress ended = snapshot();
            if (ended.status == Progress.ERROR || ended.status == Progress.FINISH) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DownloadListener l : listeners.values()) {
                            if (ended.status == Progress.ERROR) {
                                l.onError(ended);
                            } else {
                                l.onFinish(new File(ended.filePath), ended);
                            }
                        }
                    }
                });
            }
        }
    }
}
