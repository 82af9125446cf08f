/*
 * A paged list of game server openings for one edition. The list is built on the first lazyLoad,
 * not at view creation. lazyLoad creates the rows, adapter, load-more, row-click and
 * pull-to-refresh handlers, then asks for page 1. getData appends each reply's rows to the shared
 * datas list. It ends load-more when now_page reaches total_page. Load-more raises page before
 * requesting. Refresh resets page to 1 and empties the list first. Both error and success stop the
 * refresh spinner.
 */
package com.zallezo.gamebox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.OldServerResult;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.GameDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 开服表 (GameFragment page 3, GM screen page 2): the paged server openings of requestOpenService;
 * edition "0" the games, "2" the GM games. A row opens its game.
 */
public class WishesServerFragment extends LazyLoadFragment {
    private String edition;
    private List<OldServerResult.ListsBean> datas;
    private BaseQuickAdapter<OldServerResult.ListsBean, BaseViewHolder> adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int page = 1;

    /**
     * edition is stored on the new instance and passed unchanged to every requestOpenService call.
     */
    public static WishesServerFragment getInstance(String edition) {
        WishesServerFragment fra = new WishesServerFragment();
        fra.edition = edition;
        return fra;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_new_server;
    }

    @Override
    protected void lazyLoad() {
        // lazyLoad starts from an empty list and page 1 each time it runs.
        datas = new ArrayList<>();
        page = 1;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(null);
        adapter = new BaseQuickAdapter<OldServerResult.ListsBean, BaseViewHolder>(R.layout.game_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, OldServerResult.ListsBean item) {
                helper.setText(R.id.tv_game_name, item.getGamename());
                helper.setText(R.id.tv_game_excerpt, item.getServername() + "  " + item.getTime());
                ((SimpleDraweeView) helper.getView(R.id.game_item_sdv)).setImageURI(item.getPic1());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request goes out, so it holds the highest page
                // requested.
                page = page + 1;
                getData(page);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameDetailsActivity.startSelf(mActivity, datas.get(position).getGid(), "0");
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                datas.clear();
                // datas is emptied in place, and setNewData hands that same list back to the
                // adapter before page 1 is fetched again.
                adapter.setNewData(datas);
                getData(page);
            }
        });
        getData(page);
    }

    private void getData(int pages) {
        // "time" is sent as "3", as requestServerUrl sends it.
        NetWork.getInstance().requestOpenService(edition, pages, "3", new OkHttpClientManager.ResultCallback<OldServerResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both the load-more footer and the refresh spinner are released on error, so
                // neither stays in its loading state.
                adapter.loadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(OldServerResult response) {
                // The spinner stops before the null check, so a null reply still ends the refresh.
                swipeRefreshLayout.setRefreshing(false);
                if (response == null) {
                    return;
                }
                datas.addAll(response.getLists());
                adapter.notifyDataSetChanged();
                // Example: now_page 2 of total_page 3 calls loadMoreComplete so paging continues.
                // now_page 3 of 3 calls loadMoreEnd.
                if (response.getNow_page() >= response.getTotal_page()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // With false, the base class never registers this page with EventBus, so onEventComming
        // receives nothing.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }
}
