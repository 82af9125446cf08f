package com.zallezo.gamebox.ui;

import android.app.Activity;
import android.content.Intent;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 转游详情 (TransferZoneFragment row click). TransResult has no member the app reads, so the screen is
 * its title bar and back button only.
 */
public class TransGameDetailActivity extends BaseActivity {

    public static void startself(Activity context, String gameId) {
        Intent intent = new Intent(context, TransGameDetailActivity.class);
        intent.putExtra("gid", gameId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_trans_game_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "转游详情");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
