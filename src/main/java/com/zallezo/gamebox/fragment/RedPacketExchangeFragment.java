/*
 * Shows the user's red-packet balance and exchanges a typed amount of it for a voucher.
 * onCreateView wires the button to exchange and loads the balance once. getBalance runs the
 * blocking GetDataImpl.getCoinUrl inside an AsyncTask and writes the balance only on a reply whose
 * a is "1". exchange posts the username and amount through OkHttpClientManager. On success it
 * clears the field, reloads the balance and posts event 50 so other screens refresh.
 */
package com.zallezo.gamebox.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ABCResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.GoldCoinResult;
import com.zallezo.gamebox.network.GetDataImpl;
import com.zallezo.gamebox.network.HttpUrl;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;

import okhttp3.Request;

/**
 * "红包兑换" page of RedPacketActivity: exchanges red-packet balance for a voucher (兑换代金券).
 */
public class RedPacketExchangeFragment extends BaseFragment {

    private TextView tv_balance;
    private EditText et_money;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_red_packet_exchange, container, false);
        tv_balance = (TextView) fragment_view.findViewById(R.id.tv_red_balance);
        et_money = (EditText) fragment_view.findViewById(R.id.et_red_money);
        fragment_view.findViewById(R.id.btn_red_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
        // The balance is read once here and read again only after a successful exchange.
        getBalance();
        return fragment_view;
    }

    private void getBalance() {
        new AsyncTask<Void, Void, GoldCoinResult>() {
            @Override
            protected GoldCoinResult doInBackground(Void... voids) {
                // getCoinUrl blocks on the network and returns null on any failure, so it must
                // stay in doInBackground.
                return GetDataImpl.getInstance(context).getCoinUrl();
            }

            @Override
            protected void onPostExecute(GoldCoinResult goldCoinResult) {
                // A null reply or an a other than "1" leaves the label as it was, with no message.
                if (goldCoinResult != null && "1".equals(goldCoinResult.getA())) {
                    tv_balance.setText("红包余额：" + goldCoinResult.getC().getBalance() + "元");
                }
            }
        }.execute();
    }

    private void exchange() {
        String money = et_money.getText().toString().trim();
        // trim makes an all-blank entry count as empty. Beyond that the amount is sent as typed,
        // and the server's reply decides.
        if (money.isEmpty()) {
            Util.toast(context, "请输入兑换金额");
            return;
        }
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("username", MyApplication.username);
        param.put("money", money);
        OkHttpClientManager.postAsyn(HttpUrl.get_exchange_djq_url, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult response) {
                // Message b is shown for both outcomes, so a rejected exchange still gives the
                // user the server's reason.
                Util.toast(context, response.getB());
                if ("1".equals(response.getA())) {
                    et_money.setText("");
                    getBalance();
                    // The user page reads the new red-packet balance again.
                    EventBus.getDefault().post(new EventCenter<>(50, null));
                }
            }
        }, param);
    }
}
