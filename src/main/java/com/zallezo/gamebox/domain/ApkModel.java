package com.zallezo.gamebox.domain;

import java.io.Serializable;

/**
 * An APK download, kept as extra1 of its okserver download task (hence Serializable).
 */
public class ApkModel implements Serializable {
    /**
     * Keep at 1L; changing it breaks reading download tasks already stored.
     */
    private static final long serialVersionUID = 1L;

    public String name;
    public String url;
    public int priority;
    public String packagename;
}
