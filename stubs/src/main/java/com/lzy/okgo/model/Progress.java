// Stands in for OkGo's Progress (com.lzy.okgo.model, 3.x); a replacement written from the callers.
package com.lzy.okgo.model;

import java.io.Serializable;

/** The state of one download. */
public class Progress implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    /**
     * Lacks the library's folder, fileName, speed, request, extra2 and extra3 fields.
     */
    public String tag;
    public String url;
    public String filePath;
    /** 0 to 1. */
    public float fraction;
    /** -1 while unknown. */
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public int priority;
    public long date = System.currentTimeMillis();
    public Serializable extra1;
    public Throwable exception;
}
