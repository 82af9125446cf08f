// Stands in for JShare's Platform (cn.jiguang.share.android.api); a replacement written from the callers.
package cn.jiguang.share.android.api;

/** A share platform, known by its name. */
public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }
}
