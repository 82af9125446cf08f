/*
 * Opens the 礼包中心 screen. initView sets only the title and the back action, and nothing is loaded
 * here.
 */
package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 礼包中心 (MainFragment btn_gift).
 */
public class GiftActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gift;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "礼包中心");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
