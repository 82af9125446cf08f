/*
 * Hosts three child fragments, a GMFragment, a GMAssitantFragment and a WishesServerFragment, in a
 * NotSlideViewpager, and switches among them with three clickable layouts. Each layout also
 * changes a hint text and image to match its page. initView builds the pages once, when lazyLoad
 * runs, and a separate tip text passes GmTipActivity to Util.skip.
 */
package com.zallezo.gamebox.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.GMGameAdapter;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.GmGameResult;
import com.zallezo.gamebox.ui.GmTipActivity;
import com.zallezo.gamebox.util.CommonFragmentAdapter;
import com.zallezo.gamebox.util.Util;
import com.zallezo.gamebox.view.NotSlideViewpager;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ChildGMGameFragment extends LazyLoadFragment implements View.OnClickListener {
    private NotSlideViewpager viewPager;
    private List<Fragment> fragments;

    private TextView tvHint;

    /**
     * imgHint and tvHint mark which page is current; onClick changes them together with the pager.
     */
    private ImageView imgHint;
    private LinearLayout llGame;
    private LinearLayout llHelp;
    private LinearLayout llService;
    private Resources resources;
    private GMGameAdapter adapter;
    private List<GmGameResult.ListsBean> mDatas = new ArrayList<>();
    /**
     * Passed to WishesServerFragment.getInstance as the argument of the third page.
     */
    private String GMService = "2";
    private TextView tv_gm_tip;

    @Override
    protected void lazyLoad() {
        initView();
    }

    private void initView() {


        fragments = new ArrayList<>();
        viewPager = (NotSlideViewpager) findViewById(R.id.gm_rv_game);

        // With three pages, a limit of 2 keeps every page alive, so switching pages never rebuilds
        // one.
        viewPager.setOffscreenPageLimit(2);
        llGame = (LinearLayout) findViewById(R.id.gm_gmGame);
        llGame.setOnClickListener(this);
        llHelp = (LinearLayout) findViewById(R.id.gm_gmHelp);
        llHelp.setOnClickListener(this);
        llService = (LinearLayout) findViewById(R.id.gm_gmService);
        llService.setOnClickListener(this);
        imgHint = (ImageView) findViewById(R.id.gm_hint_img);
        tvHint = (TextView) findViewById(R.id.gm_hint_text);
        tv_gm_tip=(TextView)findViewById(R.id.tv_gm_tip);
        tv_gm_tip.setOnClickListener(this);

        // The order in which pages are added fixes the indexes 0, 1 and 2 that onClick passes to
        // setCurrentItem.
        GMFragment gmFragment = new GMFragment();
        GMAssitantFragment gmAssitantFragment = new GMAssitantFragment();
        WishesServerFragment wishesServerFragment = WishesServerFragment.getInstance(GMService);
        fragments.add(gmFragment);
        fragments.add(gmAssitantFragment);
        fragments.add(wishesServerFragment);

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        FragmentManager fManager = getChildFragmentManager();
        viewPager.setAdapter(new CommonFragmentAdapter<>(fManager, fragments));
        initData();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state created for this fragment.
        ImmersionBar.with(this).destroy();

    }

    public static void startSelf(Context context) {
        Intent i = new Intent(context, ChildGMGameFragment.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each of the three page cases sets the hint text and image for its page before
            // switching to it.
            case R.id.gm_gmGame:
                tvHint.setText(R.string.gm_gmgame);
                imgHint.setImageResource(R.mipmap.gm_hint_game);
                viewPager.setCurrentItem(0);
                break;
            case R.id.gm_gmHelp:
                tvHint.setText(R.string.gm_gmhelp);
                imgHint.setImageResource(R.mipmap.gm_hint_help);
                viewPager.setCurrentItem(1);
                break;
            case R.id.gm_gmService:
                tvHint.setText(R.string.gm_gmservice);
                imgHint.setImageResource(R.mipmap.gm_hint_service);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_gm_tip:
                // Passes the host activity and GmTipActivity to Util.skip.
                Util.skip(mActivity, GmTipActivity.class);
                break;

        }

    }

    private void initData() {


    }

    @Override
    protected boolean isBindEventBusHere() {
        // Binds this fragment to the event bus, although onEventComming ignores every event.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter center) {
    }

    @Override
    protected int setContentView() {
        // Layout holding the pager, the three switch layouts, the hint views and the tip text.
        return R.layout.activity_gmgame;
    }
}
