/*
 * A customer-service hub screen built on BaseActivity. getLayoutView supplies the layout, and
 * initView tints the status bar and navigation bar and registers this class as the click listener.
 * onClick routes by view id: the back arrow finishes, the right text and the hint row open
 * ServiceActivity, and the four service rows open DealServiceDetailActivity with PAGE_1 to PAGE_4.
 * onDestroy releases the ImmersionBar set up in initView.
 */
package com.zallezo.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.gyf.barlibrary.ImmersionBar;

public class DealServiceActivity extends BaseActivity implements View.OnClickListener {


    private ImageView leftImage;

    private RelativeLayout navigation;
    private TextView tvTitle;
    private View deliver;
    private TextView rightText;
    private RelativeLayout rv_hint;

    private LinearLayout llService1;
    private LinearLayout llService2;

    private LinearLayout llService3;
    private LinearLayout llService4;

    /**
     * A plain startActivity call, with no result expected.
     */
    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealServiceActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the ImmersionBar state that initView created.
        ImmersionBar.with(this)
                .destroy();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deal_service;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false, and onEventComming has an empty body.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {

        // The status bar gets the same color that is applied to the navigation bar below.
        ImmersionBar.with(this)
                .statusBarColor(R.color.primaryTextColor)
                .init();

        // The back view's id is tv_back, and onClick matches that id.
        leftImage = (ImageView) findViewById(R.id.tv_back);

        leftImage.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.navigation_title);
        tvTitle.setText("客服中心");
        tvTitle.setTextColor(getResources().getColor(R.color.common_black));

        navigation = (RelativeLayout) findViewById(R.id.navigation);
        navigation.setBackgroundColor(getResources().getColor(R.color.primaryTextColor));

        deliver = findViewById(R.id.deliver);
        // The divider under the navigation bar is hidden.
        deliver.setVisibility(View.GONE);

        rightText = (TextView) findViewById(R.id.contact_text_right);
        rightText.setOnClickListener(this);

        rv_hint = (RelativeLayout) findViewById(R.id.server_rl_hint);
        rv_hint.setOnClickListener(this);

        llService1 = (LinearLayout) findViewById(R.id.service_1_root);
        llService2 = (LinearLayout) findViewById(R.id.service_2_root);
        llService3 = (LinearLayout) findViewById(R.id.service_3_root);
        llService4 = (LinearLayout) findViewById(R.id.service_4_root);

        // All four rows share this activity as their listener, and onClick tells them apart by
        // view id.
        llService1.setOnClickListener(this);
        llService2.setOnClickListener(this);
        llService3.setOnClickListener(this);
        llService4.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // An if-else chain on the view id; any id not listed does nothing.
        int res = view.getId();
        if (res == R.id.tv_back) {
            finish();
        } else if (res == R.id.contact_text_right) {
            // The right text and the hint row both open the same ServiceActivity.
            startActivity(new Intent(DealServiceActivity.this, ServiceActivity.class));

        } else if (res == R.id.server_rl_hint) {
            startActivity(new Intent(DealServiceActivity.this, ServiceActivity.class));

        } else if (res == R.id.service_1_root) {
            // Each row passes its matching PAGE constant, which chooses the title and the section
            // shown on the detail screen.
            DealServiceDetailActivity.startSelf(this, DealServiceDetailActivity.PAGE_1);
        } else if (res == R.id.service_2_root) {
            DealServiceDetailActivity.startSelf(this, DealServiceDetailActivity.PAGE_2);
        } else if (res == R.id.service_3_root) {
            DealServiceDetailActivity.startSelf(this, DealServiceDetailActivity.PAGE_3);
        } else if (res == R.id.service_4_root) {
            DealServiceDetailActivity.startSelf(this, DealServiceDetailActivity.PAGE_4);
        }

    }
}
