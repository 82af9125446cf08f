package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 设置 (TabUserFragment rl_setting). Title bar and back button only.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "设置");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
