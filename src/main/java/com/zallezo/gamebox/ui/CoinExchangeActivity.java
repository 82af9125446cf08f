package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 金币兑换 (TabUserFragment ll_jb / rl_exchange). ExchangeGameResult has no member the app reads,
 * so the screen is its title bar and back button only.
 */
public class CoinExchangeActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_coin_exchange;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "金币兑换");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
