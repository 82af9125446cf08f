/*
 * Shows a two-page pager with a red packet list on page 0 and a red packet exchange page on page
 * 1, plus two header tabs that mirror it. Swiping the pager and tapping a tab both end in
 * changeSelected. That method restyles the tab text and indicator images and moves the pager,
 * keeping tabs and page in step. Tab views are injected by ButterKnife inside initView, so they
 * exist only after that bind call.
 */
package com.zallezo.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.fragment.RedPacketExchangeFragment;
import com.zallezo.gamebox.fragment.RedPacketRecordFragment;
import com.zallezo.gamebox.util.OnPagerChangeListenerImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包：红包列表和红包兑换
 */
public class RedPacketActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Titles are looked up by position in a fixed two-entry array, so the fragment list must not
     * grow beyond two or getPageTitle would go out of bounds.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        private String[] title={"红包列表","红包兑换"};
        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList=fragmentList;
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {

            return title[position];
        }
    }

    @BindView(R.id.transfer_imgGame)
    ImageView transferImgGame;
    @BindView(R.id.transfer_tvGame)
    TextView transferTvGame;
    @BindView(R.id.transfer_rl_game)
    RelativeLayout transferRlGame;
    @BindView(R.id.transfer_imgRecord)
    ImageView transferImgRecord;
    @BindView(R.id.transfer_tvRecord)
    TextView transferTvRecord;
    @BindView(R.id.transfer_rl_record)
    RelativeLayout transferRlRecord;

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "我的红包");
        setToolBarColor(R.color.colorPrimary);
        // Must run before anything reaches changeSelected, since the tab fields stay null until
        // bound.
        ButterKnife.bind(this);
        viewPager = (ViewPager) findViewById(R.id.fragment_tab_viewpager);
        List<Fragment> fragmentList = new ArrayList<>();
        // Insertion order fixes the positions: index 0 is the list tab, index 1 the exchange tab,
        // matching the cases in changeSelected and onViewClicked.
        fragmentList.add(new RedPacketRecordFragment());
        fragmentList.add(new RedPacketExchangeFragment());
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mAdapter);
        // A swipe restyles the tabs here. The setCurrentItem call inside changeSelected targets
        // the page already shown, which the pager treats as no change, so this does not loop.
        viewPager.addOnPageChangeListener(new OnPagerChangeListenerImp(){
            @Override
            public void onPageSelected(int position) {
                changeSelected(position);
            }
        });
    }

    /**
     * Position 0 gives the first tab dark text and a visible indicator, and position 1 does the
     * reverse. Any other value skips the styling but still goes to setCurrentItem.
     */
    public void changeSelected(int position){
        switch (position){
            case 0:
                transferTvGame.setTextColor(Color.parseColor("#333333"));
                transferTvRecord.setTextColor(Color.parseColor("#8a96b3"));
                transferImgGame.setVisibility(View.VISIBLE);
                transferImgRecord.setVisibility(View.INVISIBLE);
                break;

            case 1:
                transferTvGame.setTextColor(Color.parseColor("#8a96b3"));
                transferTvRecord.setTextColor(Color.parseColor("#333333"));
                transferImgGame.setVisibility(View.INVISIBLE);
                transferImgRecord.setVisibility(View.VISIBLE);
                break;
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * Tab taps reuse changeSelected, so styling and paging match the swipe path.
     */
    @OnClick({R.id.transfer_rl_game, R.id.transfer_rl_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.transfer_rl_game:
                changeSelected(0);
                break;
            case R.id.transfer_rl_record:
                changeSelected(1);
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
    /**
     * Starts the screen with no extras; the pager opens on page 0.
     */
    public static void startself(Context context){
        Intent intent = new Intent(context,RedPacketActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_redpack;
    }
}
