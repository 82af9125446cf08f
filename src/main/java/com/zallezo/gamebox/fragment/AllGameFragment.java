/*
 * Shows one edition's games as a paged list under a row of category tabs. After lazyLoad builds
 * the views, the category request fills the tabs, and adding the first tab selects it, which
 * requests page 1 of that category. Load-more brings further pages, while pull-to-refresh, a tab
 * change and event 140 each restart at page 1. The fields pagecode and gameTypeId track the
 * current request, and getAllGameData drops replies that no longer match them. listSize, taken
 * from the last accepted page, decides whether load-more goes on.
 */
package com.zallezo.gamebox.fragment;

import android.app.DownloadManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.CategoryAdapter;
import com.zallezo.gamebox.adapter.GameAdapter;
import com.zallezo.gamebox.domain.AllGameResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.GameTypeResult;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.zallezo.gamebox.ui.H5GameDetailActivity;
import com.zallezo.gamebox.util.LogUtils;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllGameFragment extends LazyLoadFragment implements View.OnClickListener {


    private RecyclerView recyclerView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;

    /**
     * Page last requested; getAllGameData compares each reply's page with it, and onError steps it
     * back when a later page fails.
     */
    private int pagecode = 1;
    private RecyclerView categoryRecyclerView;
    private List<AllGameResult.ListsBean> mAllGameData;
    private GameAdapter gameAdapter;
    /**
     * Edition read from the arguments. The value "2" selects the H5 item layout and the H5 detail
     * screen, and the edition is sent with every list and category request.
     */
    private String gameType;
    public int positionItem;
    /**
     * Row count of the last accepted page; below 6, the next load-more ends paging instead of
     * asking for another page.
     */
    private int listSize;
    private CategoryAdapter categoryAdapter;
    private RelativeLayout allgame_relativelayout;
    private int lastVisibleItem = 0;

    boolean isRegister = false;
    public static Double downloadPercent = 0.0;
    public static String gid = "";
    private long lastDownloadId = 0;
    private DownloadManager downloadmanager = null;
    boolean isCompelete = false;
    /**
     * Categories in tab order, so a tab's position indexes straight into this list.
     */
    private List<GameTypeResult.CBean> CategoryDatas;
    /**
     * Id of the selected category, sent with each page request; it stays empty until the category
     * reply arrives.
     */
    private String gameTypeId = "";
    private TabLayout tabLayout;
    private boolean isDataOver = false;
    private int Tagtype = 0;
    private int primaryTextColor;


    @Override
    protected void onEventComming(EventCenter center) {
        switch (center.getEventCode()) {
            // Only the payload "0" triggers a reload, once lazyLoad has built the list; the cast
            // fails if the payload is not a String.
            case 140:

                if (((String) center.getData()).equals("0") && isLoad) {
                    isDataOver = false;
                    getAllGameData(1, gameTypeId);
                    // Set after the request starts, which is still in time because the reply
                    // arrives later on the main thread.
                    pagecode = 1;
                }
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        primaryTextColor = getResources().getColor(R.color.primaryTextColor);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("onCraeate");
        // Needs the fragment to come from getInstance, which puts the edition into the arguments
        // read here.
        gameType = getArguments().getString("edition");
        mAllGameData = new ArrayList<>();
        CategoryDatas = new ArrayList<>();
    }


    public static AllGameFragment getInstance(String editionType) {
        AllGameFragment allGameFragment = new AllGameFragment();
        allGameFragment.setEdition(editionType);
        return allGameFragment;
    }

    /**
     * Storing the edition in the arguments, and not only in the field, lets onCreate restore it
     * when the system recreates the fragment.
     */
    private void setEdition(String editionType) {
        gameType = editionType;
        Bundle bundle = new Bundle();
        bundle.putString("edition", editionType);
        setArguments(bundle);
    }


    @Override
    protected void lazyLoad() {
        // initView must run first because getTypeData adds tabs to the TabLayout that initView
        // looks up.
        initView();
        getTypeData();
        pagecode = 1;
    }


    private void getTypeData() {
        NetWork.getInstance().getGameType(gameType, new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GameTypeResult gameTypeResult) {
                if (gameTypeResult == null) {
                    return;
                }
                // On success (A of 1), the first category becomes current. The first addTab then
                // selects its tab, which requests page 1 of that category through onTabSelected.
                if (gameTypeResult.getA() == 1) {
                    gameTypeId = gameTypeResult.getC().get(0).getId();
                    pagecode = 1;
                    CategoryDatas.addAll(gameTypeResult.getC());
                    for (int i = 0; i < CategoryDatas.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(CategoryDatas.get(i).getName()));
                    }
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//滑动模式
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);//TabItem居中
                    tabLayout.setTabTextColors(Color.BLACK, primaryTextColor);
                    tabLayout.setSelectedTabIndicatorColor(primaryTextColor);

                } else {
                    // Any other code shows the reply's B text as a toast and adds no tabs.
                    Util.toast(getActivity(), gameTypeResult.getB());
                }
            }


        });
    }

    public void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.allgame_rv_type);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("AllGameFragment", "swipeRefreshLayout刷新");
                isDataOver = false;
                getAllGameData(1, gameTypeId);
                pagecode = 1;
            }
        });
        recyclerView.setHasFixedSize(true);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);

        // The item layout is chosen once here, so gameType must already be set when lazyLoad runs.
        if ("2".equals(gameType)) {
            gameAdapter = new GameAdapter(R.layout.h5game_item, mAllGameData, gameType);
        } else {
            gameAdapter = new GameAdapter(R.layout.game_item, mAllGameData, gameType);
        }
        recyclerView.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (gameType.equals("2")) {
                    // position indexes mAllGameData directly, because that is the same list the
                    // adapter shows once setNewData is given it.
                    H5GameDetailActivity.startSelf(mActivity, mAllGameData.get(position).getId(), gameType);
                } else {
                    GameDetailsActivity.startSelf(mActivity, mAllGameData.get(position).getId(), gameType);

                }


            }
        });
        gameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {


                // The page is requested after a 2000 ms delay. For example, a first page of 10
                // rows leaves listSize at 10, so pagecode goes from 1 to 2 and page 2 is
                // requested; if page 2 returns 4 rows, the next load-more ends paging.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listSize < 6) {
                            gameAdapter.loadMoreEnd();
                        } else {
                            pagecode++;
                            getAllGameData(pagecode, gameTypeId);

                            // Clears the adapter's loading footer at once; the rows of the new
                            // page are appended when the reply arrives.
                            gameAdapter.loadMoreComplete();
                        }

                    }
                }, 2000);
            }
        }, recyclerView);
        tabLayout = (TabLayout) findViewById(R.id.recycler_tab_layout);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("AllGameFragment", "onTabSelected");
                // The reply is checked against the id captured by this call. gameTypeId is updated
                // just after, before that reply can arrive, so replies still pending for the old
                // category are dropped.
                getAllGameData(1, CategoryDatas.get(tab.getPosition()).getId());
                gameTypeId = CategoryDatas.get(tab.getPosition()).getId();
                pagecode = 1;

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }


            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void getAllGameData(int pagecode, String gameTypeId) {
        if (!mActivity.isFinishing()) {
            showLoadingDialog();
        }
        // A first-page request empties the list at once, so the old rows disappear while the new
        // page loads.
        if (pagecode == 1 && mAllGameData != null) {
            mAllGameData.clear();
            gameAdapter.notifyDataSetChanged();
        }
        Log.d("AllGameFragment", "pagecode = " + pagecode);
        // Inside the callbacks, pagecode and gameTypeId hold this request's values, and the
        // fragment's own fields are reached through AllGameFragment.this.
        NetWork.getInstance().requestAllGameMessage(pagecode, MyApplication.imei, gameTypeId, gameType, new OkHttpClientManager.ResultCallback<AllGameResult>() {


            @Override
            public void onError(Request request, Exception e) {

                dismissLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                // A failed later page is asked for again by the next load-more.
                if (pagecode > 1 && pagecode == AllGameFragment.this.pagecode) {
                    AllGameFragment.this.pagecode = pagecode - 1;
                }
                Util.toast(mActivity, "网络错误");
            }

            @Override
            public void onResponse(AllGameResult allGameResult) {
                dismissLoadingDialog();
                if (allGameResult == null) {
                    return;
                }
                // A reply for a page or category that a refresh or tab has since replaced is
                // dropped.
                if (pagecode != AllGameFragment.this.pagecode || !gameTypeId.equals(AllGameFragment.this.gameTypeId)) {
                    return;
                }
                // Appending to the shared list keeps the earlier pages; for page 1, the list was
                // already emptied when the request started.
                listSize = allGameResult.getLists().size();
                mAllGameData.addAll(allGameResult.getLists());
                if (pagecode == 1) {
                    // setNewData is handed the same list the adapter already shows, pointing the
                    // adapter at it again for a first page.
                    gameAdapter.setNewData(mAllGameData);
                }
                gameAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);


            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog that a pending request would otherwise leave open.
        dismissLoadingDialog();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true lets onEventComming receive events such as 140.
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_allgeme_layout;
    }
}
