package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 充值记录 (TabUserFragment rl_record). Title bar and back button only.
 */
public class PaymentsRecordActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_payments_record;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "充值记录");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
