/*
 * Shows a page-by-page list of games of the type passed as edition, loaded only when lazyLoad
 * runs. pagecode is the page the list currently expects: the first load, pull-to-refresh and event
 * 140 reset it to 1 and clear datas, and load-more raises it by one. getData's callback appends a
 * page only if that page still matches pagecode. isDataOver marks that the server's last page has
 * arrived, after which load-more just ends. Type "2" selects the h5 row layout and opens
 * H5GameDetailActivity on a tap; any other type uses game_item and GameDetailsActivity.
 */
package com.zallezo.gamebox.fragment;

import android.app.DownloadManager;
import android.content.Context;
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
import com.zallezo.gamebox.util.LogUtils;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HotGameFragment extends LazyLoadFragment {
    private RecyclerView recyclerView;
    private Context context;
    private GameAdapter adapter;
    private List<AllGameResult.ListsBean> datas;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem = 0;
    /**
     * Set once a response reports the last page; refresh and event 140 clear it.
     */
    private boolean isDataOver = false;
    private String gameType;//游戏类型，2 为 h5游戏

    public int positionItem;
    // 下载管理
    public static Double downloadPercent = 0.0;
    public static String gid = "";

    private DownloadManager downloadmanager = null;
    private long lastDownloadId = 0L;

    boolean isCompelete = false;
    boolean isRegister = false;
    /**
     * The page number currently expected, starting at 1; responses for any other page are dropped.
     */
    private int pagecode = 1;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event 140 with payload "1" reloads from page 1, once lazyLoad has built the list; before
        // that, lazyLoad's own load starts from page 1.
        if (eventCenter.getEventCode() == 140 && eventCenter.getData().equals("1") && isLoad) {
            isDataOver = false;
            pagecode = 1;
            datas.clear();
            adapter.notifyDataSetChanged();
            getData(pagecode);
        }
    }

    /**
     * Only stores the type here (also in the arguments, which lazyLoad reads); no view or request
     * is set up until lazyLoad runs.
     */
    public static HotGameFragment getInstance(String edition) {
        HotGameFragment fra = new HotGameFragment();
        fra.setEdition(edition);
        return fra;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_new_server;
    }

    /**
     * Writes the type both to the field and to a new arguments Bundle, which replaces any
     * arguments set before.
     */
    public void setEdition(String edition) {
        this.gameType = edition;
        Bundle bundle = new Bundle();
        bundle.putString("edition", edition);
        setArguments(bundle);
    }

    //延迟加载
    @Override
    protected void lazyLoad() {
        context = getActivity();
        // The type is read from the arguments rather than the field, since arguments are kept when
        // the fragment is recreated and the field is not.
        gameType = getArguments().getString("edition");
        datas = new ArrayList<>();
        // The first page is requested before recyclerView, adapter and swipeRefreshLayout are
        // assigned below; the callbacks use adapter and swipeRefreshLayout when they run.
        getData(pagecode);
        recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        if (gameType.equals("2")) {
            adapter = new GameAdapter(R.layout.h5game_item, datas, gameType);
        } else {
            adapter = new GameAdapter(R.layout.game_item, datas, gameType);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Handling waits 2000 ms after the adapter asks for more rows.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDataOver) {
                            adapter.loadMoreEnd();
                        } else {
                            // The page number is advanced before the request; onError rolls it
                            // back if it fails, so that page is asked for again.
                            pagecode = pagecode + 1;
                            getData(pagecode);
                            // loadMoreComplete is called as soon as the request is sent, not when
                            // its page arrives.
                            adapter.loadMoreComplete();
                        }
                    }
                }, 2000);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (gameType.equals("2")) {
                    // The tapped row's id and this list's type are passed to the detail screen.
                    H5GameDetailActivity.startSelf(context, datas.get(position).getId(), gameType);
                } else {
                    GameDetailsActivity.startSelf(context, datas.get(position).getId(), gameType);
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light
                , android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                isDataOver = false;
                pagecode = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                getData(pagecode);
            }
        });

    }

    private void getData(int pages) {
        NetWork.getInstance().requestHotGameUrl(this.gameType, MyApplication.phoneType,
                APPUtil.getAgentId(context), MyApplication.imei, pages,
                new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        // Rolls pagecode back only for a failed load-more page that is still
                        // current. For example, if page 3 fails while pagecode is 3, pagecode
                        // becomes 2 and the next load-more asks for page 3 again. A failed page 1,
                        // or a page that a refresh has since replaced, leaves pagecode alone.
                        if (pages > 1 && pages == pagecode) {
                            pagecode = pages - 1;
                        }
                        Util.toast(context, "网络错误");
                    }

                    @Override
                    public void onResponse(AllGameResult response) {
                        if (response == null) {
                            return;
                        }
                        // A page that a refresh has since started over from is dropped.
                        if (pages != pagecode) {
                            return;
                        }
                        // For example, now_page 4 with total_page 4 marks the list complete, so
                        // the next load-more calls loadMoreEnd instead of requesting page 5.
                        if (response.getNow_page() >= response.getTotal_page()) {
                            isDataOver = true;
                        }
                        // Rows are appended without removing duplicates; a refresh clears datas
                        // first.
                        datas.addAll(response.getLists());

                        adapter.notifyDataSetChanged();
                        // A successful, non-null response or an error stops the refresh spinner.
                        // After a null body it keeps spinning.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
