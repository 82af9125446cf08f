/*
 * Loads one page of games when the page is first shown and more pages as the user scrolls;
 * pull-to-refresh goes back to page 1. lazyLoad builds the list, the adapter and the listeners.
 * getData fetches one page through request and appends its rows, marks the end once now_page
 * reaches total_page, and rolls pagecode back when a later page fails. Those callbacks share
 * pagecode, isDataOver and datas. Subclasses change the data source by overriding request, and the
 * list type through gameType.
 */
package com.zallezo.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.GameAdapter;
import com.zallezo.gamebox.domain.AllGameResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.zallezo.gamebox.ui.H5GameDetailActivity;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * A lazily loaded, paged list of new games; the twin of HotGameFragment over requestNewGameUrl.
 * gameType "2" switches to the H5 layout and the H5 detail page.
 */
public class NewGameFragment extends LazyLoadFragment {
    private RecyclerView recyclerView;
    private GameAdapter adapter;
    private List<AllGameResult.ListsBean> datas;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set once a reply reaches the last page, after which load-more ends instead of asking again.
     * Cleared on refresh and on each lazyLoad.
     */
    private boolean isDataOver = false;
    protected String gameType;//游戏类型，2 为 h5游戏
    /**
     * The page last asked for, starting at 1. Load-more raises it before the request, and onError
     * can lower it again.
     */
    private int pagecode = 1;

    /**
     * Stores the edition both in gameType and in the arguments, so a fragment the system recreates
     * without this factory gets it back in lazyLoad.
     */
    public static NewGameFragment getInstance(String edition) {
        NewGameFragment fra = new NewGameFragment();
        fra.gameType = edition;
        Bundle bundle = new Bundle();
        bundle.putString("edition", edition);
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_new_server;
    }

    @Override
    protected void lazyLoad() {
        // Runs again for a recreated view, which starts from page 1. A restored fragment reads its
        // edition from the arguments (GMFragment sets its own).
        if (getArguments() != null) {
            gameType = getArguments().getString("edition");
        }
        datas = new ArrayList<>();
        pagecode = 1;
        isDataOver = false;
        recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // No item animator, so appended pages appear without animation.
        recyclerView.setItemAnimator(null);
        // Only "2" picks the H5 row layout; any other value, null included, gets the normal
        // layout.
        adapter = new GameAdapter("2".equals(gameType) ? R.layout.h5game_item : R.layout.game_item, datas, gameType);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // E.g. with total_page 3, pages 1 to 3 load and the reply for page 3 sets
                // isDataOver. The next scroll to the end then shows the end footer instead of
                // asking for page 4.
                if (isDataOver) {
                    adapter.loadMoreEnd();
                } else {
                    pagecode = pagecode + 1;
                    getData(pagecode);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The same gameType test as the layout choice, so H5 rows open the H5 detail page
                // and all other rows open the native one.
                if ("2".equals(gameType)) {
                    H5GameDetailActivity.startSelf(mActivity, datas.get(position).getId(), gameType);
                } else {
                    GameDetailsActivity.startSelf(mActivity, datas.get(position).getId(), gameType);
                }
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and empties the list before asking for page 1, so old rows never
                // sit beside fresh ones.
                isDataOver = false;
                pagecode = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                getData(pagecode);
            }
        });
        getData(pagecode);
    }

    /**
     * Sends the request for one page; GMFragment asks getGmGameUrl instead.
     */
    protected void request(int pages, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // Passes gameType as the edition, together with the device type, agent id and IMEI.
        NetWork.getInstance().requestNewGameUrl(gameType, MyApplication.phoneType,
                APPUtil.getAgentId(mActivity), MyApplication.imei, pages, callback);
    }

    private void getData(final int pages) {
        // pages is captured so that each callback knows which request it answers.
        request(pages, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed later page is asked for again by the next load-more.
                if (pages > 1 && pages == pagecode) {
                    // E.g. if page 3 fails while pagecode is 3, pagecode drops to 2 and the next
                    // load-more asks for 3 again. If a refresh has reset pagecode to 1 in the
                    // meantime, the check fails and nothing changes.
                    pagecode = pages - 1;
                }
                // Both indicators stop whether or not the page failed.
                adapter.loadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(AllGameResult response) {
                adapter.loadMoreComplete();
                swipeRefreshLayout.setRefreshing(false);
                if (response == null) {
                    return;
                }
                // E.g. now_page 2 of total_page 2 marks the end. A total_page of 0 marks it on the
                // first reply.
                if (response.getNow_page() >= response.getTotal_page()) {
                    isDataOver = true;
                }
                // Appended even for the last page, so the final rows still show.
                datas.addAll(response.getLists());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }
}
