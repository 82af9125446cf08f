/*
 * Builds a four-tab message screen: four text labels over a ViewPager of MessageChildFragment
 * pages created with types 1 to 4, plus a slider bar under the selected label. onCreateView
 * inflates the layout, then initView finds the views and wires the clicks, then initData builds
 * the pager. That order matters, because initData uses the viewPager that initView finds. A label
 * tap and a page swipe both call resetImgs, which recolors the labels and moves the slider. The
 * slider's first position waits for layout: a one-shot layout listener reads tv1's left edge and
 * posts to mHandler, which applies it.
 */
package com.zallezo.gamebox.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private View v_slider;
    private TextView tv1,tv2,tv3,tv4;
    /**
     * tv1's left edge inside its parent, read once after the first layout pass. It is used only
     * for the slider's starting position.
     */
    private int sliderLeftMargin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context and fragment_view are inherited fields. fragment_view must be set before
        // initView, which looks up every child view through it.
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_message, container, false);
        initView();
        initData();
        return fragment_view;
    }
    private void initData() {
        // The list order is the page order. Index i is the page for label tv(i+1) and for the
        // positions handled in resetImgs and onClick.
        mFragments = new ArrayList<>();
        mFragments.add(MessageChildFragment.getInstance(1));
        mFragments.add(MessageChildFragment.getInstance(2));
        mFragments.add(MessageChildFragment.getInstance(3));
        mFragments.add(MessageChildFragment.getInstance(4));

        mAdapter= new FragmentPagerAdapter(getChildFragmentManager()) {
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
        // With four pages, a limit of 4 keeps every child fragment attached, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // On a swipe this is the only call that updates the labels and slider. On a tap,
                // onClick has already called resetImgs, and setCurrentItem fires this again if the
                // page changed.
                resetImgs(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initView() {
        tv1= (TextView) fragment_view.findViewById(R.id.tv_1);
        tv2= (TextView) fragment_view.findViewById(R.id.tv_2);
        tv3= (TextView) fragment_view.findViewById(R.id.tv_3);
        tv4= (TextView) fragment_view.findViewById(R.id.tv_4);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        viewPager= (ViewPager) fragment_view.findViewById(R.id.vp_content2);
        v_slider= fragment_view.findViewById(R.id.v_slider);
        //获取到 leftmargin
        tv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sliderLeftMargin= tv1.getLeft();
                // The margin is handed to mHandler rather than applied here. Removing the listener
                // on the next line makes this run only once.
                mHandler.sendEmptyMessage(0);
                tv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
    /**
     * Highlights label position (0 to 3) in #169390, sets the others to #333333, and moves the
     * slider under it. The slider always takes tv1's width. Any other position leaves the colors
     * unchanged and sets the margin to 0.
     */
    private void resetImgs(int position) {
        int sliderLeft=0;
        int[] locations=new int[2];
        switch (position) {
            case 0:
                // locations[0] is the x coordinate on the whole screen, not inside the parent. For
                // example, if tv1 starts 30 px from the screen edge, the slider's leftMargin
                // becomes 30.
                tv1.getLocationOnScreen(locations);
                sliderLeft= locations[0];
                tv1.setTextColor(Color.parseColor("#169390"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                tv2.getLocationOnScreen(locations);
                sliderLeft= locations[0];
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#169390"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                tv3.getLocationOnScreen(locations);
                sliderLeft= locations[0];
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#169390"));
                tv4.setTextColor(Color.parseColor("#333333"));
                break;
            case 3:
                tv4.getLocationOnScreen(locations);
                sliderLeft= locations[0];
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                tv3.setTextColor(Color.parseColor("#333333"));
                tv4.setTextColor(Color.parseColor("#169390"));
                break;
        }
        LogUtils.e("字符左边距离"+position+"---"+sliderLeft);
        // This cast only works while v_slider's parent in the layout is a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
        params.width = tv1.getWidth();
        params.leftMargin = sliderLeft;
        v_slider.setLayoutParams(params);
    }
    /**
     * Ignores the message contents. The only sender is the layout listener, which posts what=0
     * once.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_slider.getLayoutParams();
            layoutParams.width =tv1.getWidth();
            layoutParams.leftMargin = sliderLeftMargin;
            v_slider.setLayoutParams(layoutParams);
        }
    };

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onClick(View v) {
        // Each label maps to its page index. The slider and colors are updated before the page
        // switch.
        switch (v.getId()) {
            case R.id.tv_1:
                resetImgs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_2:
                resetImgs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_3:
                resetImgs(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_4:
                resetImgs(3);
                viewPager.setCurrentItem(3);
                break;
        }
    }
}
