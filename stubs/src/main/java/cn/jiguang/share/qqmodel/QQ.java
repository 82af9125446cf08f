// Stands in for JShare's QQ platform (cn.jiguang.share.qqmodel); a replacement written from the callers.
package cn.jiguang.share.qqmodel;

public final class QQ {
    public static final String Name = "QQ";

    private QQ() {
    }
}
