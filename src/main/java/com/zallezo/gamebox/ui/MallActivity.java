/*
 * Lists mall items page by page, showing each with its name, image and price in points. It uses
 * the same paging pattern as the booking list: datas backs the adapter, getData appends each page,
 * and load-more bumps pagecode before asking for the next one. Rows have no click handling.
 */
package com.zallezo.gamebox.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.MallExchangeResult;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 商城 (TabUserFragment rl_mall, ChildTabBtFragment btn_mall): the paged items of getMallListUrl
 * with their price in points.
 */
public class MallActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so addAll followed by notifyDataSetChanged updates the
     * screen.
     */
    private List<MallExchangeResult.ListsBean> datas = new ArrayList<>();
    private BaseQuickAdapter<MallExchangeResult.ListsBean, BaseViewHolder> adapter;
    /**
     * Starts at 1 for the first page and grows by one on each load-more.
     */
    private int pagecode = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mall;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "商城");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_mall);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<MallExchangeResult.ListsBean, BaseViewHolder>(R.layout.game_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, MallExchangeResult.ListsBean item) {
                helper.setText(R.id.tv_game_name, item.getName());
                // A score of 100 is shown as 100积分.
                helper.setText(R.id.tv_game_excerpt, item.getScore() + "积分");
                ((SimpleDraweeView) helper.getView(R.id.game_item_sdv)).setImageURI(item.getPic());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pagecode++;
                getData(pagecode);
            }
        });
        getData(pagecode);
    }

    private void getData(int page) {
        // Each reply is appended to datas, which is never cleared while the screen is open.
        NetWork.getInstance().getMallListUrl("0", page, new OkHttpClientManager.ResultCallback<MallExchangeResult>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.loadMoreComplete();
            }

            @Override
            public void onResponse(MallExchangeResult response) {
                // A null reply returns without touching the adapter's load-more state.
                if (response == null) {
                    return;
                }
                datas.addAll(response.getLists());
                adapter.notifyDataSetChanged();
                // When now_page reaches total_page, for example 5 of 5, loading ends; otherwise
                // the adapter may request the next page.
                if (response.getNow_page() >= response.getTotal_page()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
