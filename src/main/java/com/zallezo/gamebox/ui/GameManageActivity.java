package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 我的游戏 (TabUserFragment rl_mygame). Title bar and back button only.
 */
public class GameManageActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_game_manage;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "我的游戏");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
