/*
 * Opens the full game list on a chosen page. startself packs "edition" and a page index into the
 * intent. initView reads the index and puts a new GameFragment into fl_all_game. onPostCreate then
 * waits for the first layout of ll_1 and switches the fragment's pager and images to that page.
 */
package com.zallezo.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.fragment.GameFragment;

/**
 * Hosts GameFragment and opens it on the page given by "index" (0 all, 1 hot, 2 new, 3 open server).
 */
public class AllGameActivity extends BaseActivity {

    /**
     * Page to open. initView reads it from the intent, defaulting to 0 when the extra is missing,
     * and it is applied only after the first layout pass.
     */
    private int index;

    /**
     * Opens the first page, index 0.
     */
    public static void startself(Activity context, String edition) {
        startself(context, edition, 0);
    }

    public static void startself(Activity context, String edition, int index) {
        Intent intent = new Intent(context, AllGameActivity.class);
        intent.putExtra("edition", edition);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_all_game;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "全部游戏");
        index = getIntent().getIntExtra("index", 0);
        // The transaction is only scheduled here, so the fragment's views do not exist yet; the
        // page switch waits until onPostCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_all_game, new GameFragment()).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // GameFragment's view exists now. It places its slider after the first layout pass; the
        // page is switched after that, so the slider and the tab colours follow the page.
        final View tab = findViewById(R.id.ll_1);
        tab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the switch runs for the first layout pass
                // only and not on every later relayout.
                tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // post queues the switch on the main thread, so it runs after this layout callback
                // has returned.
                tab.post(new Runnable() {
                    @Override
                    public void run() {
                        GameFragment.viewPager.setCurrentItem(index);
                        // The fragment is looked up again by its container id; the cast expects
                        // fl_all_game to hold the GameFragment added in initView.
                        GameFragment gameFragment = (GameFragment) getSupportFragmentManager().findFragmentById(R.id.fl_all_game);
                        gameFragment.resetImgs(index);
                    }
                });
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
