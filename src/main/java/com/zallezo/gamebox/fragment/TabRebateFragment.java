/*
 * Shows the rebate screen. It has a toolbar titled for rebate requests, an underlined toolbar link
 * that opens RebateGuideActivity, and a two-page ViewPager (apply, record) kept in step with a
 * CustomTabBar. The views are built only when LazyLoadFragment calls lazyLoad, not when the
 * fragment is created. Swiping selects the matching tab through onSelect, and tapping a tab sets
 * the pager's page. onDestroy releases the ImmersionBar bound to the hosting activity.
 */
package com.zallezo.gamebox.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.ui.RebateGuideActivity;
import com.zallezo.gamebox.util.CommonFragmentAdapter;
import com.zallezo.gamebox.view.CustomTabBar;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class TabRebateFragment extends LazyLoadFragment implements View.OnClickListener {

    private TextView toolbarTitle;
    private ImageView toolbarLeft;
    private TextView toolbar_more;
    /**
     * These two lists are parallel: stringList.get(i) is the title of fragmentList.get(i), and
     * both go to CommonFragmentAdapter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    private ViewPager viewPager;
    private CustomTabBar customTabBar;

    @Override
    protected int setContentView() {
        return R.layout.activity_rebate;
    }

    @Override
    protected void lazyLoad() {
        // All view lookup and pager setup happen here, so the views are null until lazyLoad has
        // run.
        initViews();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    private void initViews() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("返利申请");
        toolbarTitle.setTextColor(getResources().getColor(R.color.colorBlack));
        toolbarLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        toolbarLeft.setVisibility(View.GONE);

        toolbar_more = (TextView) findViewById(R.id.toolbar_more);
        toolbar_more.setVisibility(View.VISIBLE);
        toolbar_more.setText("返利指南");
        // setFlags replaces all the paint flags with the underline flag alone, which clears
        // antialiasing. The next line turns it back on.
        toolbar_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        toolbar_more.getPaint().setAntiAlias(true);//抗锯齿
        toolbar_more.setOnClickListener(this);


        stringList.add("申请返利");
        stringList.add("返利记录");

        fragmentList.add(new RebateApplyFragment());
        fragmentList.add(new RebateRecordFragment());

        viewPager = (ViewPager) findViewById(R.id.view_pager_event);
        viewPager.setAdapter(new CommonFragmentAdapter<>(getChildFragmentManager(), fragmentList, stringList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // customTabBar is assigned further down in this method, after this listener is
                // registered. This relies on no page being selected before initViews finishes.
                customTabBar.onSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        customTabBar = (CustomTabBar) findViewById(R.id.tabbar);
        customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {
            @Override
            public void onTabClick(int select) {
                // The tab bar's select value is one higher than the page index: select 1 opens
                // page 0 (apply), and select 2 opens page 1 (records).
                viewPager.setCurrentItem(select - 1);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_more:
                Intent intent = new Intent(mActivity, RebateGuideActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to mActivity after the fragment's own teardown.
        ImmersionBar.with(mActivity).destroy();
    }
}
