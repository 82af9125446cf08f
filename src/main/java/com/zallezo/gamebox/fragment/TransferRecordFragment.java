/*
 * Shows transaction records as a vertical list. lazyLoad builds the RecyclerView and its adapter
 * over listBean, then getData asks the server once and appends the returned entries. A network
 * error only shows a toast, and a reply whose A is not "1" leaves the list as it was.
 */
package com.zallezo.gamebox.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.TransferRecordAdapter;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.TransferGameRecordModel;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @Description: 交易记录
 */
public class TransferRecordFragment extends LazyLoadFragment {

    private RecyclerView recyclerView;
    private TransferRecordAdapter adapter;
    private List<TransferGameRecordModel.CBean> listBean;


    @Override
    protected int setContentView() {
        // The list handed to the adapter in lazyLoad is created here, so each content setup starts
        // from an empty list.
        listBean = new ArrayList<>();
        return R.layout.fragment_transfer_record;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        recyclerView = (RecyclerView) findViewById(R.id.fragment_record_recycleView);
        recyclerView.setHasFixedSize(true);
        // With no item animator, the bulk notifyDataSetChanged in getData redraws without
        // animation.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);//设置Recycleview的示方向
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TransferRecordAdapter(R.layout.item_transfer_record, listBean);
        recyclerView.setAdapter(adapter);
        // Records are requested only after the adapter is attached, so the callback always has an
        // adapter to notify.
        getData();

    }

    private void getData() {
        NetWork.getInstance().requestTransferRecordGame(new OkHttpClientManager.ResultCallback<TransferGameRecordModel>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(mActivity, "网络错误");
            }

            @Override
            public void onResponse(TransferGameRecordModel response) {
                if(response==null){
                    return;
                }
                if(response.getA().equals("1")){
                    // Entries are appended rather than replaced, so repeated loads add to what is
                    // already listed; notifyDataSetChanged then redraws the whole list.
                    listBean.addAll(response.getC());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
