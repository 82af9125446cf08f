/*
 * Shows a screen with three rows and a back arrow. The rows open dialogs: one binds a phone
 * number, one (rl_nicheng) sends a code to setPassUrl, and one removes an existing binding. On
 * start, isBinding asks the server for the current binding, shows either rl_bind or rl_changebind
 * and hides the other, and keeps the bound number in phoneNumber for the change dialog. Each
 * dialog action runs its network work through an AsyncTask over GetDataImpl or through a NetWork
 * callback request, then reports the outcome in a Toast. A successful rl_nicheng submit logs the
 * user out and opens LoginActivity, and the change-binding submit runs isBinding again so the
 * visible row matches the new state.
 */
package com.zallezo.gamebox.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.BindResult;
import com.zallezo.gamebox.domain.CancelBind;
import com.zallezo.gamebox.domain.CheckBindResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.YzmResult;
import com.zallezo.gamebox.network.GetDataImpl;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.CountDownTimerUtils;
import com.zallezo.gamebox.util.LogUtils;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.RegisterDialogUtil;
import com.zallezo.gamebox.util.Util;
import com.zallezo.gamebox.view.BindDialog;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class SafeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_bind;
    private RelativeLayout rl_nicheng;
    private RelativeLayout rl_changebind;
    private ImageView imageView;
    private TextView textView;
    /**
     * The last binding state from the server; isBinding treats 1 as bound and any other value as
     * not bound, and it stays 0 until a check with getA() equal to "1" arrives.
     */
    private int state = 0;
    /**
     * Filled only when isBinding sees state 1; until then the change-binding dialog shows an empty
     * number.
     */
    private String phoneNumber = "";


    @Override
    protected int getLayoutView() {
        return R.layout.activity_safe;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_white);
        rl_bind = (RelativeLayout) findViewById(R.id.rl_bind);
        rl_bind.setOnClickListener(this);
        rl_nicheng = (RelativeLayout) findViewById(R.id.rl_nicheng);
        rl_nicheng.setOnClickListener(this);
        rl_changebind = (RelativeLayout) findViewById(R.id.rl_changebind);
        rl_changebind.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.navigation_title);
        textView.setText("安全中心");
        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);
        // isBinding runs last, after every row field has been assigned, because its result sets
        // the visibility of rl_bind and rl_changebind.
        isBinding();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bind:
                // The second constructor argument is 1 here and 2 in the rl_nicheng case; the
                // dialog is final so the timer task and the listener callbacks below can reach it.
                final BindDialog dialog = new BindDialog(SafeActivity.this, 1);
                //set view
                EditText editText = new EditText(SafeActivity.this);
                // A fresh EditText is passed to setView; the values used later arrive as arguments
                // of doBind and getCode, not from this view.
                dialog.setView(editText);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Calls showKeyboard 200 ms after show(); the TimerTask runs once, on the Timer's
                // own background thread rather than the main thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        dialog.showKeyboard();
                    }
                }, 200);
                //“确定”
                dialog.setClicklistener(new BindDialog.ClickListenerInterface() {

                    @Override
                    public void doCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doBind(final String phone, final String et_identify_code, final String et_password) {
                        // getBindingUrl returns its BindResult directly, so it runs in
                        // doInBackground, and only the Toast, log and dismiss happen in
                        // onPostExecute on the main thread.
                        new AsyncTask<Void, Void, BindResult>() {
                            @Override
                            protected BindResult doInBackground(Void... params) {
                                // MyApplication.id is sent together with the three values the
                                // dialog passed in.
                                return GetDataImpl.getInstance(SafeActivity.this).getBindingUrl(MyApplication.id, phone, et_identify_code, et_password);
                            }

                            @Override
                            protected void onPostExecute(BindResult result) {
                                super.onPostExecute(result);
                                // An exception from RegisterDialogUtil.dismissDialog is printed
                                // and swallowed, so the result is still handled.
                                try {
                                    RegisterDialogUtil.dismissDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // getA() equal to 1 picks the fixed success Toast; any other value
                                // shows the text from getB() instead.
                                if (result.getA() == 1) {
                                    Toast.makeText(SafeActivity.this, "绑定成功成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    String error = result.getB();
                                    Toast.makeText(SafeActivity.this, error, Toast.LENGTH_SHORT).show();
                                }
                                // getB() is logged in both branches, and the dialog closes
                                // whatever the outcome.
                                LogUtils.e(result.getB().toString());
                                dialog.dismiss();

                            }
                        }.execute();
                    }

                    @Override
                    public void getCode(String phone, final Button btn_get_identifycode) {
                        // The literal "1" is sent with the phone number; onError has an empty
                        // body, so a failed request leaves the button and dialog as they were.
                        NetWork.getInstance().requestYzmUrl(phone, "1",
                                new OkHttpClientManager.ResultCallback<YzmResult>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                    }

                                    @Override
                                    public void onResponse(YzmResult response) {
                                        if (response.getA().equals("1")) {
                                            Toast.makeText(SafeActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                                            // On success the button from the dialog is driven by a
                                            // 60,000 ms countdown with a 1,000 ms tick, which is
                                            // 60 one-second steps.
                                            new CountDownTimerUtils(SafeActivity.this, btn_get_identifycode, 60000, 1000).start();
                                        } else {
                                            String error = response.getB();
                                            Toast.makeText(SafeActivity.this, "修改失败：" + error, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                });
                break;
            case R.id.rl_nicheng:
                // Same setup as the rl_bind case, but with 2 as the dialog's second argument and a
                // listener whose getCode does nothing.
                final BindDialog passwordDialog = new BindDialog(SafeActivity.this, 2);
                //set view
                EditText editText2 = new EditText(SafeActivity.this);
                passwordDialog.setView(editText2);
                passwordDialog.setCanceledOnTouchOutside(false);
                passwordDialog.show();
                final Timer timer2 = new Timer();
                timer2.schedule(new TimerTask() {
                    public void run() {
                        passwordDialog.showKeyboard();
                    }
                }, 200);
                //“确定”
                passwordDialog.setClicklistener(new BindDialog.ClickListenerInterface() {

                    @Override
                    public void doCancel() {
                        passwordDialog.dismiss();
                    }

                    @Override
                    public void doBind(final String phone, final String et_identify_code, final String et_password) {
                        new AsyncTask<Void, Void, YzmResult>() {
                            @Override
                            protected YzmResult doInBackground(Void... params) {
                                // setPassUrl takes the phone and code arguments plus
                                // MyApplication.id; the et_password value is not sent.
                                return GetDataImpl.getInstance(SafeActivity.this).setPassUrl(phone, et_identify_code, MyApplication.id);
                            }

                            @Override
                            protected void onPostExecute(YzmResult result) {
                                super.onPostExecute(result);
                                // Unlike the bind flow, dismissDialog is tried only when
                                // isShowing() reports an open dialog, and any exception is
                                // printed.
                                if (RegisterDialogUtil.isShowing()) {
                                    try {
                                        RegisterDialogUtil.dismissDialog();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A null result leaves the screen as it is, with no Toast.
                                if (result == null) {
                                    return;
                                }
                                // When getA() equals "1", the getB() message is shown with a
                                // re-login suffix, MyApplication.logout() runs and Util.skip opens
                                // LoginActivity; otherwise only the getB() message is shown.
                                if (result.getA().equals("1")) {
                                    Toast.makeText(SafeActivity.this, result.getB() + "，请重新登陆", Toast.LENGTH_SHORT).show();
                                    MyApplication.logout();
                                    Util.skip(SafeActivity.this, LoginActivity.class);
                                } else {
                                    Toast.makeText(SafeActivity.this, result.getB(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }.execute();

                        // The dialog closes right after the task starts, before its result
                        // arrives, so the outcome reaches the user only as a Toast.
                        passwordDialog.dismiss();

                    }

                    @Override
                    public void getCode(String phone, final Button btn_get_identifycode) {

                    }
                });
                break;
            case R.id.rl_changebind:

                // Builds the change-binding dialog from dialog_changebind and shows the
                // phoneNumber kept by the last isBinding run.
                AlertDialog.Builder bulider = new AlertDialog.Builder(context);
                View viewa = LayoutInflater.from(context).inflate(R.layout.dialog_changebind, null);
                bulider.setView(viewa);
                bulider.setCancelable(true);
                ((TextView) viewa.findViewById(R.id.dialog_phonenumber)).setText(phoneNumber);
                final EditText etyzm = (EditText) viewa.findViewById(R.id.dialog_yzm);
                final TextView tvSend = (TextView) viewa.findViewById(R.id.dialog_send_yzm);
                bulider.create();
                // customAlert holds the dialog that show() returns, so the submit callback below
                // can dismiss it.
                final AlertDialog customAlert = bulider.show();
                viewa.findViewById(R.id.dialog_send_yzm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the literal "7" is sent, not a phone number; on success the send
                        // view becomes unclickable, and nothing in this dialog makes it clickable
                        // again.
                        NetWork.getInstance().requestYzmbindUrl("7", new OkHttpClientManager.ResultCallback<YzmResult>() {
                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(YzmResult response) {
                                // A null response is ignored without a Toast.
                                if (response == null) {
                                    return;
                                } else {
                                    if (response.getA().equals("1")) {
                                        Toast.makeText(SafeActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                                        tvSend.setClickable(false);
                                    } else {
                                        String error = response.getB();
                                        Toast.makeText(SafeActivity.this, "修改失败：" + error, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
                viewa.findViewById(R.id.dialog_determine).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AsyncTask<Void, Void, CancelBind>() {
                            @Override
                            protected CancelBind doInBackground(Void... params) {
                                // The trimmed text of dialog_yzm is the only value sent to
                                // getcancelBindingUrl.
                                return GetDataImpl.getInstance(SafeActivity.this).getcancelBindingUrl(etyzm.getText().toString().trim());
                            }

                            @Override
                            protected void onPostExecute(CancelBind result) {
                                super.onPostExecute(result);

                                // Whatever the result, its getB() message is shown, isBinding
                                // queries the server again to refresh which row is visible, and
                                // the dialog closes.
                                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                                isBinding();
                                customAlert.dismiss();

                            }
                        }.execute();
                    }
                });
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Fetches the binding state in the background and updates state and the two rows on the main
     * thread. Nothing changes unless getA() is non-null and equals "1"; then state 1 stores the
     * phone number and shows rl_changebind, and any other state shows rl_bind. Runs from initView
     * and after each change-binding submit.
     */
    public void isBinding() {
        new AsyncTask<Void, Void, CheckBindResult>() {
            @Override
            protected CheckBindResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(SafeActivity.this).getcheckBindingUrl();
            }

            @Override
            protected void onPostExecute(CheckBindResult result) {
                super.onPostExecute(result);
                // The null check comes first so equals is never called on a null getA().
                if (result.getA() != null) {
                    if (result.getA().equals("1")) {
                        state = result.getC().getState();
                        if (state == 1) {
                            phoneNumber = result.getC().getPhoneNumber();
                            rl_bind.setVisibility(View.GONE);
                            rl_changebind.setVisibility(View.VISIBLE);
                        } else {
                            rl_changebind.setVisibility(View.GONE);
                            rl_bind.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }.execute();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
