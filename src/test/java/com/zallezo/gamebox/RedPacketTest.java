/*
 * Tests the red packets: MainActivity's third tab, RedPacketActivity's two-page header, and
 * claiming, listing and exchanging packets against the server. Login state is set directly on
 * MyApplication's static fields rather than through the login screen. userPage is also the way
 * LotteryTest reaches the user tab. The claim test follows one balance across screens: packets of
 * 1.50 and 2.00 make 3.50, and exchanging 2 leaves 1.50 on both the red-packet page and the user
 * tab.
 */
package com.zallezo.gamebox;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallezo.gamebox.fragment.RedPacketExchangeFragment;
import com.zallezo.gamebox.fragment.RedPacketFragment;
import com.zallezo.gamebox.fragment.RedPacketRecordFragment;
import com.zallezo.gamebox.fragment.TabUserFragment;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.ui.RedPacketActivity;
import com.zallezo.gamebox.util.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Red packets: MainActivity's third tab and RedPacketActivity's two pages. */
public class RedPacketTest extends ServerTest {

    /**
     * Sets or clears all three login fields together: id "1" and player01 when in, blank strings
     * when out.
     */
    private static void login(boolean in) {
        MyApplication.isLogined = in;
        MyApplication.id = in ? "1" : "";
        MyApplication.username = in ? "player01" : "";
    }

    /** The user page of a launched MainActivity, shown. */
    static View userPage(MainActivity activity) throws Exception {
        DealTest.tab(activity, R.id.ll_user);
        final TabUserFragment user = DealTest.page(activity, TabUserFragment.class);
        // Waits until the fragment has both a view and its visible hint before handing the view
        // back.
        waitFor(() -> user.getView() != null && user.getUserVisibleHint());
        return user.getView();
    }

