/*
 * Opens the GM说明 screen. initView sets only the title and the back action, and nothing is loaded
 * here.
 */
package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * GM说明 (ChildGMGameFragment tv_gm_tip).
 */
public class GmTipActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gm_tip;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "GM说明");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
