/*
 * Opens the 评论详情 screen. initView only sets the title and the back action, and no data is loaded
 * here.
 */
package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

/**
 * 评论详情, opened from CommentsFragment with the extras "gid" and "game_type" (sticky event 70).
 */
public class CommentDetailActivity extends BaseActivity {

    /**
     * The layout must provide the navigation_title and tv_back views that initTitle looks up.
     */
    @Override
    protected int getLayoutView() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "评论详情");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
