/*
 * Shows a scrolling list of games that loads one page at a time. initView builds the adapter over
 * the shared datas list and requests page 1. Each load-more callback then raises pagecode and asks
 * for the next page. getData appends every response to datas and tells the adapter whether more
 * pages remain. title and request are overridable, so a subclass keeps the paging and clicks but
 * changes the heading and endpoint.
 */
package com.zallezo.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.GameAdapter;
import com.zallezo.gamebox.domain.AllGameResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 加速游戏 (ChildTabBtFragment btn_tuijian): the paged game list of requestSpeedupGameUrl.
 */
public class SpeedUpActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter; pages are only appended, so a clicked position indexes
     * straight into it.
     */
    private List<AllGameResult.ListsBean> datas = new ArrayList<>();
    private GameAdapter adapter;
    /**
     * Page most recently requested. It starts at 1 and is raised before each load-more request is
     * sent.
     */
    private int pagecode = 1;

    public static void startself(Activity context) {
        context.startActivity(new Intent(context, SpeedUpActivity.class));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_speed_up;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, title());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_speed_up);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GameAdapter(R.layout.game_item, datas, "0");
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After page 1 has loaded, the first scroll to the end raises this to 2 and
                // requests page 2.
                pagecode++;
                getData(pagecode);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built over datas, so its position is also the index into datas.
                GameDetailsActivity.startSelf(context, datas.get(position).getId(), "0");
            }
        });
        // Loads only the first page here; later pages come from the load-more listener.
        getData(pagecode);
    }

    /**
     * Heading for the title bar; subclasses override it to relabel the same list.
     */
    protected String title() {
        return "加速游戏";
    }

    /**
     * NetWork sends the first argument as "type" and the second as "gameType".
     */
    protected void request(int page, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        NetWork.getInstance().requestSpeedupGameUrl(MyApplication.phoneType, "0",
                APPUtil.getAgentId(context), MyApplication.imei, page, callback);
    }

    private void getData(int page) {
        request(page, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Ends the loading state so scrolling to the end can request again.
                adapter.loadMoreComplete();
            }

            @Override
            public void onResponse(AllGameResult response) {
                // A null response leaves both the list and the load-more state as they are.
                if (response == null) {
                    return;
                }
                datas.addAll(response.getLists());
                adapter.notifyDataSetChanged();
                // With now_page 3 and total_page 3 load-more is switched off; with 2 of 3 it is
                // re-armed for page 3.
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
