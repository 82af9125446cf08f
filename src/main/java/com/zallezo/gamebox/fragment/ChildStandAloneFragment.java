/*
 * Adds a game list under the inherited banner. lazyLoad finds the banner and starts the slide
 * request, then builds an empty list with its adapter, then asks for one page of games and appends
 * what comes back. requestSlides and requestGames are the hooks a subclass overrides to change
 * where each part gets its data. openGame decides where both banner and list taps lead.
 */
package com.zallezo.gamebox.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.AdvListAdapter;
import com.zallezo.gamebox.domain.EditorRecommendData;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.MyApplication;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Stand-alone ("破解") page of TabMainFragment (page 4): the banner of requestAloneSlideUrl and the
 * game list of getStandAlone (edition "0", crack "1").
 */
public class ChildStandAloneFragment extends ChildDiscountFragment {
    /**
     * Shared by the adapter and the click listener, so shown rows and tap positions refer to the
     * same list.
     */
    private List<EditorRecommendData.ListsBean> datas;
    private AdvListAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_child_game_list;
    }

    @Override
    protected void lazyLoad() {
        // Assigned before requestSlides so that slideCallback's reply has a banner to fill.
        convenientBanner = (ConvenientBanner) findViewById(R.id.cb_tab);
        requestSlides();
        // A fresh list each time lazyLoad runs, which happens once per view.
        datas = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.editor_recommend_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new AdvListAdapter(R.layout.game_item, datas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps go through openGame, so a subclass override of it redirects list taps and
                // banner taps alike.
                openGame(datas.get(position).getId());
            }
        });
        // Only one request is made: this page sets no load-more or refresh listener.
        requestGames(new OkHttpClientManager.ResultCallback<EditorRecommendData>() {
            @Override
            public void onResponse(EditorRecommendData response) {
                if (response == null) {
                    return;
                }
                // Appends to the list the adapter already holds, then redraws every row.
                datas.addAll(response.getLists());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * Default banner source; ChildH5GameFragment replaces it with its own.
     */
    protected void requestSlides() {
        NetWork.getInstance().requestAloneSlideUrl(slideCallback());
    }

    protected void requestGames(OkHttpClientManager.ResultCallback<EditorRecommendData> callback) {
        // Fixed arguments: page 1, the IMEI from MyApplication, and the string flags "0" and "1".
        NetWork.getInstance().getStandAlone(1, MyApplication.imei, "0", "1", callback);
    }
}
