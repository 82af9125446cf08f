/*
 * Lists today's red packets page by page and lets the user claim one. page_next and page_total are
 * shared by the load-more listener and getData. The listener asks for a page only while page_next
 * does not pass page_total, and getData advances both on a good reply. A claim tap goes to
 * getRedPacket when logged in, otherwise to LoginActivity. A successful claim posts event 50 so
 * the balance shown elsewhere is read again.
 */
package com.zallezo.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.GetRedPacketResult;
import com.zallezo.gamebox.domain.RedPacketResult;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Page 2 of MainActivity (tab "抽红包"): today's red packets, each with 领取.
 */
public class RedPacketFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private List<RedPacketResult.CBean.ListsBean> datas;
    private BaseQuickAdapter<RedPacketResult.CBean.ListsBean, BaseViewHolder> adapter;
    /**
     * The page getData asks for next. It starts at 1 so the first request fetches page 1.
     */
    private int page_next = 1;
    /**
     * Taken from the latest reply. Starting at 1 lets the first load-more check pass before any
     * reply has arrived.
     */
    private int page_total = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_red_packet, container, false);
        ((TextView) fragment_view.findViewById(R.id.navigation_title)).setText("抽红包");
        datas = new ArrayList<>();
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_red_packet);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<RedPacketResult.CBean.ListsBean, BaseViewHolder>(R.layout.item_red_packet, datas) {
            @Override
            protected void convert(BaseViewHolder helper, RedPacketResult.CBean.ListsBean item) {
                helper.setText(R.id.tv_red_title, item.getTitle());
                helper.setText(R.id.tv_red_money, item.getMoney() + "元");
                helper.setText(R.id.tv_red_time, item.getTime());
                // Routes taps on the claim button to the item-child listener below instead of the
                // row click.
                helper.addOnClickListener(R.id.btn_red_get);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (MyApplication.isLogined) {
                    // position indexes datas, the same list the adapter was built on, so the row
                    // and its id match.
                    getRedPacket(datas.get(position).getId());
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 1 of 3 arrives, page_next is 2, so 2 ≤ 3 fetches. After page
                // 3, page_next is 4, so 4 > 3 ends loading.
                if (page_next <= page_total) {
                    getData();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        getData();
        return fragment_view;
    }

    private void getData() {
        NetWork.getInstance().requestTodayRedPacketUrl(page_next, new OkHttpClientManager.ResultCallback<RedPacketResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(RedPacketResult response) {
                if (response == null || !"1".equals(response.getA())) {
                    return;
                }
                // Each page is appended to the rows already shown. Nothing here clears datas.
                datas.addAll(response.getC().getLists());
                adapter.notifyDataSetChanged();
                // The page advances only on a good reply, so a failed page keeps the same number.
                page_next = page_next + 1;
                page_total = response.getC().getTotal_page();
                adapter.loadMoreComplete();
            }
        });
    }

    private void getRedPacket(String id) {
        NetWork.getInstance().requestReciveRedPacketUrl(id, new OkHttpClientManager.ResultCallback<GetRedPacketResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GetRedPacketResult response) {
                // The server's message b is shown for both success and refusal.
                Util.toast(context, response.getB());
                if ("1".equals(response.getA())) {
                    // The user page reads the new red-packet balance again.
                    EventBus.getDefault().post(new EventCenter<>(50, null));
                }
            }
        });
    }
}
