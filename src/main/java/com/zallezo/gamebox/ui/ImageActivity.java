/*
 * Full-screen picture viewer. initView reads the URL array from the intent, wraps it in
 * ImagePagerAdapter and jumps to the start index. The adapter creates one SimpleDraweeView per
 * page when the pager asks for it and removes it when the pager drops the page.
 */
package com.zallezo.gamebox.ui;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;

import java.util.Arrays;
import java.util.List;

/**
 * Shows the pictures of the extra "imgurl" (String[]) in a pager, starting at the extra "index".
 */
public class ImageActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_image;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle(R.id.navigation_title, R.id.tv_back, "查看图片");
        String[] imgurl = getIntent().getStringArrayExtra("imgurl");
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_image);
        // Arrays.asList gives a fixed-size list view of the array, which is enough because the
        // adapter only reads from it.
        viewPager.setAdapter(new ImagePagerAdapter(Arrays.asList(imgurl)));
        // ViewPager clamps the index into range: for example, index 7 with 3 pictures opens the
        // last picture.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * One SimpleDraweeView per picture URL, fitted into the page.
     */
    public static class ImagePagerAdapter extends PagerAdapter {
        /**
         * The URLs in page order; the page count is the size of this list.
         */
        private List<String> urls;

        public ImagePagerAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView view = new SimpleDraweeView(container.getContext());
            // FIT_CENTER scales each picture to fit whole inside the page while keeping its aspect
            // ratio.
            view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            view.setImageURI(Uri.parse(urls.get(position)));
            // The view has to be added to the container here; the pager itself only keeps the
            // returned key.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view, so it is removed directly. The pager keeps only nearby pages,
            // so views are created and removed as the user swipes.
            container.removeView((View) object);
        }
    }
}
