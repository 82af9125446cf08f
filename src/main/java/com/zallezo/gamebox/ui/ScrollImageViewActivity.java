/*
 * Shows a titled screen from activity_scroll_image_view whose tv_click view opens MainActivity
 * through Util.skip when tapped; isBindEventBusHere returns false and onEventComming is empty.
 */
package com.zallezo.gamebox.ui;

import android.view.View;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.util.Util;

public class ScrollImageViewActivity extends BaseActivity {

    private TextView mTvClick;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_scroll_image_view;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        // initTitle gets the title and back-arrow view ids together with the title text.
        initTitle(R.id.navigation_title, R.id.tv_back, "省钱攻略");
        mTvClick = (TextView) findViewById(R.id.tv_click);
        mTvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.skip(ScrollImageViewActivity.this, MainActivity.class);
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

}
