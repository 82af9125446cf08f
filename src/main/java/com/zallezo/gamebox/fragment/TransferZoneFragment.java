/*
 * Lists the platform's transfer-zone games with paging, pull-to-refresh and a name search, all
 * sharing datas, pageCode and isDataOver. onCreateView wires the views and loads page 1. Scrolling
 * to the end asks for pageCode + 1 after a 2 s delay unless isDataOver is set, and each reply is
 * appended to datas. A refresh resets the page to 1, clears datas and isDataOver, and reloads,
 * while a search clears datas and shows its single result set. Tapping a row opens the detail
 * screen with that game's id.
 */
package com.zallezo.gamebox.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.GameAdapter;
import com.zallezo.gamebox.domain.AllGameResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.TransGameDetailActivity;
import com.zallezo.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @Description: 平台交易区
 */
public class TransferZoneFragment extends BaseFragment {

    private GameAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    //页码
    private int pageCode = 1;
    /**
     * Set once the server reports its last page, or by a search (its answer is not paged). Only a
     * refresh clears it.
     */
    private boolean isDataOver;
    /**
     * Rows shown by the adapter. Paging appends to it, while refresh and search clear it first.
     */
    private List<AllGameResult.ListsBean> datas;
    private EditText et_search;
    /**
     * Term of the last search. SearchGame reads it, so calling SearchGame again repeats that
     * search.
     */
    private String mLastSearchName = "";
    private String transfer;

    public static TransferZoneFragment getInstance() {
        return new TransferZoneFragment();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_transfer, container, false);

        datas = new ArrayList<>();
        context = getActivity();

        et_search = (EditText) fragment_view.findViewById(R.id.etSearch);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                }
                // Returning false leaves the action unconsumed, so the editor still runs its
                // default handling after the search starts.
                return false;
            }
        });
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.fragment_transfer_rv);
        //设置recyclerview的显示类型是列表展示，参数层context和展示方向。
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GameAdapter(R.layout.item_transfergame, datas, "BT");
        recyclerView.setAdapter(adapter);
        /**
         * 滑动到底部的时候，自动加载下一页。
         */
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The 2 s delay runs before the next page is requested. loadMoreComplete is called
                // when the response (or the error) arrives.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isDataOver is read when the delay ends, not when load-more fires, so a
                        // refresh or search during the wait decides the outcome.
                        if (isDataOver) {
                            adapter.loadMoreEnd();
                        } else {
                            // pageCode is advanced before the request and onError steps it back.
                            // For example, a failed page 3 leaves pageCode at 2, and the next
                            // load-more asks for 3 again.
                            pageCode++;
                            getData(pageCode);
                        }
                    }
                }, 2000);
            }

        });
        /**
         * 在这里点击跳转到详情Activity
         */
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TransGameDetailActivity.startself(TransferZoneFragment.this.context, datas.get(position).getId());
            }
        });
        // The first load always asks for page 1, since pageCode starts at 1 for a new fragment.
        getData(pageCode);
        swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets all paging state before asking for page 1 again.
                // mLastSearchName is left as is, and getData does not use it, so the list returns
                // to the unfiltered pages.
                isDataOver = false;
                pageCode = 1;
                datas.clear();
                adapter.setNewData(datas);
                getData(pageCode);
            }
        });
        return fragment_view;
    }

    /**
     * 获取网络数据
     */
    public void getData(final int page) {
        NetWork.getInstance().requestTransferGame(page, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The page that failed is asked for again by the next load-more.
                pageCode = page - 1;
                // Both the load-more footer and the refresh spinner are stopped, because either
                // one can have started this request.
                adapter.loadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(AllGameResult response) {
                // Load-more is marked complete before the null check, so a null reply still ends
                // the footer's loading state.
                adapter.loadMoreComplete();
                if (response == null) {
                    return;
                }
                //如果当前页>=总页数   说明没下一页了
                if (response.getNow_page() >= response.getTotal_page()) {
                    //已没有新数据
                    isDataOver = true;
                }
                // Rows are appended even when the flag was just set, so the last page's rows are
                // still shown. For example, now_page 3 of total_page 3 adds its rows and sets
                // isDataOver, and the next load-more ends instead of asking for page 4.
                datas.addAll(response.getLists());
                adapter.notifyDataSetChanged();

                // The refresh spinner stops only after the new rows are in place.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void doSearch() {
        // The term is stored before searching because SearchGame takes no argument and reads it
        // from this field.
        mLastSearchName = et_search.getText().toString();
        SearchGame();
    }

    public void SearchGame() {
        // Old rows are cleared and redrawn at once, so the list is empty while the search runs and
        // stays empty after a failed one.
        datas.clear();
        adapter.notifyDataSetChanged();
        // Search asks for no page ("0" goes as "edition"): its one answer is all, so load-more ends
        // until a refresh.
        isDataOver = true;
        NetWork.getInstance().requestSearchTransferGame(mLastSearchName, "0", new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed search only shows a toast; the list stays empty and isDataOver stays
                // set until a refresh.
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(AllGameResult response) {
                if (response == null) {
                    return;
                }
                //如果当前页>=总页数   说明没下一页了
                if (response.getNow_page() >= response.getTotal_page()) {
                    //已没有新数据
                    isDataOver = true;
                }
                // Search results fill the list that was cleared above.
                datas.addAll(response.getLists());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
