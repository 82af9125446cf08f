package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 每日签到 (TabUserFragment rl_qian). SignLogResult has no member the app reads, so the screen is
 * its title bar and back button only.
 */
public class DaliyActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_daliy;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "每日签到");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
