package com.zallezo.gamebox.ui;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.fragment.GameDownLoadFragment;

/**
 * Hosts GameDownLoadFragment (GameDownLoadFragment.startself), the download list. The fragment
 * carries the header: its tv_back closes this screen.
 */
public class GameDownloadActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_game_download;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        // No initTitle here: the header belongs to the fragment. replace keeps a single fragment
        // in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_game_download, new GameDownLoadFragment()).commit();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
