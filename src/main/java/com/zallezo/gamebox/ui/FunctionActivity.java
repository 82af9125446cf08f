/*
 * Lists the function entries the channel allows and opens the matching screen on tap. initView
 * requests the channel's tab setting with the agent id. The answer's b is split at commas, and the
 * names found in NAMES are kept in datas in the server's order. The adapter built on datas is then
 * refreshed.
 */
package com.zallezo.gamebox.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ABCResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

/**
 * The "+" screen of MainActivity (iv_function), opened when logged in: the entries the channel's
 * switch (BoxSets/hzpfgh, b = the shown names) allows, each opening its screen.
 */
public class FunctionActivity extends BaseActivity {

    /**
     * NAMES and SCREENS are parallel arrays: a name's index in NAMES picks the Activity class at
     * the same index in SCREENS. Reordering one without the other opens the wrong screen.
     */
    private static final List<String> NAMES = Arrays.asList("充值", "加速", "积分", "签到", "礼包");
    private static final Class<?>[] SCREENS = {PtbActivity.class, SpeedUpActivity.class,
            MallActivity.class, DaliyActivity.class, MyGiftActivity.class};

    /**
     * Backing list of the adapter. It is filled in place from the server's answer, so
     * notifyDataSetChanged is enough to show it.
     */
    private final List<String> datas = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_function;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "更多功能");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_function);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_function, datas) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_function_name, item);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: if b is "签到,充值", row 0 is 签到, indexOf gives 3 and DaliyActivity opens.
                // datas holds only names taken from NAMES, so indexOf never returns -1 here.
                startActivity(new Intent(context, SCREENS[NAMES.indexOf(datas.get(position))]));
            }
        });
        // On a network error only a toast shows, and the list stays empty.
        NetWork.getInstance().getMainTabShowType(APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(ABCResult response) {
                if (!"1".equals(response.getA())) {
                    return;
                }
                // Entries without a screen in this app (任务, 礼品, 福利, 公会) are left out.
                for (String name : response.getB().split(",")) {
                    if (NAMES.contains(name)) {
                        // A name that appears twice in b is added twice and shows as two rows.
                        datas.add(name);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
