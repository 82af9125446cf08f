/*
 * Fetches the user's recharge records in a single POST to ptb_record_url carrying the user id, and
 * shows them in a list with an empty-state view when none come back. The reply is read only when
 * its a field is "1"; errors and other replies leave both the list and the empty view as they are.
 */
package com.zallezo.gamebox.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.PtbRecordResult;
import com.zallezo.gamebox.network.HttpUrl;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 充值记录 (TabUserFragment rl_record): the user's paid platform-coin recharges.
 */
public class PaymentsRecordActivity extends BaseActivity {
    /**
     * Backing list of the adapter built in initView; the records are appended to it once.
     */
    private List<PtbRecordResult.CBean> datas = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_payments_record;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "充值记录");
        // Final so the reply callback can show it when the record list is empty.
        final View tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_payments_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final BaseQuickAdapter<PtbRecordResult.CBean, BaseViewHolder> adapter = new BaseQuickAdapter<PtbRecordResult.CBean, BaseViewHolder>(R.layout.item_user_record, datas) {
            @Override
            protected void convert(BaseViewHolder helper, PtbRecordResult.CBean item) {
                // A money of 10 with way 支付宝 is shown as 充值10元（支付宝）.
                helper.setText(R.id.tv_record_title, "充值" + item.getMoney() + "元（" + item.getWay() + "）");
                helper.setText(R.id.tv_record_content, "订单号：" + item.getOrderid());
                helper.setText(R.id.tv_record_time, item.getTime());
            }
        };
        recyclerView.setAdapter(adapter);
        // Only the user id is sent, and the whole record list comes back in one reply with no
        // paging.
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.id);
        // The params map is passed as the last argument, after the callback.
        OkHttpClientManager.postAsyn(HttpUrl.ptb_record_url, new OkHttpClientManager.ResultCallback<PtbRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PtbRecordResult response) {
                if ("1".equals(response.getA())) {
                    datas.addAll(response.getC());
                    adapter.notifyDataSetChanged();
                    tvEmpty.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        }, params);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
