// Stands in for JShare's WechatMoments platform (cn.jiguang.share.wechat); a replacement written from the callers.
package cn.jiguang.share.wechat;

public final class WechatMoments {
    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
