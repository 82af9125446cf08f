/*
 * Lists the trade offers for one game in a paged list and opens DealDetailActivity for a tapped
 * offer. lazyLoad runs initView, which builds the adapter over allDealData and hooks up taps and
 * load-more, then initData, which reads the game name from the arguments and asks for the first
 * page. Each successful getDealList response appends its items and advances page_next and
 * pageCode, so later load-more calls fetch the next page until page_next passes page_total.
 */
package com.zallezo.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.DealAdapter;
import com.zallezo.gamebox.domain.DealBean;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.DealDetailActivity;
import com.zallezo.gamebox.util.LogUtils;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 交易
 */

public class DealFragment extends LazyLoadFragment {


    private RecyclerView recyclerView;
    private List<DealBean.CBean.ListsBean> allDealData;
    private DealAdapter adapter;
    /**
     * The game whose deals this fragment lists, read from its own arguments.
     */
    private String GameName;
    private ImageView imageView;

    public static Fragment getInstance(String gameName) {
        Fragment sf = new DealFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GameName", gameName);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_deal;
    }

    @Override
    protected void lazyLoad() {
        // initView must come first, since getDealList's callbacks use adapter and imageView.
        initView();
        initData();
    }

    //---------请求购买列表相关数据--------------

    private String ReverseOrder = "0";
    private String status = "0";
    /**
     * pageCode is the string form of page_next and is the page requested; both start at 1 and only
     * a successful response moves them.
     */
    private String pageCode = "1";
    private int page_next = 1;
    private int page_total = 1;

    private void initData() {
        GameName = getArguments().getString("GameName");
        getDealList();
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.deal_noresuorce);
        recyclerView = (RecyclerView) findViewById(R.id.fragment_deal);

        //设置适配器
        allDealData = new ArrayList<>();
        adapter = new DealAdapter(R.layout.item_deal, allDealData);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the offer id and the fixed value 10.
                DealDetailActivity.startSelf(mActivity,allDealData.get(position).getId(), 10);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: if the server reports total_page 2, page 1 sets page_next to 2, which
                // passes and fetches page 2; that moves page_next to 3, so the next call ends
                // load-more.
                if (page_next <= page_total){
                    getDealList();
                }else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

    }

    private void getDealList() {
        NetWork.getInstance().requestDealList(GameName, MyApplication.id, ReverseOrder, status, pageCode, new OkHttpClientManager.ResultCallback<DealBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure pageCode stays the same, so the next load-more asks for that page
                // again.
                adapter.loadMoreComplete();
                Util.toast(mActivity, "网络错误");
            }

            @Override
            public void onResponse(DealBean response) {
                // A is parsed as an integer and any positive value counts as success; the empty
                // image follows the size of the page just received.
                if (Integer.parseInt(response.getA()) > 0) {
                    if (response.getC().getLists().size() == 0){
                        imageView.setVisibility(View.VISIBLE);
                    }else{
                        imageView.setVisibility(View.GONE);
                    }
                    allDealData.addAll(response.getC().getLists());
                    adapter.notifyDataSetChanged();
                    page_next = page_next + 1 ;
                    pageCode = String.valueOf(page_next);
                    page_total = response.getC().getTotal_page() ;
                    adapter.loadMoreComplete();
                } else {
                    LogUtils.e("获取商品列表返回数据失败");
                    adapter.loadMoreComplete();
                }
            }
        });
    }
}
