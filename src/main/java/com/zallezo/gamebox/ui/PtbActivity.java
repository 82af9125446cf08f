package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 平台币充值 (TabUserFragment ll_ptb / rl_ptb). Title bar and back button only; nothing is paid here.
 */
public class PtbActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_ptb;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "平台币充值");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
