package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 用户协议 (PhoneFragment tv_agement). Title bar and back button only.
 */
public class UerAgreementActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_uer_agreement;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "用户协议");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
