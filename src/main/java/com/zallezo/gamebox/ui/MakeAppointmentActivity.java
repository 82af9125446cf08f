package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 预约游戏 (ChildTabBtFragment btn_newserver and "more" of the booking tab). MakeAppointmentResult has
 * no member the app reads, so the screen is its title bar and back button only.
 */
public class MakeAppointmentActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_make_appointment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "预约游戏");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
