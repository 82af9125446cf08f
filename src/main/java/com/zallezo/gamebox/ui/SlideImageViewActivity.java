/*
 * Shows a list of image URLs in a swipeable pager. The list is taken from the sticky EventCenter
 * on EventBus only when its code is 130. That event is removed once read, so a later opening does
 * not reuse it. Any other sticky event, or none, leaves the pager empty. The starting page comes
 * from the img_index extra and defaults to 0.
 */
package com.zallezo.gamebox.ui;

import android.support.v4.view.ViewPager;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a comment's pictures, posted by CommentsFragment as sticky event 130 (List<String>), starting
 * at the extra "img_index".
 */
public class SlideImageViewActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_slide_image_view;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "查看图片");
        // Starts as an empty list so the pager still gets a list when no matching event exists.
        List<String> pics = new ArrayList<>();
        // getStickyEvent returns the latest sticky EventCenter whatever its code, so the code
        // check below is what selects the picture list.
        EventCenter eventCenter = EventBus.getDefault().getStickyEvent(EventCenter.class);
        if (eventCenter != null && eventCenter.getEventCode() == 130) {
            pics = (List<String>) eventCenter.getData();
            EventBus.getDefault().removeStickyEvent(eventCenter);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_slide_image);
        viewPager.setAdapter(new ImageActivity.ImagePagerAdapter(pics));
        // Called after the adapter is set so the index refers to the loaded pages.
        viewPager.setCurrentItem(getIntent().getIntExtra("img_index", 0));
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
