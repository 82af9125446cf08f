/*
 * Shows the login form above a PhoneFragment that holds registration and performs the actual login
 * request. The form only checks that both fields are filled and then hands the credentials to
 * phoneFragment.login, so the fragment must be created and committed in initView before the button
 * can work. The last used user name is prefilled from UserLoginInfoDao.
 */
package com.zallezo.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.db.UserLoginInfoDao;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.fragment.PhoneFragment;
import com.zallezo.gamebox.util.MyApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in an existing account (the form above) or registers one (PhoneFragment below). On success
 * PhoneFragment sets result 200 on this activity and finishes it.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Kept so the login button passes credentials to the same fragment instance that was committed
     * into fl_login.
     */
    private PhoneFragment phoneFragment;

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
        phoneFragment = new PhoneFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_login, phoneFragment).commit();
        final EditText et_name = (EditText) findViewById(R.id.et_login_name);
        final EditText et_pwd = (EditText) findViewById(R.id.et_login_pwd);
        // Only the name is prefilled; the password field starts empty.
        et_name.setText(UserLoginInfoDao.getInstance(this).getLastUserName());
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = et_name.getText().toString();
                String password = et_pwd.getText().toString();
                // The name is checked first, so with both fields empty only 请输入账号 is shown.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The fragment performs the network login; this activity neither waits for nor
                // reads its outcome.
                phoneFragment.login(username, password);
            }
        });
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
