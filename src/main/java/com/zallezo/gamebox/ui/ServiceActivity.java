package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 联系客服 (DealServiceActivity, TabUserFragment ll_service). CustomerResult has no member the app
 * reads, so the screen is its title bar and back button only.
 */
public class ServiceActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_service;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "联系客服");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
