/*
 * Offers only logout: the button clears the session through MyApplication.logout and closes the
 * screen.
 */
package com.zallezo.gamebox.ui;

import android.view.View;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.util.MyApplication;

/**
 * 设置 (TabUserFragment rl_setting): 退出登录.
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
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before finish, so the session is cleared before this screen closes.
                MyApplication.logout();
                finish();
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
