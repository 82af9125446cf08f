/*
 * Builds the home screen from four network requests: a slide banner, a hot games list, a newest
 * games list and a horizontal recommended games list. Taps open game details, the gift or mall
 * screens, or move MainActivity's pager and GameFragment's inner pager to a given tab. onCreate
 * allocates the backing lists. onCreateView inflates the layout, and initView wires the views and
 * starts the hot, new and recommended requests; onCreateView then shows a loading dialog and
 * requests the slides. The download methods fetch an APK address, enqueue it with DownloadManager,
 * register a completion receiver and start a poller thread that wakes mHandler every 200 ms to
 * refresh progress. A receiver or onDestroy stops the poller by clearing running.
 */
package com.zallezo.gamebox.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.NewGameAdapter;
import com.zallezo.gamebox.adapter.ShouYeRecommendAdapter;
import com.zallezo.gamebox.domain.NewDownloadBean;
import com.zallezo.gamebox.domain.AllGameResult;
import com.zallezo.gamebox.domain.RecommendedGameBean;
import com.zallezo.gamebox.domain.SlideResult;
import com.zallezo.gamebox.network.HttpUrl;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.zallezo.gamebox.ui.GiftActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.ui.MallActivity;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.LogUtils;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.RegisterDialogUtil;
import com.zallezo.gamebox.util.Util;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * <title>主界面fragmen</title>
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so it can be read without a reference to this fragment. mHandler writes the fraction
     * from queryDownloadStatus (0 to 1), and a receiver sets it to 100 when the tracked download
     * completes.
     */
    public static Double downloadPercent = 0d;
    /**
     * Set to true by downloadAllAPK (hot list) and false by downloadRecommendAPK (recommended
     * list), just before the enqueue.
     */
    public static Boolean isHotGame = true;
    /**
     * Id of the game whose download was most recently started.
     */
    public static String gid = "";
    private int lastVisibleItem = 0;
    /**
     * Set to true once either receiver is registered; onDestroy unregisters only when it is true.
     */
    boolean isRegister = false;
    protected ImageLoader imageLoader;
    // -------无限轮播
    private ConvenientBanner convenientBanner;
    /**
     * Banner image URLs, in the same order as the slide response, so banner page i is slide i.
     */
    private List<String> networkImages;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NewGameAdapter mHotGameAdapter;
    private RecyclerView game_rv_new;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * The same list instance is handed to mHotGameAdapter and is changed in place, so the adapter
     * sees every update after notifyDataSetChanged.
     */
    private List<AllGameResult.ListsBean> mHotGamedatas;

    // ---------------new_game_rv

    private NewGameAdapter mNewGameAdapter;
    private LinearLayoutManager mNewGameLayoutManager;
    /**
     * Backing list of mNewGameAdapter. Like the hot list, it is mutated in place and never
     * replaced.
     */
    private List<AllGameResult.ListsBean> mNewGameDatas;

    private TextView tv_more;
    private ImageView main_newgame_to;
    /**
     * Id returned by DownloadManager.enqueue for the latest download. The receivers and
     * queryDownloadStatus match on it, so only the newest download is tracked.
     */
    private long lastDownloadId = 0;
    /**
     * Null when no download is being tracked. mHandler returns early on null, so this field also
     * acts as the "active download" flag.
     */
    private DownloadManager downloadmanager = null;
    private RecyclerView main_rv_newgame;
    private ImageView allgame_to;
    private ImageView img_match_parent;
    /**
     * Set to true when a status query reports STATUS_SUCCESSFUL.
     */
    boolean isCompelete = false;
    private Button btn_recommend;
    private Button btn_newserver;
    
    /**
     * Name of the game whose download was last requested, taken from the tapped row's list item.
     */
    private String gameName;
    private Button btn_gift;
    private Button btn_mall;

    // 精品推荐
    private ShouYeRecommendAdapter recommendAdapter;
    /**
     * Replaced wholesale by the response list in getData. downloadRecommendAPK indexes into it by
     * row position.
     */
    private List<RecommendedGameBean.Bean> mRecommendListData;
    private Button btn_tuijian;
    private TextView tv_customer_qqgroup;
    private LinearLayoutManager mRecommendLayoutManager;
    /**
     * Row view of the download that started the current poller thread.
     */
    private View downloadRowView = null;
    /**
     * Non-null while a poller thread has been started and not yet cleared by a receiver.
     */
    private Thread downloadThread = null;
    /**
     * Volatile because the poller thread reads it while the main thread writes it. Once it is
     * false, the loop ends within one 200 ms sleep.
     */
    private volatile boolean running = true;
    /**
     * The poller sets it to false on every tick, and a receiver sets it back to true on
     * completion.
     */
    private boolean canDownload = true;

    // 下载进行中每200毫秒通知一次刷新进度
    private Runnable downloadPoller = new Runnable() {

        @Override
        public void run() {
            // Each pass posts message 0 to mHandler, so the progress query and adapter updates run
            // on the handler's thread, not this one. An interrupt is only logged, so clearing
            // running is the only way to end the loop.
            while (running) {
                canDownload = false;
                mHandler.sendEmptyMessage(0);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Adapter position of the row being downloaded. Both adapters are notified at this index.
     */
    private int positionItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored once here and used by every request callback and Intent in this class.
        context = getActivity();
        LogUtils.e("onCraeate");
        // The lists are created before onCreateView, so the adapters built in initView never
        // receive null. The lists live as long as the fragment, not its view.
        networkImages = new ArrayList<>();
        mHotGamedatas = new ArrayList<>();
        mNewGameDatas = new ArrayList<>();
        mRecommendListData = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        // Sets up the global ImageLoader with its default configuration for this context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view.
        fragment_view = inflater.inflate(R.layout.fragment_main, null);
        initView();
        // The lists outlive the view, so a recreated view drops the rows from the earlier one.
        // This runs after initView's hot request is sent but before its response can add rows.
        if (mHotGamedatas != null) {
            mHotGamedatas.clear();
        }

        // The loading dialog is closed when getData's request ends, whether it succeeds or
        // fails.
        RegisterDialogUtil.showDialog(context, "页面正在初始化中，请稍后...");
        // The slide request runs last, after initView has already sent the hot, new and
        // recommended requests.
        getSlideData();

        return fragment_view;
    }

    /**
     * Must run after fragment_view is inflated. It looks up the views, attaches listeners and
     * adapters, and fires the first hot (page 1), new and recommended requests.
     */
    public void initView() {
        tv_customer_qqgroup = (TextView) fragment_view.findViewById(R.id.tv_customer_qqgroup);
        allgame_to = (ImageView) fragment_view.findViewById(R.id.allgame_to);
        tv_more = (TextView) fragment_view.findViewById(R.id.tv_more);
        allgame_to.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        main_newgame_to = (ImageView) fragment_view.findViewById(R.id.main_newgame_to);
        main_newgame_to.setOnClickListener(this);

        // -----给button设置点击事件
        btn_recommend = (Button) fragment_view.findViewById(R.id.btn_recommend);
        btn_newserver = (Button) fragment_view.findViewById(R.id.btn_newserver);
        btn_tuijian = (Button) fragment_view.findViewById(R.id.btn_tuijian);
        btn_tuijian.setOnClickListener(this);
        btn_gift = (Button) fragment_view.findViewById(R.id.btn_gift);
        btn_gift.setOnClickListener(this);
        btn_mall = (Button) fragment_view.findViewById(R.id.btn_mall);
        btn_mall.setOnClickListener(this);
        btn_newserver.setOnClickListener(this);
        btn_recommend.setOnClickListener(this);
        // -----
        convenientBanner = (ConvenientBanner) fragment_view.findViewById(R.id.cb_tab);

        // Vertical list of hot games.
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.game_rv);

         swipeRefreshLayout = (SwipeRefreshLayout) fragment_view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Pull-to-refresh reloads only the recommended list and page 1 of the hot list. The banner
        // and new games keep their current data.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                getData();
                getHotGameData(1);
            }
        });

        // Size changes in the list's content don't resize the RecyclerView itself, so it can skip
        // a relayout of itself.
        recyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, the notifyItemChanged call on each 200 ms progress tick redraws
        // the row without the default change animation.
        recyclerView.setItemAnimator(null);
        mHotGameAdapter = new NewGameAdapter(context, mHotGamedatas, 3);
        recyclerView.setAdapter(mHotGameAdapter);

        // 热门游戏的点击事件
        mHotGameAdapter.setOnItemClickListener(new NewGameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, AllGameResult.ListsBean listsBean) {
                Intent intent = new Intent(context, GameDetailsActivity.class);
                intent.putExtra("gid", listsBean.getId());
                startActivity(intent);
            }
        });

        // Vertical list of newest games, built like the hot list.
        mNewGameLayoutManager = new LinearLayoutManager(context);
        main_rv_newgame = (RecyclerView) fragment_view.findViewById(R.id.main_rv_newgame);
        main_rv_newgame.setLayoutManager(mNewGameLayoutManager);
        main_rv_newgame.setItemAnimator(null);
        mNewGameAdapter = new NewGameAdapter(context, mNewGameDatas, 3);

        // 新游点击事件
        mNewGameAdapter.setOnItemClickListener(new NewGameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, AllGameResult.ListsBean listsBean) {
                Intent intent = new Intent(context, GameDetailsActivity.class);
                intent.putExtra("gid", mNewGameDatas.get(position).getId());
                startActivity(intent);
            }
        });
        // Attached after its click listener is set.
        main_rv_newgame.setAdapter(mNewGameAdapter);
        // Both requests run before the recommended list's layout manager is set up. Their results
        // arrive in callbacks, so this order does not matter.
        getHotGameData(1);
        getNewgameData();

        // -------------
        game_rv_new = (RecyclerView) fragment_view.findViewById(R.id.game_rv_new);
        game_rv_new.setHasFixedSize(true);
        game_rv_new.setItemAnimator(null);
        mRecommendLayoutManager = new LinearLayoutManager(context);
        // Horizontal strip of recommended games. It has no adapter until getData's response
        // arrives.
        mRecommendLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        game_rv_new.setLayoutManager(mRecommendLayoutManager);
        // ---------------
        getData();
    }


    /**
     * Requests page 1 of the newest games. On an error it only shows a toast, so earlier rows stay
     * visible.
     */
    private void getNewgameData() {
        // 最新游戏数据-------
        NetWork.getInstance().requestNewGameUrl("0", MyApplication.phoneType, APPUtil.getAgentId(context), MyApplication.imei, 1, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(AllGameResult response) {
                if (response != null) {
                    // The rows replace the earlier ones, so a view made again shows page 1 once.
                    // The response is assumed to have a non-null list.
                    mNewGameDatas.clear();
                    // Copies each returned game in order, for example three games become rows 0, 1
                    // and 2.
                    for (int i = 0; i < response.getLists().size(); i++) {
                        mNewGameDatas.add(response.getLists().get(i));
                    }
                    mNewGameAdapter.notifyDataSetChanged();
                }
            }
        });
        // -------
    }

    /**
     * Clears the URL list and then rebuilds the banner from the slide response. Pages are set only
     * on success; onError leaves the banner as it was.
     */
    public void getSlideData() {
        // -----------
        // 轮播图
        // ----------
        networkImages.clear();

        NetWork.getInstance().requestSlideUrl(new OkHttpClientManager.ResultCallback<List<SlideResult>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<SlideResult> response) {

                // Appends each slide's picture URL in response order, which keeps page positions
                // aligned with response indexes for the click listener.
                for (int i = 0; i < response.size(); i++) {
                    networkImages.add(response.get(i).getSlide_pic());
                }

                // One NetworkImageHolderView per page renders each URL. The banner auto-advances
                // every 2000 ms, shows centered indicator dots and also allows manual swiping.
                convenientBanner.setPages(
                        new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, networkImages)
                        //设置指示器是否可见
                        .setPointViewVisible(true)
                        //设置自动切换（同时设置了切换时间间隔）
                        .startTurning(2000)
                        //设置指示器的方向
                        .setPageIndicator(new int[]{R.mipmap.wancms_point_black, R.mipmap.wancms_point_bule})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        //设置点击监听事件
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A slide whose gid is null or "0" is treated as unbound and shows
                                // a toast; any other gid opens GameDetailsActivity for that game.
                                if (response.get(position).getGid() == null) {
                                    Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                } else if (response.get(position).getGid().equals("0")) {
                                    Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(context, GameDetailsActivity.class);
                                    intent.putExtra("gid", response.get(position).getGid());
                                    startActivity(intent);
                                }

                            }
                        }).setManualPageable(true);//设置可手动切换
            }
        });
    }

    private void getHotGameData(int pagecode) {
        // The list is cleared before the request is sent, so the hot list shows empty until the
        // response arrives, and stays empty if the request fails. The refresh spinner is stopped
        // on a non-null response or an error.
        mHotGamedatas.clear();
        mHotGameAdapter.notifyDataSetChanged();
        // Sends page number pagecode with the same device and agent parameters as the new games
        // request.
        NetWork.getInstance().requestHotGameUrl("0", MyApplication.phoneType, APPUtil.getAgentId(context), MyApplication.imei,
                pagecode, new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        Util.toast(context, "网络错误");
                    }

                    @Override
                    public void onResponse(AllGameResult response) {
                        if (response != null) {
                            // Appends to a list cleared when the request was sent, so each call
                            // shows exactly one page. Calling with page 2 would show only page 2.
                            for (int i = 0; i < response.getLists().size(); i++) {
                                mHotGamedatas.add(response.getLists().get(i));
                            }
                            mHotGameAdapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);

                        }
                    }
                });
    }


    /**
     * Requests page 1 of the recommended games. Both outcomes close the loading dialog opened in
     * onCreateView, and a success builds a fresh adapter around the returned list.
     */
    private void getData() {
        NetWork.getInstance().requestRecommendUrl(MyApplication.phoneType, APPUtil.getAgentId(context), MyApplication.imei,
                1, new OkHttpClientManager.ResultCallback<List<RecommendedGameBean.Bean>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Dismissal is attempted only while the dialog shows, and any exception
                        // from it is logged rather than thrown, because a refresh also reaches
                        // here after the dialog is closed.
                        if (RegisterDialogUtil.isShowing()) {
                            try {
                                RegisterDialogUtil.dismissDialog();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onResponse(List<RecommendedGameBean.Bean> response) {
                        if (RegisterDialogUtil.isShowing()) {
                            try {
                                RegisterDialogUtil.dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (response != null) {
                            // The field now refers to the response list itself, so
                            // downloadRecommendAPK reads the same items that the adapter shows.
                            mRecommendListData = response;
                            recommendAdapter = new ShouYeRecommendAdapter(mRecommendListData, context);
                            recommendAdapter.setOnItemClickListener(new ShouYeRecommendAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(context, GameDetailsActivity.class);
                                    // Reads the captured response, which is the same list as
                                    // mRecommendListData at the time of this request.
                                    intent.putExtra("gid", response.get(position).getId());
                                    startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });

                            // Every successful refresh swaps in a new adapter, replacing the
                            // earlier one.
                            game_rv_new.setAdapter(recommendAdapter);
                            recommendAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Moves MainActivity's pager to page 1 and then picks a GameFragment tab: allgame_to and
     * btn_recommend pick tab 1, btn_newserver picks tab 3, and btn_tuijian, tv_more and
     * main_newgame_to pick tab 2. Gift and mall open their own screens. Both static pagers must
     * already exist.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allgame_to:
            case R.id.btn_recommend:
                MainActivity.mViewPager.setCurrentItem(1);
                GameFragment.viewPager.setCurrentItem(1);
                break;

            case R.id.btn_gift:
                Intent intent = new Intent(context, GiftActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_newserver:
                MainActivity.mViewPager.setCurrentItem(1);
                GameFragment.viewPager.setCurrentItem(3);
                break;
            case R.id.btn_tuijian:
            case R.id.tv_more:
                MainActivity.mViewPager.setCurrentItem(1);
                GameFragment.viewPager.setCurrentItem(2);
                break;
            case R.id.main_newgame_to:
                // 跳转到新游
                MainActivity.mViewPager.setCurrentItem(1);
                GameFragment.viewPager.setCurrentItem(2);
                break;

            case R.id.btn_mall:
                Util.skip(context, MallActivity.class);
                break;
        }
    }

    /**
     * Downloads the APK for a recommended game row. It first checks by the row's title text
     * whether the package already exists; otherwise it asks the server for the download address of
     * mRecommendListData[position] and enqueues it.
     */
    private void downloadRecommendAPK(View view, final int position) {
        // Reassigned on each download, which makes mHandler's null check pass again.
        downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_game_name);

        if (APPUtil.isApkExit(tv_title.getText().toString())) {
            Toast.makeText(context, "安装包已经存在,请到下载管理里启动游戏", Toast.LENGTH_SHORT).show();
        } else {
            // The position must be valid for mRecommendListData, since it is read here and again
            // inside the callback.
            gameName = mRecommendListData.get(position).getGamename();
            NetWork.getInstance().requestDownLoadUriNew(mRecommendListData.get(position).getId(), APPUtil.getAgentId(context),
                    new OkHttpClientManager.ResultCallback<NewDownloadBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.d("TAG", "onError() called with: request = [" + request + "], e = [" + e + "]");

                        }
                        @Override
                        public void onResponse(NewDownloadBean response) {
                            // 做两个判断
                            if (response == null) {
                                Toast.makeText(context, "下载地址不存在", Toast.LENGTH_SHORT).show();

                            } else if (response.getB() == null || response.getB().equals("")) {
                                Toast.makeText(context, "下载地址不存在", Toast.LENGTH_SHORT).show();

                            } else {
                                try {
                                    // Creating the public Downloads directory throws a
                                    // RuntimeException when storage access is denied. The user is
                                    // told to grant the permission, and the download stops before
                                    // any shared state changes.
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                    Util.toast(context, "请到设置中授予本应用读取存储卡权限");
                                    return;
                                }

                                // The shared fields are set before the enqueue, so the receiver
                                // and mHandler refer to this row from the first tick onward.
                                isHotGame = false;
                                positionItem = position;
                                gid = mRecommendListData.get(position).getId();
                                Uri uri = Uri.parse(response.getB());

                                DownloadManager.Request request = new DownloadManager.Request(uri);
                                // Allows Wi-Fi and mobile data, but not roaming on mobile.
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                request.setAllowedOverRoaming(false);

                                //设置文件存放目录
                                try {
                                    // Saves the file as Downloads/<getC>.apk. If setting the
                                    // destination fails, nothing is enqueued.
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, response.getC() +".apk");
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // Overwrites the earlier id, so from now on only this download is
                                // matched by the receivers and the status query.
                                lastDownloadId = downloadmanager.enqueue(request);

                                // Listens for DownloadManager's completion broadcast. Any
                                // completion arrives here, and onReceive filters by id.
                                context.registerReceiver(recommendReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                isRegister = true;
                                // Only one polling thread runs at a time. A second download
                                // started while it runs reuses the thread, and downloadRowView keeps the
                                // first view. The receivers set downloadThread to null so the next
                                // download can start a new one.
                                if (downloadThread == null) {
                                    running = true;
                                    downloadThread = new Thread(downloadPoller);
                                    downloadThread.start();
                                    downloadRowView = view;
                                    LogUtils.e("监听线程");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Handles completion of a download started from the recommended list.
     */
    private BroadcastReceiver recommendReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // "extra_download_id" is the key of DownloadManager.EXTRA_DOWNLOAD_ID; 0 is used when
            // it is absent.
            LogUtils.e("download_id=" + intent.getLongExtra("extra_download_id", 0L));
            // A completion broadcast for another download is ignored.
            if (intent.getLongExtra("extra_download_id", 0L) != lastDownloadId) {
                return;
            }
            // Marks the download as finished for any reader of the static field and redraws the
            // row.
            downloadPercent = 100d;

            recommendAdapter.notifyItemChanged(positionItem);
            canDownload = true;

            // Three steps stop the poller: clearing running ends its loop, clearing the thread
            // lets the next download start a new one, and clearing downloadmanager makes any
            // handler tick still queued return early.
            running = false;
            downloadThread = null;
            downloadmanager = null;
        }
    };

    /**
     * Same flow as downloadRecommendAPK, but for the hot list. It reads the title from tv_content,
     * sets isHotGame to true and registers receiver.
     */
    private void downloadAllAPK(View view, final int position) {
        downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_content);

        // An existing package only shows a toast; no request is sent.
        if (APPUtil.isApkExit(tv_title.getText().toString())) {
            Toast.makeText(context, "安装包已经存在,请到下载管理里启动游戏", Toast.LENGTH_SHORT).show();
        } else {
            gameName = mHotGamedatas.get(position).getGamename();
            NetWork.getInstance().requestDownLoadUriNew(mHotGamedatas.get(position).getId(), APPUtil.getAgentId(context),
                    new OkHttpClientManager.ResultCallback<NewDownloadBean>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(NewDownloadBean response) {
                            // 做两个判断
                            if (response == null) {
                                Toast.makeText(context, "下载地址不存在", Toast.LENGTH_SHORT).show();

                            } else if (response.getB() == null || response.getB().equals("")) {
                                Toast.makeText(context, "下载地址不存在", Toast.LENGTH_SHORT).show();

                            } else {
                                // Here the shared fields are set before the storage check, so they
                                // are already updated if that check returns early.
                                isHotGame = true;
                                positionItem = position;
                                gid = mHotGamedatas.get(position).getId();
                                Uri uri = Uri.parse(response.getB());
                                try {
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
                                } catch (RuntimeException e) {
                                    Util.toast(context, "请到设置中授予本应用读取存储卡权限");
                                    e.printStackTrace();
                                    return;
                                }

                                DownloadManager.Request request = new DownloadManager.Request(uri);
                                //允许WiFi和移动网络下载
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                //移动网络情况下是否允许漫游
                                request.setAllowedOverRoaming(false);

                                // 设置文件保存路径
                                try {
                                    // If setting the destination fails, the user sees the same
                                    // permission toast as for the directory check.
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, response.getC() + ".apk");
                                } catch (RuntimeException e) {
                                    Util.toast(context, "请到设置中授予本应用读取存储卡权限");
                                    e.printStackTrace();
                                    return;
                                }
                                lastDownloadId = downloadmanager.enqueue(request);
                                context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                isRegister = true;
                                // If a poller already runs, it is reused, and downloadRowView
                                // keeps the earlier row.
                                if (downloadThread == null) {
                                    running = true;
                                    downloadThread = new Thread(downloadPoller);
                                    downloadThread.start();
                                    downloadRowView = view;
                                    LogUtils.e("监听线程");
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Handles completion of a download started from the hot list, stopping the poller the same way
     * as recommendReceiver.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e("download_id=" + intent.getLongExtra("extra_download_id", 0L));
            // A completion broadcast for another download is ignored.
            if (intent.getLongExtra("extra_download_id", 0L) != lastDownloadId) {
                return;
            }
            downloadPercent = 100d;
            // Redraws the hot list row at positionItem so it shows the finished state.
            mHotGameAdapter.notifyItemChanged(positionItem);
            canDownload = true;

            running = false;
            downloadThread = null;
            downloadmanager = null;
        }
    };

    /**
     * Created with no Looper, so it is bound to the thread that constructs the fragment.
     * handleMessage runs there, which lets the poller thread cause adapter updates only through
     * this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // queryDownloadStatus reads downloadmanager. That field is set to null when a download
            // completes or the fragment is destroyed, so a tick still queued then is dropped.
            if (downloadmanager == null) {
                return;
            }
            // Stores the latest fraction, for example 0.25, for the adapters to read when they
            // rebind.
            downloadPercent = queryDownloadStatus();
            // Both lists are notified at the same index on every tick. The handler does not check
            // isHotGame.
            mHotGameAdapter.notifyItemChanged(positionItem);
            if (HttpUrl.isDebug) {
                LogUtils.e("已经通知到热门游戏了");
            }
            recommendAdapter.notifyItemChanged(positionItem);
        }
    };

    /**
     * Looks up the row for lastDownloadId and returns bytes downloaded divided by total size. For
     * example, 512 of 2048 bytes gives 0.25. If no row is found, it returns 0. The row's title and
     * byte counts are also logged.
     */
    private double queryDownloadStatus() {
        double percent = 0;

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(lastDownloadId);
        Cursor c = downloadmanager.query(query);
        // moveToFirst is false when the id has no row, for example after the download was removed.
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            String title = c.getString(titleIdx);
            // Sizes are read as int, following the cursor's column values.
            int fileSize = c.getInt(fileSizeIdx);
            int bytesDL = c.getInt(bytesDLIdx);
            int reason = c.getInt(reasonIdx);

            StringBuilder sb = new StringBuilder();
            sb.append(title).append("\n");
            sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);
            // Both operands are ints, so one is cast to double before dividing; without the cast,
            // every partial download would read as 0. While the total size is still unknown (-1)
            // or 0, it reads 0.
            percent = fileSize > 0 ? (double) bytesDL / fileSize : 0;
            LogUtils.e(sb.toString());
            // STATUS_PAUSED and STATUS_PENDING have no break, so a paused download logs the
            // paused, pending and running lines. Only STATUS_FAILED changes state, by removing the
            // download from DownloadManager.
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.v("tag", "下载完成");
                    isCompelete = true;
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.v("tag", "STATUS_FAILED");
                    downloadmanager.remove(lastDownloadId);
                    break;
                case DownloadManager.STATUS_PAUSED:
                    LogUtils.e("STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("tag", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    Log.v("tag", "STATUS_RUNNING");
                    break;
            }
        }
        // The cursor is closed on every path, including when it has no rows.
        if (c != null) {
            c.close();
        }
        return percent;
    }

    /**
     * <title>自定义广告适配器</title>
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads through the fragment's activity rather than the context passed in.
            Glide.with(getActivity()).load(data).into(imageView);
        }
    }

    /**
     * Stops the poller loop and, if any download registered a receiver, unregisters both
     * receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        if (isRegister) {
            // 只注册过其中一个接收器时，注销另一个会抛出异常
            try {
                // Each unregister has its own try, so an IllegalArgumentException for a receiver
                // that was never registered does not skip the other one.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            try {
                context.unregisterReceiver(recommendReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            recommendReceiver = null;
            receiver = null;
            // Makes any queued progress tick return early in mHandler.
            downloadmanager = null;
        }

    }
}
