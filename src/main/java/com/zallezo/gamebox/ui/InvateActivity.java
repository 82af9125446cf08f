/*
 * Builds the invitation screen: a share link made from the server root and the user's id, an
 * invitation text fetched from the server, and a list of invited friends fetched separately. The
 * single ShareParams object is filled in two steps. Type and URL are set at startup, and title and
 * text are set when getInvateMessage answers. Each share sends the object as it is at that moment.
 * Tapping the invite button opens InvateDialog, whose four platform callbacks all go through
 * share, which hands the params to JShareInterface and closes the dialog.
 */
package com.zallezo.gamebox.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.InvateMessageResult;
import com.zallezo.gamebox.domain.InvateResult;
import com.zallezo.gamebox.network.HttpUrl;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;
import com.zallezo.gamebox.view.InvateDialog;

import java.util.HashMap;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import okhttp3.Request;

/**
 * 邀请好友 (TabUserFragment rl_invite): the invitation with the user's link, shared through
 * InvateDialog, and the friends the user invited.
 */
public class InvateActivity extends BaseActivity {

    /**
     * Filled by initView and the message callback and read on every share, so one object is kept
     * and reused rather than built per share.
     */
    private final ShareParams shareParams = new ShareParams();
    /**
     * Reassigned on every button tap, so share and doCancel dismiss the dialog most recently
     * shown.
     */
    private InvateDialog invateDialog;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_invate;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "邀请好友");
        // The same link the game details share, carrying the user's id.
        shareParams.setShareType(3);
        // With an id of 42 the URL is HttpUrl.URL_RELEASE followed by welcome2/index?uid=42, and
        // that same string is shown in tv_invate_url.
        shareParams.setUrl(HttpUrl.URL_RELEASE + "welcome2/index?uid=" + MyApplication.id);
        ((TextView) findViewById(R.id.tv_invate_url)).setText(shareParams.getUrl());
        // Final so the message callback can write the invitation text into it after initView
        // returns.
        final TextView tvContent = (TextView) findViewById(R.id.tv_invate_content);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_invate);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Created with null data, so the list starts empty until getInvateUrl replies; it is final
        // because that callback uses it.
        final BaseQuickAdapter<InvateResult.CBean, BaseViewHolder> adapter = new BaseQuickAdapter<InvateResult.CBean, BaseViewHolder>(R.layout.item_invate, null) {
            @Override
            protected void convert(BaseViewHolder helper, InvateResult.CBean item) {
                helper.setText(R.id.tv_invate_name, item.getNickname());
                helper.setText(R.id.tv_invate_time, item.getTime());
            }
        };
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_invate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // The two requests run independently and may answer in either order, since one fills the
        // share text and the other the friend list.
        NetWork.getInstance().getInvateMessage(new OkHttpClientManager.ResultCallback<InvateMessageResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(InvateMessageResult response) {
                // Until this reply arrives shareParams holds only type and URL, so a share started
                // earlier goes out without this title and text.
                shareParams.setTitle(response.getC().getTitle());
                shareParams.setText(response.getC().getContent());
                tvContent.setText(response.getC().getContent());
            }
        });
        NetWork.getInstance().getInvateUrl(MyApplication.id, new OkHttpClientManager.ResultCallback<InvateResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(InvateResult response) {
                // setNewData replaces the whole list with the reply's rows rather than appending
                // to it.
                adapter.setNewData(response.getC());
            }
        });
    }

    /**
     * Builds a new dialog on every tap; the listener maps the QQ, QZone, Wechat and WechatMoments
     * buttons to those platform names.
     */
    private void showShareDialog() {
        invateDialog = new InvateDialog(context, R.style.style_dialog);
        invateDialog.show();
        invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
            @Override
            public void doQQShare() {
                share(QQ.Name);
            }

            @Override
            public void doQQZoneShare() {
                share(QZone.Name);
            }

            @Override
            public void doWechatShare() {
                share(Wechat.Name);
            }

            @Override
            public void doWechatZonehare() {
                share(WechatMoments.Name);
            }

            @Override
            public void doCancel() {
                invateDialog.dismiss();
            }
        });
    }

    /**
     * Starts the share with the current shareParams; the outcome arrives later through the
     * listener, which toasts success or failure and does nothing on cancel.
     */
    private void share(String platform) {
        JShareInterface.share(platform, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Util.toast(context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                Util.toast(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // Runs right after the share is started, not after its outcome, so the dialog closes
        // before the platform answers.
        invateDialog.dismiss();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
