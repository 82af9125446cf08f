/*
 * Extends the support ViewPager with two additions: resetHeight sizes the pager to one child's
 * natural height, and dispatchTouchEvent decides on each move whether an enclosing view may take
 * over the gesture. That test compares each move with the previous event's raw screen coordinates,
 * kept in lastX and lastY.
 */
package com.zallezo.gamebox.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomViewPager extends ViewPager {

	/**
	 * Index last passed to resetHeight; height holds the measured height applied for it.
	 */
	private int current;
	private int height = 0;
	int lastX = -1;
	int lastY = -1;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Sets the pager to the measured height of the child at index current, only when that child
	 * exists. The cast requires this pager's parent to be a RelativeLayout.
	 */
	public void resetHeight(int current) {
		this.current = current;
		if (getChildCount() > current) {
			// Exact width with an unspecified height lets the child report its full content height
			// instead of one capped by the pager.
			getChildAt(current).measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = getChildAt(current).getMeasuredHeight();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, height);
			} else {
				layoutParams.height = height;
			}
			setLayoutParams(layoutParams);
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int currentX = (int) ev.getRawX();
		int currentY = (int) ev.getRawY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Claims the gesture from its first event, so parents cannot intercept until a
				// move turns out mainly vertical.
				getParent().requestDisallowInterceptTouchEvent(true);
				lastX = currentX;
				lastY = currentY;
				break;

			// Deltas are per event, not since the down. Example: a step of 10 px across and 4 down
			// keeps the gesture; 3 across and 8 down releases it to the parent. Equal steps count
			// as horizontal.
			case MotionEvent.ACTION_MOVE:
				// 横向滑动为主时阻止父控件拦截，否则交给父控件
				if (Math.abs(currentX - lastX) >= Math.abs(currentY - lastY)) {
					getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				lastX = currentX;
				lastY = currentY;
				break;

		}
		// Always passes the event on, so the pager's own paging still runs after the parent flag
		// is set.
		return super.dispatchTouchEvent(ev);
	}

}
