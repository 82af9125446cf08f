/*
 * Builds a four-tab game screen: four header cells, ll_1 to ll_4, each with a label, sit above a
 * ViewPager holding four child list fragments. Tapping a cell and swiping a page both go through
 * resetImgs, which colours the chosen label and moves the slider bar v_slider under it. After the
 * header's first layout, a one-shot listener records ll_1's left edge and messages mHandler, which
 * sizes and places the slider. initView must run before initData, because initData configures the
 * pager that initView looks up.
 */
package com.zallezo.gamebox.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GameFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv1, tv2, tv3, tv4;
    private ImageView iv_1, iv_2, iv_3, iv_4;
    private LinearLayout ll_1, ll_2, ll_3, ll_4;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    /**
     * This is static, so it holds the pager of whichever GameFragment view was created last, and
     * it is shared by every instance.
     */
    public static ViewPager viewPager;
    /**
     * Left edge of the first cell, captured once after the first layout and used only for the
     * initial slider placement.
     */
    private int sliderLeftMargin;
    private View v_slider;
    private ListView game_gv_sort;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = this.getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_game, container, false);
        initView();
        initData();
        return fragment_view;
    }

    private void initData() {
        mFragments = new ArrayList<>();
        // Each child is built with edition "0". Their order gives the tab indexes 0 to 3 that
        // onClick and resetImgs use.
        mFragments.add(AllGameFragment.getInstance("0"));
        mFragments.add(HotGameFragment.getInstance("0"));
        mFragments.add(NewGameFragment.getInstance("0"));
        mFragments.add(WishesServerFragment.getInstance("0"));

        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        viewPager.setAdapter(mAdapter);
        // With four pages, a limit of 4 keeps every created page alive, so switching tabs does not
        // tear down and rebuild the child lists.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes land here, and resetImgs brings the header in line with the new page. A
                // tab tap that changes the page also arrives here through setCurrentItem, so
                // resetImgs then runs a second time with the same position.
                viewPager.setCurrentItem(position);
                resetImgs(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        viewPager = (ViewPager) fragment_view.findViewById(R.id.vp_game);
        tv1 = (TextView) fragment_view.findViewById(R.id.tv_1);
        tv2 = (TextView) fragment_view.findViewById(R.id.tv_2);
        tv3 = (TextView) fragment_view.findViewById(R.id.tv_3);
        tv4 = (TextView) fragment_view.findViewById(R.id.tv_4);

        iv_1 = (ImageView) fragment_view.findViewById(R.id.iv_1);
        iv_2 = (ImageView) fragment_view.findViewById(R.id.iv_2);
        iv_3 = (ImageView) fragment_view.findViewById(R.id.iv_3);
        iv_4 = (ImageView) fragment_view.findViewById(R.id.iv_4);

        ll_1 = (LinearLayout) fragment_view.findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) fragment_view.findViewById(R.id.ll_2);
        ll_3 = (LinearLayout) fragment_view.findViewById(R.id.ll_3);
        ll_4 = (LinearLayout) fragment_view.findViewById(R.id.ll_4);

        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        game_gv_sort = (ListView) fragment_view.findViewById(R.id.game_gv_sort);

        v_slider = fragment_view.findViewById(R.id.v_slider);

        //布局监听，绘制好后马上设置滑块位置
        ll_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Runs after the header's first layout, when getLeft and getWidth hold real
                // values. The listener then removes itself, so later layouts do not move the
                // slider back.
                sliderLeftMargin = ll_1.getLeft();
                // The layout params are changed from a separate message rather than inside this
                // layout callback.
                mHandler.sendEmptyMessage(0);
                ll_1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * Places the slider at sliderLeftMargin, using ll_1's width on the assumption that
     * all tabs are the same width.
     */
    private Handler mHandler = new Handler() {
        // msg is not inspected; any message sent to mHandler places the slider at sliderLeftMargin
        // again.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
            params.width = ll_1.getWidth();
            params.leftMargin = sliderLeftMargin;
            v_slider.setLayoutParams(params);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_1:
                resetImgs(0);
                viewPager.setCurrentItem(0);
                break;

            case R.id.ll_2:

                resetImgs(1);
                viewPager.setCurrentItem(1);
                break;

            case R.id.ll_3:
                resetImgs(2);
                viewPager.setCurrentItem(2);
                break;

            case R.id.ll_4:
                resetImgs(3);
                viewPager.setCurrentItem(3);
                break;
        }
    }

    public void resetImgs(int position) {
        //切换页签后更新文字颜色并移动滑块
        int tx = (ll_1.getWidth() * position) + 1;
        LogUtils.e("字符左边距离" + position + "---" + tx);
        // A position outside 0 to 3 leaves every colour as it was but still moves the slider.
        switch (position) {
            case 0:
                // getResources needs the fragment to be attached to its activity.
                tv1.setTextColor(getResources().getColor(R.color.common_green_title));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(getResources().getColor(R.color.common_green_title));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(getResources().getColor(R.color.common_green_title));
                tv4.setTextColor(Color.parseColor("#333333"));
                break;
            case 3:
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(getResources().getColor(R.color.common_green_title));
                break;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
        // The width is set again on each call, so the slider follows ll_1's current width.
        params.width = ll_1.getWidth();
        params.leftMargin = tx;
        v_slider.setLayoutParams(params);

    }

}
