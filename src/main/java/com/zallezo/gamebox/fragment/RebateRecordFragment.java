/*
 * Lists the user's rebate application records, lets a record whose state is "-1" be opened again
 * in the application screen, and copies a record's ext_pt value to the clipboard. dealView builds
 * the adapter over mBeans and loads once without clearing; getData fills mBeans from the network
 * and notifies the adapter.
 */
package com.zallezo.gamebox.fragment;

import android.content.ClipboardManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.ApplyRecordBrvah;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.RebateRecord;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.RebateInfoActivity;
import com.zallezo.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RebateRecordFragment extends WishesBaseFragment {
    private ApplyRecordBrvah brvah;

    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    /**
     * Backing list of the adapter; filled by getData and indexed by position in both click
     * handlers.
     */
    private List<RebateRecord.CBean> mBeans = new ArrayList<>();




    private TextView mTvNoAata;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_rebate_record;
    }

    @Override
    protected void dealView(View view) {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_rebate_record);
        emptyView = (LinearLayout) findViewById(R.id.empty_root);
        mTvNoAata = (TextView) findViewById(R.id.tv_no_data);
        mTvNoAata.setText("您暂时还没有申请返利的记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        brvah = new ApplyRecordBrvah(R.layout.item_rebate_record, mBeans);
        recyclerView.setAdapter(brvah);
        // Initial load without clearing, since mBeans starts out empty.
        getData(false, MyApplication.username);
        brvah.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows whose state is "-1" react to a tap; taps on any other row do nothing.
                if (mBeans.get(position).getState().equals("-1")) {
                    // Passes the record's time as the date argument and its money as the amount.
                    RebateInfoActivity.startSelf(mContext, MyApplication.username, mBeans.get(position).getTime(),
                            mBeans.get(position).getGid(), mBeans.get(position).getAddition(), mBeans.get(position).getMoney());
                }
            }
        });
        brvah.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_copy:
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context
                                .CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        clipboard.setText(mBeans.get(position).getExt_pt());
                        Toast.makeText(context, "备注已经复制", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }


    private void getData(boolean isClearData, String userName) {
        NetWork.getInstance().requestRebateRecord(new OkHttpClientManager.ResultCallback<RebateRecord>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request shows the empty view and a toast but leaves any existing rows
                // in mBeans.
                emptyView.setVisibility(View.VISIBLE);
                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(RebateRecord rebateRecord) {
                // A null body, a null list or an empty list each show the empty view and return
                // before mBeans is touched, so earlier rows stay in place.
                if (rebateRecord == null) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                if (rebateRecord.getC() == null) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                if (rebateRecord.getC().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                emptyView.setVisibility(View.GONE);
                // Rows are cleared only when asked, and only after the response has been found
                // non-empty.
                if (isClearData) {
                    mBeans.clear();
                }
                // When a is "-1", no rows are added and the adapter is not notified.
                if (!rebateRecord.getA().equals("-1")) {
                    mBeans.addAll(rebateRecord.getC());
                    brvah.notifyDataSetChanged();
                }

            }
        }, userName);
    }


}
