package com.zallezo.gamebox.ui;

import android.app.Activity;
import android.content.Intent;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 交易详情 (DealFragment row click). DealDetail has no member the app reads, so the screen is its title
 * bar and back button only.
 */
public class DealDetailActivity extends BaseActivity {

    public static void startSelf(Activity activity, String transactionId, int requestCode) {
        Intent intent = new Intent(activity, DealDetailActivity.class);
        intent.putExtra("transaction_id", transactionId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "交易详情");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
