/*
 * Shows the transfer terms for one game, whose id arrives as the "gid" extra, and takes an
 * application for it. initView reads gid, binds the three inputs and the apply button, and then
 * requests the terms. A successful terms response stores zytype and fills in the game name and
 * terms text. apply checks the inputs and submits them together with gid and the stored zytype,
 * then toasts the server's message. zytype holds null until the terms request has succeeded.
 */
package com.zallezo.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ABCResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.TransResult;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;

import okhttp3.Request;

/**
 * 转游详情 (TransferZoneFragment row click): the game's transfer terms and the application form.
 */
public class TransGameDetailActivity extends BaseActivity {

    private String gid;
    /**
     * Transfer type taken from the terms response and sent back unchanged with the application.
     */
    private String zytype;
    private EditText et_server;
    private EditText et_role_id;
    private EditText et_role_name;

    /**
     * The id travels as the "gid" extra, which initView reads.
     */
    public static void startself(Activity context, String gameId) {
        Intent intent = new Intent(context, TransGameDetailActivity.class);
        intent.putExtra("gid", gameId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_trans_game_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "转游详情");
        gid = getIntent().getStringExtra("gid");
        et_server = (EditText) findViewById(R.id.et_trans_server);
        et_role_id = (EditText) findViewById(R.id.et_trans_role_id);
        et_role_name = (EditText) findViewById(R.id.et_trans_role_name);
        findViewById(R.id.btn_trans_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        // Terms are fetched for the logged-in username and this game's gid.
        NetWork.getInstance().requestTransferGameurl(MyApplication.username, gid, new OkHttpClientManager.ResultCallback<TransResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(TransResult response) {
                // "1" in field A marks success; otherwise field B is toasted and the screen stays
                // unfilled.
                if (!"1".equals(response.getA())) {
                    Util.toast(context, response.getB());
                    return;
                }
                // Kept so that apply can send it with the form.
                zytype = response.getC().getZytype();
                ((TextView) findViewById(R.id.tv_trans_game)).setText(response.getC().getGamename());
                ((TextView) findViewById(R.id.tv_trans_terms)).setText(response.getC().getContent());
            }
        });
    }

    /**
     * Trims all three inputs; if any is empty it shows a toast and sends nothing.
     */
    private void apply() {
        String server = et_server.getText().toString().trim();
        String roleId = et_role_id.getText().toString().trim();
        String roleName = et_role_name.getText().toString().trim();
        if (server.isEmpty() || roleId.isEmpty() || roleName.isEmpty()) {
            Util.toast(context, "请填写区服、角色ID和角色名");
            return;
        }
        // Sends username, gid, the three inputs and zytype in that order.
        NetWork.getInstance().submitTransInfo(MyApplication.username, gid, server, roleId, roleName, zytype, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult response) {
                // Field B is toasted whatever the outcome.
                Util.toast(context, response.getB());
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