    /** The header shows page i: its text dark, its underline shown, and the pager on it. */
    private static void assertHeader(RedPacketActivity red, ViewPager pager, int i) {
        assertEquals(i, pager.getCurrentItem());
        // The current page's title is #333333 and the other title is #8a96b3. Only the current
        // underline is VISIBLE; the other is INVISIBLE, not GONE.
        assertEquals(Color.parseColor(i == 0 ? "#333333" : "#8a96b3"), ((TextView) red.findViewById(R.id.transfer_tvGame)).getCurrentTextColor());
        assertEquals(Color.parseColor(i == 1 ? "#333333" : "#8a96b3"), ((TextView) red.findViewById(R.id.transfer_tvRecord)).getCurrentTextColor());
        assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, red.findViewById(R.id.transfer_imgGame).getVisibility());
        assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, red.findViewById(R.id.transfer_imgRecord).getVisibility());
    }

    @Test
    public void redPacketTabAndRedPacketActivityPages() throws Exception {
        login(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DealTest.tab(activity, R.id.ll_message);
        RedPacketFragment tab = DealTest.page(activity, RedPacketFragment.class);
        // The red-packet tab is the third page, index 2.
        assertEquals(2, MainActivity.mViewPager.getCurrentItem());
        assertEquals("抽红包", ((TextView) tab.getView().findViewById(R.id.navigation_title)).getText().toString());

        userPage(activity).findViewById(R.id.ll_red).performClick();
        RedPacketActivity red = DealTest.next(activity, RedPacketActivity.class);
        assertEquals("我的红包", DealTest.text(red, R.id.navigation_title));
        ViewPager pager = (ViewPager) red.findViewById(R.id.fragment_tab_viewpager);
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment page : red.getSupportFragmentManager().getFragments()) {
            pages.add(page.getClass());
        }
        // The activity's fragment manager must hold exactly these two pages, in this order.
        assertEquals(Arrays.asList(RedPacketRecordFragment.class, RedPacketExchangeFragment.class), pages);
        assertHeader(red, pager, 0);

        red.findViewById(R.id.transfer_rl_record).performClick();
        assertHeader(red, pager, 1);
        // Runs the main looper's queued tasks before the next click, so the first switch has fully
        // settled.
        shadowOf(Looper.getMainLooper()).idle();
        red.findViewById(R.id.transfer_rl_game).performClick();
        assertHeader(red, pager, 0);
        // A swipe moves the header too.
        pager.setCurrentItem(1);
        assertHeader(red, pager, 1);
    }

    @Test
    public void claimedPacketsAreListedSummedOnTheUserPageAndExchanged() throws Exception {
        login(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DealTest.tab(activity, R.id.ll_message);
        final RecyclerView packets = (RecyclerView) DealTest.page(activity, RedPacketFragment.class).getView().findViewById(R.id.rv_red_packet);
        // The packet list has three rows once it has loaded; settle waits for that.
        DealTest.settle(() -> packets.getChildCount() == 3);
        packets.getChildAt(0).findViewById(R.id.btn_red_get).performClick();
        // While logged out, a claim opens the login screen instead.
        DealTest.next(activity, LoginActivity.class);

        // player02 starts with a red-packet balance of 0.00.
        MyApplication.isLogined = true;
        // The login is set by hand, and the same list is used again without rebuilding the
        // activity.
        MyApplication.id = "2";
        MyApplication.username = "player02";
        packets.getChildAt(0).findViewById(R.id.btn_red_get).performClick();
        PhoneLoginTest.toastSays("领取成功：早安红包 1.50元");
        packets.getChildAt(1).findViewById(R.id.btn_red_get).performClick();
        PhoneLoginTest.toastSays("领取成功：午间红包 2.00元");
        packets.getChildAt(0).findViewById(R.id.btn_red_get).performClick();
        // Claiming the first packet a second time is refused by name.
        PhoneLoginTest.toastSays("已领取过早安红包");
        View user = userPage(activity);
        final TextView userBalance = (TextView) user.findViewById(R.id.tv_red2);
        // The user page shows the sum 1.50 + 2.00 = 3.50 once its data has loaded.
        waitFor(() -> userBalance.getText().toString().equals("3.50"));

        user.findViewById(R.id.ll_red).performClick();
        RedPacketActivity red = DealTest.next(activity, RedPacketActivity.class);
        final RecyclerView records = (RecyclerView) red.findViewById(R.id.rv_red_record);
        DealTest.settle(() -> records.getChildCount() == 2);
        // Records are listed newest first: 午间红包, claimed second, comes before 早安红包.
        assertEquals(Arrays.asList("午间红包", "早安红包"), DealTest.texts(records, R.id.tv_red_title));

        red.findViewById(R.id.transfer_rl_record).performClick();
        final TextView balance = (TextView) red.findViewById(R.id.tv_red_balance);
        // This click shows the exchange page, which displays the same 3.50 balance.
        waitFor(() -> balance.getText().toString().equals("红包余额：3.50元"));
        View form = red.getWindow().getDecorView();
        // Tries an empty amount, then 5, which is more than the 3.50 balance, then 2, which
        // succeeds. Each toast is awaited before the next try.
        for (String[] tried : new String[][]{{"", "请输入兑换金额"}, {"5", "红包余额不足"}, {"2", "兑换成功：2元代金券"}}) {
            PhoneLoginTest.type(form, R.id.et_red_money, tried[0]);
            form.findViewById(R.id.btn_red_exchange).performClick();
            PhoneLoginTest.toastSays(tried[1]);
        }
        // 3.50 − 2 = 1.50 must reach both the exchange page and the user tab.
        waitFor(() -> balance.getText().toString().equals("红包余额：1.50元") && userBalance.getText().toString().equals("1.50"));
    }

    @Test
    public void userPageAsksForALoginBeforeRedPacketsAndTheLottery() throws Exception {
        login(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View user = userPage(activity);
        // While logged out, both the red-packet entry and the lottery entry open the login screen.
        user.findViewById(R.id.ll_red).performClick();
        DealTest.next(activity, LoginActivity.class);
        user.findViewById(R.id.rl_lottery).performClick();
        DealTest.next(activity, LoginActivity.class);
    }
}
