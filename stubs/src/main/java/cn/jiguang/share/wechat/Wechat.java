// Stands in for JShare's Wechat platform (cn.jiguang.share.wechat); a replacement written from the callers.
package cn.jiguang.share.wechat;

public final class Wechat {
    public static final String Name = "Wechat";

    private Wechat() {
    }
}
