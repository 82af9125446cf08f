/*
 * Shows a lazily loaded, auto-turning image banner whose slides come from a network reply. Tapping
 * a slide opens its game, or shows a toast when no game is bound to it. lazyLoad finds the banner
 * and starts the request, slideCallback builds the callback that fills the banner, and openGame
 * decides where a tap leads. Subclasses reuse slideCallback and override openGame to send banner
 * taps, and their own list taps, to another page.
 */
package com.zallezo.gamebox.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.SlideResult;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Discount page of TabMainFragment (page 1): the banner of requestDiscountSlideUrl, whose slides
 * open their game like ChildTabBtFragment's banner. ChildH5GameFragment and
 * ChildStandAloneFragment reuse the banner.
 */
public class ChildDiscountFragment extends LazyLoadFragment {
    /**
     * Assigned in lazyLoad, or in a subclass's lazyLoad, before any slide request goes out,
     * because the callback writes into it.
     */
    protected ConvenientBanner convenientBanner;

    @Override
    protected int setContentView() {
        return R.layout.fragment_child_discount;
    }

    @Override
    protected void lazyLoad() {
        // Found before the request is sent, so the reply never meets a null banner.
        convenientBanner = (ConvenientBanner) findViewById(R.id.cb_tab);
        NetWork.getInstance().requestDiscountSlideUrl(slideCallback());
    }

    /**
     * Fills the banner with the slides of the reply.
     */
    protected OkHttpClientManager.ResultCallback<List<SlideResult>> slideCallback() {
        // Each call makes a new callback. The click listener captures response, so a tap looks up
        // its gid in the same list the pages were built from.
        return new OkHttpClientManager.ResultCallback<List<SlideResult>>() {
            @Override
            public void onResponse(final List<SlideResult> response) {
                // A null reply leaves the banner empty and untouched.
                if (response == null) {
                    return;
                }
                // Builds the image URLs in reply order, so banner position i matches
                // response.get(i). E.g. three slides give the images [p0, p1, p2], and a tap at
                // position 1 reads the gid of slide 1.
                List<String> images = new ArrayList<>();
                for (int i = 0; i < response.size(); i++) {
                    images.add(response.get(i).getSlide_pic());
                }
                // Pages turn every 2000 ms with centered indicator dots, and they can also be
                // swiped by hand.
                convenientBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, images)
                        .setPointViewVisible(true)
                        .startTurning(2000)
                        .setPageIndicator(new int[]{R.mipmap.wancms_point_black, R.mipmap.wancms_point_bule})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The position indexes the captured reply, which matches the
                                // images list one to one.
                                String gid = response.get(position).getGid();
                                // Both null and "0" count as no game, so either one gets the toast
                                // instead of a detail page.
                                if (gid == null || gid.equals("0")) {
                                    Toast.makeText(mActivity, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                } else {
                                    openGame(gid);
                                }
                            }
                        }).setManualPageable(true);
            }

            // Failures are ignored and the banner stays as it was.
            @Override
            public void onError(Request request, Exception e) {
            }
        };
    }

    /**
     * By default a tap opens the native detail page with an empty type. ChildH5GameFragment
     * overrides this to open the H5 page.
     */
    protected void openGame(String gid) {
        GameDetailsActivity.startSelf(mActivity, gid, "");
    }

    /**
     * Banner page view: one ImageView per page, stretched with FIT_XY and filled by Glide from the
     * slide URL.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(context).load(data).into(imageView);
        }
    }

    /**
     * No EventBus registration, so onEventComming below is never reached.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }
}
