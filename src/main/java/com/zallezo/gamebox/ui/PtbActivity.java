/*
 * Shows the user's platform-coin balance and submits recharge orders. On start it asks which pay
 * ways the channel allows and hides the radio buttons for the others, and it separately fetches
 * the balance. The pay button picks the endpoint from the checked radio button and posts the user
 * id with the typed amount. The reply is parsed with the parser that matches that endpoint, its
 * message is toasted, and the balance is fetched again. userParams builds the uid map that both
 * requests start from.
 */
package com.zallezo.gamebox.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.PayWayResult;
import com.zallezo.gamebox.domain.ResultCode;
import com.zallezo.gamebox.network.HttpUrl;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 平台币充值 (TabUserFragment ll_ptb / rl_ptb): the platform-coin balance and a recharge form whose
 * order goes to the chosen pay way.
 */
public class PtbActivity extends BaseActivity {
    /**
     * These views are kept as fields because the click handler and the reply callbacks read them
     * after initView returns.
     */
    private TextView tvBalance;
    private EditText etMoney;
    private RadioButton rbAlipay;
    private RadioButton rbWxpay;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_ptb;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "平台币充值");
        tvBalance = (TextView) findViewById(R.id.tv_ptb_balance);
        etMoney = (EditText) findViewById(R.id.et_ptb_money);
        rbAlipay = (RadioButton) findViewById(R.id.rb_alipay);
        rbWxpay = (RadioButton) findViewById(R.id.rb_wxpay);
        findViewById(R.id.btn_ptb_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay is chosen when checked; the boolean passed to pay tells it which reply
                // format to parse.
                if (rbAlipay.isChecked()) {
                    pay(HttpUrl.ptb_alipay_official_url, true);
                } else if (rbWxpay.isChecked()) {
                    pay(HttpUrl.wxpay_url, false);
                } else {
                    Util.toast(PtbActivity.this, "请选择支付方式");
                }
            }
        });
        // A flag of "1" in the reply shows the matching button and any other value hides it; on
        // error both buttons keep their layout visibility.
        NetWork.getInstance().getPayType(APPUtil.getAgentId(this), new OkHttpClientManager.ResultCallback<PayWayResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PayWayResult response) {
                if ("1".equals(response.getA())) {
                    rbAlipay.setVisibility("1".equals(response.getC().getAlipay()) ? View.VISIBLE : View.GONE);
                    rbWxpay.setVisibility("1".equals(response.getC().getWxpay()) ? View.VISIBLE : View.GONE);
                }
            }
        });
        getBalance();
    }

    /**
     * Returns a new map on each call, so pay can add money without affecting the balance request.
     */
    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.id);
        return params;
    }

    private void getBalance() {
        // The reply is raw text read by ResultCode.parseTTBJson; text that is not JSON leaves the
        // balance line unchanged.
        OkHttpClientManager.postAsyn(HttpUrl.search_ptb_url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                ResultCode result = new ResultCode();
                try {
                    result.parseTTBJson(new JSONObject(response));
                } catch (JSONException e) {
                    return;
                }
                // Shows result.data exactly as returned, with no formatting.
                tvBalance.setText("平台币余额：" + result.data);
            }
        }, userParams());
    }

    /**
     * The alipay reply reads z/b/c, the WeChat one code/data/msg; the message is toasted and the
     * balance asked for again.
     */
    private void pay(String url, final boolean alipay) {
        Map<String, String> params = userParams();
        // The amount is the trimmed text of the field, so " 30 " is sent as "30".
        params.put("money", etMoney.getText().toString().trim());
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(PtbActivity.this, "支付请求失败");
            }

            @Override
            public void onResponse(String response) {
                ResultCode result = new ResultCode();
                try {
                    if (alipay) {
                        result.parseAlipayJson(new JSONObject(response));
                    } else {
                        result.parseWXJson(new JSONObject(response));
                    }
                } catch (JSONException e) {
                    // An unparsable reply skips both the toast and the balance refresh.
                    return;
                }
                Util.toast(PtbActivity.this, result.msg);
                // The balance is fetched again after every parsed reply, success or not, so the
                // balance line follows what the server holds.
                getBalance();
            }
        }, params);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
