/*
 * Loads all of the user's claimed gift codes by fetching pages in a chain. Each successful reply
 * appends its rows and, if pages remain, bumps pageCode and calls getData again. There is no
 * load-more on scroll, so the whole list arrives through this chain. The empty-state view is
 * updated after every page that lands.
 */
package com.zallezo.gamebox.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.MyGift;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我的礼包 (TabUserFragment ll_gift): the gift codes the user claimed on game details.
 */
public class MyGiftActivity extends BaseActivity {
    /**
     * Backing list of the adapter; each page is appended and none is replaced.
     */
    private List<MyGift.CBean.ListsBean> datas = new ArrayList<>();
    private BaseQuickAdapter<MyGift.CBean.ListsBean, BaseViewHolder> adapter;
    /**
     * Its visibility is updated after every page, so it hides as soon as any row exists.
     */
    private View tvEmpty;
    /**
     * Next page to request; starts at 1 and advances only inside the success callback.
     */
    private int pageCode = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_my_gift;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "我的礼包");
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_my_gift);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<MyGift.CBean.ListsBean, BaseViewHolder>(R.layout.item_user_record, datas) {
            @Override
            protected void convert(BaseViewHolder helper, MyGift.CBean.ListsBean item) {
                // Game name and gift name are joined with a space, so game A with gift B shows as
                // "A B".
                helper.setText(R.id.tv_record_title, item.getGamename() + " " + item.getName());
                helper.setText(R.id.tv_record_content, "礼包码：" + item.getCode());
                helper.setText(R.id.tv_record_time, item.getTime());
            }
        };
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        NetWork.getInstance().getMygiftUrl(MyApplication.id, pageCode, new OkHttpClientManager.ResultCallback<MyGift>() {
            // A failed request ends the chain without a message, leaving the pages already fetched
            // on screen.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(MyGift response) {
                // Any a other than "1" stops the chain here, keeping the rows fetched so far.
                if (!"1".equals(response.getA())) {
                    return;
                }
                datas.addAll(response.getC().getLists());
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                // The later pages are asked for one after another.
                if (pageCode < response.getC().getTotal_page()) {
                    // With total_page 3 the chain requests pages 1, 2 and 3, and stops once
                    // pageCode reaches 3.
                    pageCode++;
                    getData();
                }
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
