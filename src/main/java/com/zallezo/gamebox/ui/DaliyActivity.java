/*
 * Daily sign-in screen. initView builds the log list with no data, wires btn_sign to signIn and
 * requests the log. signIn posts uid and appid and toasts the server's message b. When a is "1" it
 * requests the log again, so the new day appears. Both requests toast 网络错误 when the network call
 * fails.
 */
package com.zallezo.gamebox.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ABCResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.SignLogResult;
import com.zallezo.gamebox.network.HttpUrl;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 每日签到 (TabUserFragment rl_qian): today's sign-in button and the user's sign-in log.
 */
public class DaliyActivity extends BaseActivity {

    /**
     * The adapter is kept as a field so getSignLog can replace its data from later callbacks.
     */
    private BaseQuickAdapter<SignLogResult.CBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_daliy;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "每日签到");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_sign_log);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; setNewData later replaces the whole list, so each
        // reload shows the server's log without repeating rows.
        adapter = new BaseQuickAdapter<SignLogResult.CBean, BaseViewHolder>(R.layout.item_sign_log, null) {
            @Override
            protected void convert(BaseViewHolder helper, SignLogResult.CBean item) {
                // Each row shows the log entry's date followed by 已签到.
                helper.setText(R.id.tv_sign_date, item.getDate() + " 已签到");
            }
        };
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        getSignLog();
    }

    private void getSignLog() {
        NetWork.getInstance().getSignLogUrl(MyApplication.id, new OkHttpClientManager.ResultCallback<SignLogResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(SignLogResult response) {
                // The whole list is replaced by c from the response, without checking a.
                adapter.setNewData(response.getC());
            }
        });
    }

    /**
     * Signs in for today; the server answers whether today's sign-in is new.
     */
    private void signIn() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.id);
        // appid from MyApplication is sent along with the user id on each sign-in.
        params.put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_sign__url, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(ABCResult response) {
                Util.toast(context, response.getB());
                // On any other value of a, only the toast shows and the log stays as it was
                // loaded.
                if ("1".equals(response.getA())) {
                    getSignLog();
                }
            }
        }, params);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
