package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 我的礼包 (TabUserFragment ll_gift). MyGift has no member the app reads, so the screen is its title
 * bar and back button only.
 */
public class MyGiftActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_my_gift;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "我的礼包");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
