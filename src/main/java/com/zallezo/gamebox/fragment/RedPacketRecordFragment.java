/*
 * Lists the red packets the user has already claimed, page by page, as "+amount元" rows. It uses
 * the same paging scheme as the today's-packets list. The first page is requested on view
 * creation. The load-more listener fetches again while page_next ≤ page_total. Each good reply
 * appends its rows, advances page_next and takes page_total from the server.
 */
package com.zallezo.gamebox.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.RedPacketRecordResult;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * "红包列表" page of RedPacketActivity: the red packets the user has claimed.
 */
public class RedPacketRecordFragment extends BaseFragment {

    private List<RedPacketRecordResult.CBean.ListsBean> datas;
    private BaseQuickAdapter<RedPacketRecordResult.CBean.ListsBean, BaseViewHolder> adapter;
    /**
     * The next page to request. It only increases, after a reply whose a is "1".
     */
    private int page_next = 1;
    private int page_total = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_red_packet_record, container, false);
        datas = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) fragment_view.findViewById(R.id.rv_red_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<RedPacketRecordResult.CBean.ListsBean, BaseViewHolder>(R.layout.item_red_packet_record, datas) {
            @Override
            protected void convert(BaseViewHolder helper, RedPacketRecordResult.CBean.ListsBean item) {
                helper.setText(R.id.tv_red_title, item.getTitle());
                // The "+" prefix marks each row as money received.
                helper.setText(R.id.tv_red_money, "+" + item.getMoney() + "元");
                helper.setText(R.id.tv_red_time, item.getTime());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with total_page 2, requests go out while page_next is 1 or 2. Once it
                // reaches 3, loadMoreEnd stops further requests.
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
        NetWork.getInstance().requestRecordRedPacketUrl(page_next, new OkHttpClientManager.ResultCallback<RedPacketRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(RedPacketRecordResult response) {
                // A null reply or an a other than "1" changes neither the list nor the page
                // counters.
                if (response == null || !"1".equals(response.getA())) {
                    return;
                }
                datas.addAll(response.getC().getLists());
                adapter.notifyDataSetChanged();
                page_next = page_next + 1;
                // total_page is refreshed on every reply, so a growing record count extends
                // paging.
                page_total = response.getC().getTotal_page();
                adapter.loadMoreComplete();
            }
        });
    }
}
