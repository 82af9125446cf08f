package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 实名认证 (TabUserFragment rl_certification). Its server reply has no member the app reads,
 * so the screen is its title bar and back button only.
 */
public class AuthenticationActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_authentication;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "实名认证");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
