// Stands in for JShare's QZone platform (cn.jiguang.share.qqmodel); a replacement written from the callers.
package cn.jiguang.share.qqmodel;

public final class QZone {
    public static final String Name = "QZone";

    private QZone() {
    }
}
