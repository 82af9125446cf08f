package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 金币商城 (TabUserFragment rl_mall, ChildTabBtFragment btn_mall). MallResult has no member the app
 * reads, so the screen is its title bar and back button only.
 */
public class MallActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mall;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "金币商城");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
