package com.zallezo.gamebox.fragment;

import com.zallezo.gamebox.domain.AllGameResult;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;

/**
 * GM games page of ChildGMGameFragment: the paged game list over getGmGameUrl, isAssistant "0".
 */
public class GMFragment extends NewGameFragment {
    protected String isAssistant = "0";

    public GMFragment() {
        // "0" keeps the normal layout and detail page. lazyLoad overwrites it only when arguments
        // are set.
        gameType = "0";
    }

    @Override
    protected void request(int pages, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        NetWork.getInstance().getGmGameUrl(pages, isAssistant, callback);
    }
}
