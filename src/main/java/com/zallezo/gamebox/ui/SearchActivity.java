/*
 * Lists games in a RecyclerView, first filled by requestAllSearchUrl and replaced by
 * requestSearchUrl results when the search icon is tapped; tapping a row opens
 * GameDetailsActivity. downloadAllAPK queues an APK with the system DownloadManager, keeps its id
 * in lastDownloadId and its row in positionItem, registers a completion receiver and starts a
 * poller thread. The poller posts a message every 500 ms, and mHandler then reads the progress
 * fraction through queryDownloadStatus into the static downloadPercent and refreshes that row. The
 * completion broadcast sets the fraction to 1 and stops the poller; onDestroy also stops it and
 * unregisters the receiver if it was registered.
 */
package com.zallezo.gamebox.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.SearchAdapter;
import com.zallezo.gamebox.domain.AllSearchResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.NewDownloadBean;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.AndroidVersionUtils;
import com.zallezo.gamebox.util.LogUtils;
import com.zallezo.gamebox.util.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private ImageView iv_ingame;
    private EditText et_charge_title;
    private TextView tv_seach;
    private TextView tv_allsearch_tv;
    private SimpleDraweeView ll_allsearch_sdv;
    private RecyclerView rlv_search_content;
    private SearchAdapter adapter;
    private List<AllSearchResult> data;
    /**
     * Set once the receiver is registered; onDestroy unregisters only when it is true.
     */
    boolean isRegister = false;
    /**
     * Public and static: the fraction of the tracked download, from 0 to 1, written by mHandler
     * and the receiver and shared by every instance of this activity.
     */
    public static Double downloadPercent = 0d;
    private DownloadManager downloadmanager = null;
    /**
     * Id of the most recently queued download; both the progress query and the completion receiver
     * match against it, so queuing another download moves tracking to the new one.
     */
    private long lastDownloadId;
    /**
     * Set to true when queryDownloadStatus sees STATUS_SUCCESSFUL.
     */
    boolean isCompelete = false;
    private String gameName;
    /**
     * Static id of the game whose download was queued last.
     */
    public static String gid = "";
    private boolean isDataOver = false;
    private Thread downloadThread = null;
    /**
     * volatile so the poller thread sees the writes that the receiver and onDestroy make on the
     * main thread.
     */
    private volatile boolean running = true;
    public boolean overLollipop = AndroidVersionUtils.overLollipop();
    /**
     * Adapter position of the row for the tracked download; mHandler and the receiver refresh only
     * this row.
     */
    public int positionItem;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        data = new ArrayList<AllSearchResult>();
        tv_seach = (TextView) findViewById(R.id.tv_seach);
        rlv_search_content = (RecyclerView) findViewById(R.id.rlv_search_content);
        // With no item animator, the notifyItemChanged calls made every 500 ms redraw the row
        // without running a change animation each time.
        rlv_search_content.setItemAnimator(null);
        et_charge_title = (EditText) findViewById(R.id.et_charge_title);
        et_charge_title.setVisibility(View.VISIBLE);
        ll_allsearch_sdv = (SimpleDraweeView) findViewById(R.id.game_item_sdv);
        tv_allsearch_tv = (TextView) findViewById(R.id.tv_console);

        iv_ingame = (ImageView) findViewById(R.id.iv_ingame);
        iv_ingame.setVisibility(View.VISIBLE);
        iv_ingame.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.tv_back);
        iv_back.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_search_content.setLayoutManager(manager);
        // getData and the search callback change data and then notify this adapter.
        adapter = new SearchAdapter(data, this);
        adapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AllSearchResult data) {
                GameDetailsActivity.startSelf(context, data.getId(), "");
            }
        });
        rlv_search_content.setAdapter(adapter);
        getData();
    }


    /**
     * Appends the server's full list to data without clearing it first; onError only shows a
     * network-error Toast.
     */
    private void getData() {
        NetWork.getInstance().requestAllSearchUrl(new OkHttpClientManager.ResultCallback<List<AllSearchResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(List<AllSearchResult> response) {
                for (int i = 0; i < response.size(); i++) {
                    data.add(response.get(i));
                }
                adapter.notifyDataSetChanged();
                adapter.notifyItemRemoved(adapter.getItemCount());
            }
        });
    }

    /**
     * Treats the text of the row's tv_game_name as the path to test for an existing package; when
     * none is found, asks the server for a download address by game id and agent id.
     */
    private void downloadAllAPK(View v, final int position) {
        TextView gname = (TextView) v.findViewById(R.id.tv_game_name);
        String path = gname.getText().toString();
        if (APPUtil.isApkExit(path)) {
            Toast.makeText(context, "安装包已经存在,请到下载管理里启动游戏", Toast.LENGTH_SHORT).show();
        } else {
            gameName = data.get(position).getGamename();
            NetWork.getInstance().requestDownLoadUriNew(data.get(position).getId(), APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<NewDownloadBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Util.toast(context, "网络错误");
                }

                @Override
                public void onResponse(NewDownloadBean response) {
                    if (response == null) {
                        Toast.makeText(context, "下载地址不存在", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // getB() holds the download address; a null value does nothing, and an
                        // empty string shows the not-found Toast.
                        if (response.getB() != null) {
                            if (response.getB() != null && !response.getB().equals("")) {
                                positionItem = position;
                                gid = data.get(position).getId();
                                Uri url = Uri.parse(response.getB());
                                // Creates the public Downloads directory when it is missing, so
                                // the destination set below can be written.
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
                                DownloadManager.Request request = new DownloadManager.Request(url);
                                // Wi-Fi or mobile data is allowed, roaming is not; the file is
                                // saved in the public Downloads folder under getC() plus ".apk".
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                request.setAllowedOverRoaming(false);
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, response.getC() + ".apk");
                                lastDownloadId = downloadmanager.enqueue(request);
                                // The receiver is registered on every successful request, and
                                // isRegister tells onDestroy that it has to be unregistered.
                                context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                isRegister = true;
                                // A new poller starts only when no thread is stored; running is
                                // set first so its loop does not end at once after an earlier
                                // download cleared it.
                                if (downloadThread == null) {
                                    running = true;
                                    downloadThread = new Thread(downloadPoller);
                                    downloadThread.start();
                                    LogUtils.e("监听线程");
                                }
                            } else {
                                Toast.makeText(context, "下载地址不存在", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * Handles ACTION_DOWNLOAD_COMPLETE only for the tracked id: it marks the row as full and ends
     * polling.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id defaults to 0. A completion broadcast for another download is ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            LogUtils.e("download_id=" + id);
            if (id != lastDownloadId) {
                return;
            }
            // Uses exactly 1 rather than querying again, then redraws the row.
            downloadPercent = 1d;
            adapter.notifyItemChanged(positionItem);
            canDownload = true;
            // Stops the poller loop. The next download sets the flag back before its poller starts.
            running = false;
            // Clearing the reference lets the next download start a fresh poller thread.
            downloadThread = null;
        }
    };

    /**
     * false while the poller runs, and true again once the tracked download completes.
     */
    private boolean canDownload = true;
    // Polls the download progress every 500 ms while running
    private Runnable downloadPoller = new Runnable() {
        @Override
        public void run() {
            while (running) {
                canDownload = false;
                // Only an empty message crosses to mHandler; the cursor query and the adapter
                // update run there, not on this thread.
                mHandler.sendEmptyMessage(0);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Built with no Looper argument during field setup, so it binds to the thread that creates the
     * activity; every message, whatever its what value, causes one query and one refresh of
     * positionItem.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            downloadPercent = queryDownloadStatus();
            adapter.notifyItemChanged(positionItem);
        }
    };

    /**
     * Returns the fraction done for lastDownloadId, or 0 when the cursor is null or has no row;
     * finally closes the cursor on every path, including both returns.
     */
    private double queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(lastDownloadId);
        Cursor c = downloadmanager.query(query);
        try {
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
                int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
                int sizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int sizeIdx2 = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                String title = c.getString(titleIdx);
                int size = c.getInt(sizeIdx);
                int size2 = c.getInt(sizeIdx2);
                int reason = c.getInt(reasonIdx);
                // Gives the fraction done, e.g. 5,000,000 of 20,000,000 bytes is 0.25. When the
                // total is unknown (-1) or 0, it reads 0.
                Double totalDouble = size * 1d;
                Double downedDouble = size2 * 1d;
                Double percentDouble = size > 0 ? downedDouble / totalDouble : 0d;
                LogUtils.e("percent=" + percentDouble);
                StringBuilder sb = new StringBuilder();
                sb.append(title).append("\n");
                sb.append("Downloaded ").append(size2).append(" / ").append(size);
                // PAUSED and PENDING have no break, so a paused download logs PAUSED, PENDING and
                // RUNNING, and a pending one logs the last two.
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        LogUtils.e("STATUS_PAUSED");
                    case DownloadManager.STATUS_PENDING:
                        Log.v("tag", "STATUS_PENDING");
                    case DownloadManager.STATUS_RUNNING:
                        Log.v("tag", "STATUS_RUNNING");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        Log.v("tag", "下载完成");
                        isCompelete = true;
                        break;
                    case DownloadManager.STATUS_FAILED:
                        Log.v("tag", "STATUS_FAILED");
                        // A failed download is removed from DownloadManager by id, yet the
                        // fraction computed above is still returned for this poll.
                        downloadmanager.remove(lastDownloadId);
                        break;
                }
                return percentDouble;
            }
            // Reached when the query finds no row, for example after a failed download has been
            // removed.
            return 0d;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ingame:
                tv_allsearch_tv.setVisibility(View.GONE);
                tv_seach.setText("搜索结果：");
                // The message view is hidden before the request, and the text of et_charge_title
                // is sent as the query; onError shows the not-found message again.
                NetWork.getInstance().requestSearchUrl(et_charge_title.getText().toString(), new OkHttpClientManager.ResultCallback<List<AllSearchResult>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        tv_allsearch_tv.setVisibility(View.VISIBLE);
                        tv_allsearch_tv.setText("没有搜索到这个游戏！");
                    }

                    @Override
                    public void onResponse(List<AllSearchResult> response) {
                        // data is cleared before the null check, so a null response also empties
                        // the list before the not-found message is shown.
                        data.clear();
                        if (response == null) {
                            adapter.notifyDataSetChanged();
                            tv_allsearch_tv.setVisibility(View.VISIBLE);
                            tv_allsearch_tv.setText("没有搜索到这个游戏！");
                        } else {
                            for (int i = 0; i < response.size(); i++) {
                                data.add(response.get(i));
                            }
                            adapter.notifyDataSetChanged();
                            adapter.notifyItemRemoved(adapter.getItemCount());
                        }
                    }
                });
                break;
            case R.id.tv_back:
                // getCurrentFocus can return null, so the keyboard is hidden only when a view has
                // focus, and finishing follows either way.
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        if (isRegister) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
