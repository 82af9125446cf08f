/*
 * Fetches the channel's customer service contacts using the agent id from APPUtil, and fills three
 * text views with the QQ, phone and service hours. A reply whose a is not "1" shows its b message
 * instead, and a network failure shows a generic error. In both of those cases the views keep
 * their layout text.
 */
package com.zallezo.gamebox.ui;

import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.CustomerResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.Util;

import okhttp3.Request;

/**
 * 联系客服 (DealServiceActivity, TabUserFragment ll_service): the channel's customer service QQ,
 * phone and hours.
 */
public class ServiceActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_service;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "联系客服");
        // Final so the reply callback can fill them after initView returns.
        final TextView tvQq = (TextView) findViewById(R.id.tv_service_qq);
        final TextView tvPhone = (TextView) findViewById(R.id.tv_service_phone);
        final TextView tvTime = (TextView) findViewById(R.id.tv_service_time);
        NetWork.getInstance().getCustomerUrl(APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<CustomerResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(CustomerResult response) {
                if (!"1".equals(response.getA())) {
                    Util.toast(context, response.getB());
                    return;
                }
                // A QQ of 12345 shows as 客服QQ：12345, and the phone and hours lines follow the same
                // label-plus-value form.
                tvQq.setText("客服QQ：" + response.getC().getQq());
                tvPhone.setText("客服电话：" + response.getC().getPhone());
                tvTime.setText("服务时间：" + response.getC().getTime());
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
