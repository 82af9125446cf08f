package com.zallezo.gamebox.fragment;

import com.zallezo.gamebox.domain.EditorRecommendData;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.H5GameDetailActivity;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.MyApplication;

/**
 * H5 page of TabMainFragment (page 2): the stand-alone page's banner and list over
 * requesth5SlideUrl and requesth5NewGameUrl; both open the H5 detail page.
 */
public class ChildH5GameFragment extends ChildStandAloneFragment {

    @Override
    protected void requestSlides() {
        // Reuses slideCallback, so H5 slides fill the banner the same way and clicks go through
        // openGame below.
        NetWork.getInstance().requesth5SlideUrl(slideCallback());
    }

    @Override
    protected void requestGames(OkHttpClientManager.ResultCallback<EditorRecommendData> callback) {
        // Always page 1, because this list has no load-more.
        NetWork.getInstance().requesth5NewGameUrl(MyApplication.phoneType, APPUtil.getAgentId(mActivity),
                MyApplication.imei, 1, callback);
    }

    @Override
    protected void openGame(String gid) {
        // "2" marks an H5 game, the same value NewGameFragment uses as its H5 gameType.
        H5GameDetailActivity.startSelf(mActivity, gid, "2");
    }
}
