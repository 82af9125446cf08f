/*
 * Lists a game's gift packs and claims one on tap. convert binds the name and content and sets a
 * click listener on the button. The listener sends the user's login id, the game id and the gift
 * id in an asynchronous POST, then shows the server's message or a failure toast. The game type
 * and game id are fixed at construction and shared by every row.
 */
package com.zallezo.gamebox.adapter;

import android.view.View;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ABCResult;
import com.zallezo.gamebox.domain.GameDetail;
import com.zallezo.gamebox.network.HttpUrl;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Gift packs of a game on its detail page: name, content and 领取, which asks the server for the
 * user's code (the H5 host for an H5 game, type "2") and shows its answer.
 */
public class DetailsGiftAdapter extends BaseQuickAdapter<GameDetail.CBean.GiftBean, BaseViewHolder> {
    private String gameType;
    private String gid;

    public DetailsGiftAdapter(int layoutResId, List<GameDetail.CBean.GiftBean> data, String gameType, String gid) {
        super(layoutResId, data);
        this.gameType = gameType;
        this.gid = gid;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GameDetail.CBean.GiftBean item) {
        helper.setText(R.id.tv_gift_name, item.getName());
        helper.setText(R.id.tv_gift_content, item.getContent());
        // A new listener replaces the old one on each bind, so a recycled button claims the gift
        // that is now bound, captured through the final item.
        helper.getView(R.id.btn_gift_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest is sent to the login screen and no request is made.
                if (!MyApplication.isLogined) {
                    Util.skip(mContext, LoginActivity.class);
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("uid", MyApplication.id);
                params.put("gid", gid);
                params.put("giftid", item.getId());
                OkHttpClientManager.postAsyn("2".equals(gameType) ? HttpUrl.geth5Code : HttpUrl.getCode, new OkHttpClientManager.ResultCallback<ABCResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Util.toast(mContext, "领取失败");
                    }

                    @Override
                    public void onResponse(ABCResult response) {
                        // The toast shows the B field of the reply as it is, whether the claim
                        // succeeded or not.
                        Util.toast(mContext, response.getB());
                    }
                }, params);
            }
        });
    }
}
