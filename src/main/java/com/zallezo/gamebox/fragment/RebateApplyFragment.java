/*
 * Shows the games for which a rebate can be applied and opens the application screen for a tapped
 * game. dealView builds the list over mBeans and records the logged-in name; onResume and scroll
 * events call getData, which reloads the list from the network for a given name. Each successful
 * response clears mBeans first and then shows either the rows or the empty view.
 */
package com.zallezo.gamebox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.RebateApplyAdapter;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.RebateBean;
import com.zallezo.gamebox.myinterface.OnItemClickListenerImp;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.RebateInfoActivity;
import com.zallezo.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RebateApplyFragment extends WishesBaseFragment {
    private SwipeRefreshLayout refreshLayout;

    private LinearLayout emptyView;
    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter; getData changes it and notifies the adapter, and the
     * click handler indexes into it by position.
     */
    private List<RebateBean.CBean> mBeans = new ArrayList<>();
    private RebateApplyAdapter mAdapter;


    private TextView mTvNoAata;


    /**
     * Null unless the user was logged in when dealView ran; while it is null the scroll-triggered
     * fetch sends nothing.
     */
    private String userName;

    private String date;

    private String addition;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void dealView(View view) {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.rebate_refresh);
        emptyView = (LinearLayout) findViewById(R.id.empty_root);
        mTvNoAata = (TextView) findViewById(R.id.tv_no_data);
        mTvNoAata.setText("您暂时还没有可申请返利的游戏");

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_rebate);
        mAdapter = new RebateApplyAdapter(mContext, mBeans);
        mAdapter.setClickListener(new OnItemClickListenerImp() {
            @Override
            public void onItemClick(int position) {
                // Passes the logged-in name together with the row's date, gid, addition and
                // user_amount to the application screen.
                RebateInfoActivity.startSelf(mContext, MyApplication.username, mBeans.get(position).getDate(),
                        mBeans.get(position).getGid(), mBeans.get(position).getAddition(), mBeans.get(position).getUser_amount());
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Every scroll state change and every scroll movement requests the list again with
        // clearing, so the rows are rebuilt from the latest response.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean loading = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                getData(true, userName);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                getData(true, userName);
            }
        });

        if (MyApplication.isLogined) {
            userName = MyApplication.username;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_rebate_apply;
    }


    /**
     * Sends no request when userName is null; once a request is sent, the refresh indicator is
     * stopped on both error and response.
     */
    private void getData(Boolean isNeedClear, String userName) {
        if (userName != null) {
            NetWork.getInstance().getRebateData(new OkHttpClientManager.ResultCallback<RebateBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onResponse(RebateBean rebateBean) {
                    refreshLayout.setRefreshing(false);
                    // Clearing and notifying before the body is checked means a null or empty
                    // response leaves an empty list rather than earlier rows.
                    if (isNeedClear) {
                        mBeans.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // A null response, a null list and an empty list all show the empty view; only
                    // a non-empty list hides it and is appended.
                    List<RebateBean.CBean> beans = rebateBean == null ? null : rebateBean.getC();
                    if (rebateBean == null || beans == null) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        if (beans.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            mBeans.addAll(beans);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }, userName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with clearing on every resume, so returning from the application screen shows
        // the latest server data.
        if (MyApplication.isLogined) {
            getData(true, MyApplication.username);
        }
    }
}
