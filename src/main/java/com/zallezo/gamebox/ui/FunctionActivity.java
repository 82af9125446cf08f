package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * The "+" screen of MainActivity (iv_function), opened when logged in. Title bar and back button only.
 */
public class FunctionActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_function;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "更多功能");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
