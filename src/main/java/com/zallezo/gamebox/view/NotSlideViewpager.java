/*
 * Both touch hooks return false. Returning false from onInterceptTouchEvent leaves every event to
 * the child views. Returning false from onTouchEvent declines any drag that reaches the pager
 * itself, so no gesture reaches ViewPager's own paging.
 */
package com.zallezo.gamebox.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that pages only through setCurrentItem: swiping is off.
 */
public class NotSlideViewpager extends ViewPager {

    public NotSlideViewpager(Context context) {
        super(context);
    }

    public NotSlideViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
