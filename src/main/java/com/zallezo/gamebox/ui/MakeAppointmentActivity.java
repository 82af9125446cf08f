/*
 * Lists games open for booking page by page and lets the user book one or open its details. datas
 * is the adapter's backing list. getData appends each page to it, and the click handlers index
 * into it by position, so both must keep using the same list. pagecode starts at 1, initView
 * requests the first page, and each load-more bumps pagecode before asking for the next page. The
 * static book method needs only an Activity and a game id, so screens outside this one can call
 * it.
 */
package com.zallezo.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ABCResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.MakeAppointmentResult;
import com.zallezo.gamebox.domain.SychangeResult;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 预约游戏 (ChildTabBtFragment btn_newserver and "more" of the booking tab): the paged games open for
 * booking, each with a 预约 button that books it for the logged-in user.
 */
public class MakeAppointmentActivity extends BaseActivity {

    /**
     * Passed to the adapter by reference, so appending here and then calling notifyDataSetChanged
     * is how new rows appear.
     */
    private List<SychangeResult.ListsBean> datas = new ArrayList<>();
    private BaseQuickAdapter<SychangeResult.ListsBean, BaseViewHolder> adapter;
    /**
     * The page last requested; incremented before each load-more request, so after two load-mores
     * it is 3.
     */
    private int pagecode = 1;

    /**
     * Books the game for the logged-in user and toasts the server's reply; logged out, opens the
     * login screen. The booking tab of the home page books through here too.
     */
    public static void book(final Activity activity, String gid) {
        // Logged-out users are sent to login, and the booking is not retried when they come back.
        if (!MyApplication.isLogined) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // Books under MyApplication.username; network errors are ignored without a message, and
        // only a reply's b text is toasted.
        NetWork.getInstance().makeAppointGame(gid, MyApplication.username, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult response) {
                Util.toast(activity, response.getB());
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_make_appointment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "预约游戏");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_appointment);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<SychangeResult.ListsBean, BaseViewHolder>(R.layout.game_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, SychangeResult.ListsBean item) {
                helper.setText(R.id.tv_game_name, item.getGamename());
                helper.setText(R.id.tv_game_excerpt, item.getExcerpt());
                ((SimpleDraweeView) helper.getView(R.id.game_item_sdv)).setImageURI(item.getPic1());
                // game_item is a shared layout, so the booking button is made visible here and
                // registered as a child click so the item-child listener below receives its taps.
                helper.getView(R.id.btn_booking).setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.btn_booking);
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row body opens details for the game at the same position in datas.
                GameDetailsActivity.startSelf(context, datas.get(position).getId(), "5");
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the booking button reaches this listener, because it is the only child view
                // registered in convert.
                book(MakeAppointmentActivity.this, datas.get(position).getId());
            }
        });
        getData(pagecode);
    }

    private void getData(int page) {
        // Each reply is appended to datas and nothing clears it, so the list only grows while the
        // screen is open.
        NetWork.getInstance().requestMakeAppointGame("0", page, MyApplication.username, new OkHttpClientManager.ResultCallback<MakeAppointmentResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Releases the load-more state so the adapter can ask for a page again.
                adapter.loadMoreComplete();
            }

            @Override
            public void onResponse(MakeAppointmentResult response) {
                if (response == null) {
                    return;
                }
                datas.addAll(response.getLists());
                adapter.notifyDataSetChanged();
                // With now_page 3 of total_page 3 loading ends; with 2 of 3 the adapter may fire
                // load-more again, which requests pagecode plus one.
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
