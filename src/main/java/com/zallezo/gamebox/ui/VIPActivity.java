/*
 * Keeps SpeedUpActivity's paged list, item clicks and load-more. It overrides only the heading and
 * the request, which goes to the max-VIP game endpoint.
 */
package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.domain.AllGameResult;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.MyApplication;

/**
 * 满V游戏 (TabUserFragment rl_VIP): SpeedUpActivity's paged list over requestMaxVipGameUrl.
 */
public class VIPActivity extends SpeedUpActivity {

    @Override
    protected String title() {
        return "满V游戏";
    }

    /**
     * Same arguments as the parent (phone type, "0", agent id, imei, page); only the endpoint
     * differs.
     */
    @Override
    protected void request(int page, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        NetWork.getInstance().requestMaxVipGameUrl(MyApplication.phoneType, "0",
                APPUtil.getAgentId(context), MyApplication.imei, page, callback);
    }
}
