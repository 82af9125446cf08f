/*
 * Shows a single trade. startSelf puts the transaction id in the intent and opens the screen for a
 * result. initView sends that id with the user id to NetWork.requestDealDetail, and the response's
 * c fills five text views. An answer with a other than "1" toasts b and leaves the fields as laid
 * out; a network error does nothing.
 */
package com.zallezo.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.DealDetail;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;

import okhttp3.Request;

/**
 * 交易详情 (DealFragment row click): the deal's game, title, price, server and time.
 */
public class DealDetailActivity extends BaseActivity {

    /**
     * Because startActivityForResult is used, the caller's onActivityResult runs with requestCode
     * when this screen closes.
     */
    public static void startSelf(Activity activity, String transactionId, int requestCode) {
        Intent intent = new Intent(activity, DealDetailActivity.class);
        intent.putExtra("transaction_id", transactionId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "交易详情");
        // The transaction id is read from the intent extra that startSelf sets.
        NetWork.getInstance().requestDealDetail(MyApplication.id, getIntent().getStringExtra("transaction_id"), new OkHttpClientManager.ResultCallback<DealDetail>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DealDetail response) {
                if (!"1".equals(response.getA())) {
                    Util.toast(context, response.getB());
                    return;
                }
                // The price gets a ¥ prefix and the server and time get labels; each value is
                // shown as the server sent it.
                DealDetail.CBean deal = response.getC();
                ((TextView) findViewById(R.id.tv_deal_game)).setText(deal.getGamename());
                ((TextView) findViewById(R.id.tv_deal_title)).setText(deal.getTitle());
                ((TextView) findViewById(R.id.tv_deal_money)).setText("¥" + deal.getMoney());
                ((TextView) findViewById(R.id.tv_deal_server)).setText("区服：" + deal.getServer());
                ((TextView) findViewById(R.id.tv_deal_time)).setText("上架时间：" + deal.getTime());
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
