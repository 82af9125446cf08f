/*
 * Provides an account-and-verification-code registration form and the login flow that follows it.
 * onCreateView inflates the layout, stores the hosting activity in context and routes taps through
 * onClick, which checks the fields before each network call. A successful registration, or a call
 * to login, stores the credentials in username and password, shows the progress dialog and runs
 * doLogin on a background task. doLogin records the login locally and in MyApplication's static
 * fields, then sets result code 200 on the activity and finishes it.
 */
package com.zallezo.gamebox.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.db.UserLoginInfoDao;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.RealLoginResult;
import com.zallezo.gamebox.domain.YzmResult;
import com.zallezo.gamebox.network.GetDataImpl;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.UerAgreementActivity;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.CountDownTimerUtils;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.RegisterDialogUtil;
import com.zallezo.gamebox.util.Util;

import java.util.regex.Pattern;

import okhttp3.Request;

public class PhoneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Eye icon that toggles whether the password field shows its text; which state it is in is
     * tracked by is_pwdshow.
     */
    private ImageView iv_pwdishow;

    private EditText et_username;
    private EditText et_password;
    private EditText et_yzm;
    private Button btn_register;
    private Button btn_get_identifycode;
    /**
     * Filled from the form on each button press, or by login; doLogin reads these fields from its
     * background thread, so they must be set before it is started.
     */
    private String username;
    private String password;
    private String yzm;

    private TextView tv_ageement;
    /**
     * Matches any single character in the CJK unified ideographs range; callers use find(), so one
     * such character anywhere rejects the whole value.
     */
    private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
    /**
     * Starts false, the masked state; each tap on the eye icon flips it.
     */
    private boolean is_pwdshow = false;

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context is used by every toast, network call and login step below, so it is assigned
        // before initView wires any listener.
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_phone, container, false);
        initView();
        return fragment_view;
    }

    /**
     * Looks up views from fragment_view, so it must run after the layout has been inflated in
     * onCreateView.
     */
    private void initView() {
        iv_pwdishow = (ImageView) fragment_view.findViewById(R.id.iv_pwdishow);
        iv_pwdishow.setOnClickListener(this);

        et_username = (EditText) fragment_view.findViewById(R.id.et_username);
        et_password = (EditText) fragment_view.findViewById(R.id.et_pwd);
        et_yzm = (EditText) fragment_view.findViewById(R.id.et_yzm);
        btn_register = (Button) fragment_view.findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        btn_get_identifycode = (Button) fragment_view.findViewById(R.id.btn_get_identifycode);
        btn_get_identifycode.setOnClickListener(this);
        tv_ageement = (TextView) fragment_view.findViewById(R.id.tv_agement);
        tv_ageement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the get-code and register branches return from onClick on the
        // first failed check, after showing a toast.
        switch (v.getId()) {
            case R.id.iv_pwdishow:
                if (iv_pwdishow != null) {
                    if (is_pwdshow) {
                        is_pwdshow = false;
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_close);
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable etext = et_password.getText();
                        // Places the cursor after the last character so typing continues at the
                        // end once the field switches back to masked input.
                        Selection.setSelection(etext, etext.length());
                    } else {
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_open);
                        is_pwdshow = true;
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable etext = et_password.getText();
                        Selection.setSelection(etext, etext.length());
                    }
                }
                break;
            case R.id.btn_get_identifycode:
                // Only the account is needed to request a code; the password and code fields are
                // not read in this branch.
                username = et_username.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Length must be 6 to 12 inclusive: "abc12" (5 characters) fails, while "player01"
                // (8) passes unless it also contains a CJK ideograph.
                if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown only starts when the server answers with a equal to "1"; any other
                // answer shows its b text instead.
                NetWork.getInstance().requestYzmUrl(username, "4", new OkHttpClientManager.ResultCallback<YzmResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(YzmResult yzmResult) {
                        if (yzmResult.getA().equals("1")) {
                            Toast.makeText(context, "验证码已经发送", Toast.LENGTH_SHORT).show();
                            // Runs on the get-code button for 60000 ms with a 1000 ms tick, which
                            // is sixty ticks.
                            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(context, btn_get_identifycode, 60000, 1000);
                            countDownTimerUtils.start();
                        } else {
                            Toast.makeText(context, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.btn_register:
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                yzm = et_yzm.getText().toString();
                // Checks run in order: empty fields first, then the account and password rules,
                // then the code length, so only the first failing rule is reported.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(yzm)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.length() < 6 || password.length() > 12 || pat.matcher(password).find()) {
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code must be exactly 6 characters long; its characters themselves are not
                // checked.
                if (yzm.length() != 6) {
                    Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }

                RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
                // Registration runs off the main thread; username, yzm and password are read there
                // from the fields set just above.
                new AsyncTask<Void, Void, YzmResult>() {
                    @Override
                    protected YzmResult doInBackground(Void... params) {
                        return GetDataImpl.getInstance(context).requestPhoneResgisterUrl(username, yzm, password, APPUtil.getAgentId(context));
                    }

                    @Override
                    protected void onPostExecute(YzmResult yzmResult) {
                        super.onPostExecute(yzmResult);
                        // The dialog is closed before any result handling so every path, including
                        // failure, removes it; an exception while dismissing is only printed.
                        if (RegisterDialogUtil.isShowing()) {
                            try {
                                RegisterDialogUtil.dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A null result shows a generic network error; a non-null result whose a
                        // is not "1" shows the server's b message.
                        if (yzmResult == null || !yzmResult.getA().equals("1")) {
                            if (yzmResult != null) {
                                Toast.makeText(context, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            //这里需要重新登陆
                            RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
                            // After registering, the same credentials are logged in straight away,
                            // with the dialog reopened because it was just dismissed.
                            doLogin("注册成功");
                        }
                    }
                }.execute();
                break;
            case R.id.tv_agement:
                Intent intent = new Intent(context, UerAgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Logs in an existing account (LoginActivity's form) with the same handling as after registering.
     */
    public void login(String username, String password) {
        this.username = username;
        this.password = password;
        RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
        doLogin("登录成功");
    }

    /**
     * done is the toast text shown only on success; a failure shows the server message or a
     * network error instead.
     */
    private void doLogin(final String done) {
        new AsyncTask<Void, Void, RealLoginResult>() {
            @Override
            protected RealLoginResult doInBackground(Void... params) {
                // Sends the agent id and the device ID from getImei along with the stored
                // credentials.
                return GetDataImpl.getInstance(context).requestLoginUrl(username, password, APPUtil.getAgentId(context), getImei());
            }

            @Override
            protected void onPostExecute(RealLoginResult result) {
                super.onPostExecute(result);
                if (RegisterDialogUtil.isShowing()) {
                    try {
                        RegisterDialogUtil.dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (result == null) {
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (result.getA().equals("1")) {
                    // The lookup uses the username the server returns, while delete and save use
                    // the locally typed username; when a match is found, the entry for the typed
                    // name is deleted first and then saved again.
                    boolean userLoginInfoByName = UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(result.getC().getUsername());
                    if (!userLoginInfoByName) {
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    } else {
                        UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    }
                    // Global session state; the rebate lists in this document only fetch when
                    // isLogined is true and use this username.
                    MyApplication.username = username;
                    MyApplication.id = result.getC().getId();
                    MyApplication.isLogined = true;
                    MyApplication.role = result.getC().getNicename();
                    // Persists the login with flag "1", the server id, the username, the nickname
                    // as role and the plain password.
                    Util.saveLogin(context, "1", MyApplication.id, MyApplication.username, MyApplication.role, password);
                    Toast.makeText(context, done, Toast.LENGTH_SHORT).show();
                    // Result code 200 is delivered to the activity that started this one, and the
                    // activity then closes.
                    context.setResult(200);
                    context.finish();
                } else {
                    Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Returns the device ID, or a fixed fallback string when READ_PHONE_STATE has not been
     * granted.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String getImei() {
        TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "00000000";
        }
        return systemService.getDeviceId();
    }
}
