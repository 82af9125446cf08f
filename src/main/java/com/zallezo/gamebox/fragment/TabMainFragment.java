/*
 * Builds the home screen's tabbed pager once a lazy load has asked the server which game
 * categories to show. getIsShowGm turns each of four server fields into a hide flag and passes
 * them to initViews. initViews styles the header from showType, fills fragmentList with five child
 * pages, removes the hidden ones, and binds the pager and CustomTabBar to each other. showType is
 * set only by an event with code 200, so it changes the header only if it arrives before the
 * network reply. A failed request, a null reply, a reply whose A is not "1", or one without C
 * keeps all five pages.
 */
package com.zallezo.gamebox.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.IsShowGm;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.SearchActivity;
import com.zallezo.gamebox.view.CustomTabBar;
import com.zallezo.gamebox.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TabMainFragment extends LazyLoadFragment {


    /**
     * These are the values showType is compared with in initViews. Only BT, DISCOUNT and H5 pick a
     * header style here, and any other value, null included, falls back to BT.
     */
    public static final String BT = "0";
    public static final String DISCOUNT = "1";
    public static final String H5 = "2";
    public static final String STAND_ALONE = "3";
    public static final String GM = "4";
    public static final String MAKE_POINT = "5";
    /**
     * Holds the child pages in pager order. initViews adds five pages and then removes the hidden
     * ones, and the pager adapter reads the list by position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the header style code delivered by the code-200 event. It is read when initViews runs
     * and is reset to BT there if it matches no known style.
     */
    private String showType;
    private CustomViewPager viewPager;
    private CustomTabBar customTabBar;
    private LinearLayout lLNavi;
    private ImageView iv_search;

    @Override
    protected int setContentView() {
        return R.layout.fragment_main;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only code 200 carries the style, and its data is cast straight to String.
        if (eventCenter.getEventCode() == 200) {
            showType = (String) eventCenter.getData();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        // The views are built only in the network callback, so nothing on this screen is set up
        // until getIsShowGm gets an answer or an error.
        getIsShowGm();
    }

    /**
     * Each flag is true when that category's page must be hidden: zkGame hides the discount page
     * (index 1), h5Game the H5 page (2), djGame the stand-alone page (4) and gmGame the GM page
     * (3). The BT page at index 0 is never removed.
     */
    private void initViews(boolean zkGame, boolean h5Game, boolean djGame, boolean gmGame) {
        viewPager = (CustomViewPager) findViewById(R.id.main_fragment_vp);
        // Keeps up to four pages on each side alive, so with at most five pages none is destroyed
        // while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SearchActivity.class);
                startActivity(intent);
            }
        });
        ////////////////////////////特殊节日样式修改/////////////////////////////
        customTabBar = (CustomTabBar) findViewById(R.id.tabbar);
        lLNavi = (LinearLayout) findViewById(R.id.rl_search);
        // BT and any unmatched value get a plain white bar. DISCOUNT and H5 share the red toolbar,
        // yellow tab text, yellow indicator and festival search icon, and differ only in the
        // navigation background image.
        if (BT.equals(showType)) {
            lLNavi.setBackgroundColor(getResources().getColor(R.color.common_white));
        } else if (DISCOUNT.equals(showType)) {
            settoolbar(R.color.lantern_festival_red);
            customTabBar.setTextColor(getResources().getColor(R.color.bool_yellow), getResources().getColor(R.color.c_bg_rp_list));
            customTabBar.setTabImg(R.mipmap.indicator_8dp_yellow);
            iv_search.setImageResource(R.mipmap.spring_festival_search);
            lLNavi.setBackgroundResource(R.mipmap.spring_festival_nvai);
        } else if (H5.equals(showType)) {
            settoolbar(R.color.lantern_festival_red);
            customTabBar.setTextColor(getResources().getColor(R.color.bool_yellow), getResources().getColor(R.color.c_bg_rp_list));
            customTabBar.setTabImg(R.mipmap.indicator_8dp_yellow);
            iv_search.setImageResource(R.mipmap.spring_festival_search);
            lLNavi.setBackgroundResource(R.mipmap.lantern_festival_navi);
        } else {
            showType = BT;
            lLNavi.setBackgroundColor(getResources().getColor(R.color.common_white));
        }
        // The order here fixes the indices the removals below use: 0 BT, 1 discount, 2 H5, 3 GM, 4
        // stand-alone.
        fragmentList.add(new ChildTabBtFragment());
        fragmentList.add(new ChildDiscountFragment());
        fragmentList.add(new ChildH5GameFragment());
        fragmentList.add(new ChildGMGameFragment());
        fragmentList.add(new ChildStandAloneFragment());
        // There is one branch for each non-empty flag combination, fifteen in all, and with no
        // flag set none matches, so all five pages stay. Within a branch, indices are removed from
        // highest to lowest so that earlier removals never shift the ones still to come. For
        // example, h5Game with djGame removes 4 and then 2, leaving BT, discount and GM.
        if (!zkGame && !h5Game && djGame && !gmGame) {//隐藏单机
            fragmentList.remove(4);
        } else if (!zkGame && !h5Game && !djGame && gmGame) {
            fragmentList.remove(3);
        } else if (!zkGame && h5Game && !djGame && !gmGame) {
            fragmentList.remove(2);
        } else if (zkGame && !h5Game && !djGame && !gmGame) {
            fragmentList.remove(1);
        } else if (!zkGame && h5Game && djGame && !gmGame) {
            fragmentList.remove(4);
            fragmentList.remove(2);
        } else if (zkGame && h5Game && !djGame && !gmGame) {
            fragmentList.remove(2);
            fragmentList.remove(1);
        } else if (zkGame && !h5Game && djGame && !gmGame) {
            fragmentList.remove(4);
            fragmentList.remove(1);
        } else if (zkGame && !h5Game && !djGame && gmGame) {
            fragmentList.remove(3);
            fragmentList.remove(1);
        } else if (!zkGame && h5Game && !djGame && gmGame) {
            fragmentList.remove(3);
            fragmentList.remove(2);
        } else if (!zkGame && !h5Game && djGame && gmGame) {
            fragmentList.remove(4);
            fragmentList.remove(3);
        } else if (zkGame && h5Game && djGame && !gmGame) {
            fragmentList.remove(4);
            fragmentList.remove(2);
            fragmentList.remove(1);
        } else if (zkGame && !h5Game && djGame && gmGame) {
            fragmentList.remove(4);
            fragmentList.remove(3);
            fragmentList.remove(1);
        } else if (zkGame && h5Game && !djGame && gmGame) {
            fragmentList.remove(3);
            fragmentList.remove(2);
            fragmentList.remove(1);
        } else if (!zkGame && h5Game && djGame && gmGame) {
            fragmentList.remove(4);
            fragmentList.remove(3);
            fragmentList.remove(2);
        } else if (zkGame && h5Game && djGame && gmGame) {
            fragmentList.remove(4);
            fragmentList.remove(3);
            fragmentList.remove(2);
            fragmentList.remove(1);
        }
        // The tab bar gets the same four flags that drove the removals above.
        customTabBar.setHideIndexs(zkGame, h5Game, djGame, gmGame);
        // Pages come straight from fragmentList, so the page count is five minus the number of
        // hidden pages.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping moves the tab bar's selection to the same position the pager reports.
                customTabBar.onSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        customTabBar.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {
            @Override
            public void onTabClick(int position) {
                // The tab bar's click position is one higher than the page index set here: a click
                // reported as 1 shows page 0.
                viewPager.setCurrentItem(position - 1);
            }
        });
    }

    private void getIsShowGm() {
        // Each branch below ends in one initViews call. An error, a null reply, an A other than
        // "1", or a missing C all pass all-false flags, which keeps every page.
        NetWork.getInstance().getIsShowGM(new OkHttpClientManager.ResultCallback<IsShowGm>() {
            @Override
            public void onError(Request request, Exception e) {
                initViews(false, false, false, false);
            }

            @Override
            public void onResponse(IsShowGm response) {
                if (response == null) {
                    initViews(false, false, false, false);
                    return;
                }
                if (response.getA().equals("1")) {
                    if (response.getC() == null) {
                        initViews(false, false, false, false);
                        return;
                    }

                    boolean zkGame, h5Game, djGame, gmGame;
                    // A field value of "1" means show, so it maps to false (do not hide), and any
                    // other string hides the page. For example, zkgame "1", h5game "0", djgame
                    // "1", gmgame "1" makes only h5Game true, and initViews then removes the H5
                    // page.
                    if (response.getC().getZkgame().equals("1")) {
                        zkGame = false;
                    } else {
                        zkGame = true;
                    }
                    if (response.getC().getH5game().equals("1")) {
                        h5Game = false;
                    } else {
                        h5Game = true;
                    }
                    if (response.getC().getDjgame().equals("1")) {
                        djGame = false;
                    } else {
                        djGame = true;
                    }
                    if (response.getC().getGmgame().equals("1")) {
                        gmGame = false;
                    } else {
                        gmGame = true;
                    }
                    initViews(zkGame, h5Game, djGame, gmGame);
                } else {
                    initViews(false, false, false, false);
                }
            }
        });
    }
}
