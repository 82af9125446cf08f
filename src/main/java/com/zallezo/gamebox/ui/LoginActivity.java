package com.zallezo.gamebox.ui;

import android.content.Context;
import android.content.Intent;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.fragment.PhoneFragment;
import com.zallezo.gamebox.util.MyApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts PhoneFragment (register and log in). On success PhoneFragment sets result 200 on this
 * activity and finishes it.
 */
public class LoginActivity extends BaseActivity {

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "登录注册");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_login, new PhoneFragment()).commit();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Event 50 makes TabUserFragment refresh its login state.
        if (MyApplication.isLogined) {
            EventBus.getDefault().post(new EventCenter<>(50, null));
        }
    }
}
