/*
 * A NestedScrollView that logs the action of each event it sees while deciding whether to
 * intercept and while handling touches, then returns whatever the base class decides.
 * setNeedScroll stores a caller-chosen flag in isNeedScroll.
 */
package com.zallezo.gamebox.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zallezo.gamebox.util.LogUtils;

public class JudgeNestedScrollView extends NestedScrollView {

    private boolean isNeedScroll = true;
    private float touchDownX;
    private float touchDownY;
    private boolean mScrolling;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is compared unmasked, so cancel and multi-touch pointer actions match no case
        // and are not logged; logging never changes the returned value.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.d("ACTION_DOWN");
                break;

            case MotionEvent.ACTION_UP:
                LogUtils.d("ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.d("ACTION_MOVE");
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // These messages carry the onTouchEvent prefix to tell them apart from the intercept logs;
        // scrolling itself is left entirely to NestedScrollView.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.d("onTouchEvent ACTION_DOWN");
                break;

            case MotionEvent.ACTION_UP:
                LogUtils.d("onTouchEvent ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.d("onTouchEvent ACTION_MOVE");
                break;

        }

        return super.onTouchEvent(ev);
    }

    /**
     * 设置是否需要滑动
     */
    public void setNeedScroll(boolean needScroll) {
        isNeedScroll = needScroll;
    }
}
