/*
 * Shows a static rebate guide layout under a titled bar; it loads no data and handles no events.
 */
package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 返利指南 (TabRebateFragment toolbar_more).
 */
public class RebateGuideActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_rebate_guide;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        // Only the title is set here; all of the content comes from the layout.
        initTitle(R.id.navigation_title, R.id.tv_back, "返利指南");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
