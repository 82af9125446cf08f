package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 邀请好友 (TabUserFragment rl_invite). InvateResult has no member the app reads, so the screen is
 * its title bar and back button only.
 */
public class InvateActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_invate;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "邀请好友");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
