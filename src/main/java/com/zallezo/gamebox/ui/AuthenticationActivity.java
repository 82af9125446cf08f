/*
 * Shows the user's real-name status and lets them submit a name and ID number. initView wires the
 * submit button and calls getState, whose answer fills tvState and sets the form's visibility.
 * submit checks both fields, posts them with MyApplication.id as uid and toasts the server's
 * message b. On success it calls getState again, so the screen switches to the new status. Both
 * requests toast 网络错误 when the network call fails.
 */
package com.zallezo.gamebox.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ABCResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.network.HttpUrl;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 实名认证 (TabUserFragment rl_certification): the user's identity check, or the form (name, ID
 * number) that submits one.
 */
public class AuthenticationActivity extends BaseActivity {

    /**
     * The views are looked up once in initView; the callbacks of getState and submit write to them
     * later.
     */
    private TextView tvState;
    private View llForm;
    private EditText etName;
    private EditText etIdcard;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_authentication;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "实名认证");
        tvState = (TextView) findViewById(R.id.tv_auth_state);
        llForm = findViewById(R.id.ll_auth_form);
        etName = (EditText) findViewById(R.id.et_auth_name);
        etIdcard = (EditText) findViewById(R.id.et_auth_idcard);
        findViewById(R.id.btn_auth_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Until this first answer arrives, the form keeps the visibility set in the layout.
        getState();
    }

    /**
     * a = "1": checked, b describes the check; otherwise b says why not and the form shows.
     */
    private void getState() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.id);
        OkHttpClientManager.postAsyn(HttpUrl.getAuthentication, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(ABCResult response) {
                tvState.setText(response.getB());
                llForm.setVisibility("1".equals(response.getA()) ? View.GONE : View.VISIBLE);
            }
        }, params);
    }

    private void submit() {
        // Because the input is trimmed, text of only spaces counts as empty and is rejected below;
        // the trimmed values are what gets posted.
        String name = etName.getText().toString().trim();
        String idcard = etIdcard.getText().toString().trim();
        // The name is checked first, so when both fields are empty only the name message shows.
        if (name.isEmpty()) {
            Util.toast(context, "请输入真实姓名");
            return;
        }
        if (idcard.isEmpty()) {
            Util.toast(context, "请输入身份证号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.id);
        params.put("realname", name);
        params.put("idcard", idcard);
        OkHttpClientManager.postAsyn(HttpUrl.setAuthentication, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "网络错误");
            }

            @Override
            public void onResponse(ABCResult response) {
                Util.toast(context, response.getB());
                // Only a success reloads the state. On any other answer the form and the typed
                // values stay, so the user can try again.
                if ("1".equals(response.getA())) {
                    getState();
                }
            }
        }, params);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
