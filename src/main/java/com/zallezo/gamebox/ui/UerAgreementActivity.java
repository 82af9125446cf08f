package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.network.HttpUrl;

/**
 * 用户协议 (PhoneFragment tv_agement): H5WebActivity's WebView page on HttpUrl.agreement_url.
 */
public class UerAgreementActivity extends H5WebActivity {

    @Override
    protected void initView() {
        // The extras are set before super.initView() because the page title and url are taken from
        // them.
        getIntent().putExtra("gamename", "用户协议");
        getIntent().putExtra("weburl", HttpUrl.agreement_url);
        super.initView();
    }
}
