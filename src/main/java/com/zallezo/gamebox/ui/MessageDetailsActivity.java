package com.zallezo.gamebox.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * A game's activity article (JianjieFragment): H5WebActivity's WebView page, titled 活动详情.
 */
public class MessageDetailsActivity extends H5WebActivity {

    /**
     * The title 活动详情 travels under "gamename" and the page address under "weburl".
     */
    public static void startSelf(Activity context, String url) {
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        intent.putExtra("gamename", "活动详情");
        intent.putExtra("weburl", url);
        context.startActivity(intent);
    }
}
