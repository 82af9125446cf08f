/*
 * Covers the server-list page of AllGameActivity (pager index 3) and the GM tab's server list,
 * booking from MakeAppointmentActivity and from the BT page's booking tab, and the mall reached
 * from the user tab. A booking needs a login, and the server answers a second booking differently.
 * Helpers wait for the home fragment and for a child page with a view before reading views from
 * it. MyApplication's static login fields are reset before and after each test, because one test
 * sets them directly.
 */
package com.zallezo.gamebox;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallezo.gamebox.fragment.ChildGMGameFragment;
import com.zallezo.gamebox.fragment.ChildTabBtFragment;
import com.zallezo.gamebox.fragment.GameFragment;
import com.zallezo.gamebox.fragment.TabMainFragment;
import com.zallezo.gamebox.fragment.TabUserFragment;
import com.zallezo.gamebox.fragment.WishesServerFragment;
import com.zallezo.gamebox.ui.AllGameActivity;
import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.ui.MakeAppointmentActivity;
import com.zallezo.gamebox.ui.MallActivity;
import com.zallezo.gamebox.util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.zallezo.gamebox.DealTest.next;
import static com.zallezo.gamebox.DealTest.scrollToEnd;
import static com.zallezo.gamebox.DealTest.texts;
import static com.zallezo.gamebox.GameListTest.names;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home page's 开服表, 预约 (its screen and the booking tab) and 商城. */
public class HomeScreensTest extends ServerTest {

    @Before
    @After
    public void loggedOut() {
        // Resets only the two static fields that a test here sets by hand.
        MyApplication.isLogined = false;
        MyApplication.username = "";
    }

    private static TabMainFragment home(MainActivity main) throws Exception {
        // Unlike HomePageTest's home helper, this one does not wait for the BT child page.
        waitFor(() -> HomePageTest.page(main.getSupportFragmentManager().getFragments(), TabMainFragment.class) != null);
        return HomePageTest.page(main.getSupportFragmentManager().getFragments(), TabMainFragment.class);
    }

    /**
     * Waits for the child page to have a view, then looks the id up in it; the view type comes
     * from the caller's target type, so a wrong type fails at the caller's cast.
     */
    private static <T extends View> T shown(TabMainFragment home, Class<? extends Fragment> page, int id) throws Exception {
        waitFor(() -> HomePageTest.page(home.getChildFragmentManager().getFragments(), page) != null);
        return HomePageTest.page(home.getChildFragmentManager().getFragments(), page).getView().findViewById(id);
    }

    @Test
    public void serverListPagesOpensTheGameAndTheGmTabListsTheGmServers() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AllGameActivity.startself(from, "0", 3);
        AllGameActivity activity = next(from, AllGameActivity.class);
        // Index 3 is the server-list page that startself asked for.
        waitFor(() -> GameFragment.viewPager.getCurrentItem() == 3);
        RecyclerView list = GameListTest.list(activity, WishesServerFragment.class);
        GameListTest.waitForRows(list, 6, "暗黑魔域");
        // The first row's excerpt joins the server name and its opening time with two spaces.
        assertEquals("魔域1服  2024-06-08 11:00", texts(list, R.id.tv_game_excerpt).get(0));
        // Scrolling to the end loads the second page: 6 rows plus 4 gives 10.
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(0);
        // Scrolling back to the top makes child 0 the first row again; clicking it must open game
        // 4.
        waitFor(() -> names(list).get(0).equals("暗黑魔域"));
        list.getChildAt(0).performClick();
        assertEquals("4", shadowOf(activity).getNextStartedActivity().getStringExtra("gid"));

        TabMainFragment home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        home.getView().findViewById(R.id.tab_ll_4).performClick();
        waitFor(() -> HomePageTest.page(home.getChildFragmentManager().getFragments(), ChildGMGameFragment.class) != null);
        ChildGMGameFragment gm = HomePageTest.page(home.getChildFragmentManager().getFragments(), ChildGMGameFragment.class);
        // gm_gmService switches the GM page to its server-list child, which lists only the GM
        // game.
        gm.getView().findViewById(R.id.gm_gmService).performClick();
        waitFor(() -> HomePageTest.page(gm.getChildFragmentManager().getFragments(), WishesServerFragment.class) != null);
        RecyclerView gmList = HomePageTest.page(gm.getChildFragmentManager().getFragments(), WishesServerFragment.class)
                .getView().findViewById(R.id.rv_newserver);
        waitFor(() -> names(gmList).equals(Arrays.asList("屠龙霸业")));
    }

    @Test
    public void bookingNeedsALoginIsKeptAndASecondOneIsAnswered() throws Exception {
        MakeAppointmentActivity activity = Robolectric.buildActivity(MakeAppointmentActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_appointment);
        waitFor(() -> names(list).equals(Arrays.asList("暗黑魔域", "西游降魔")));
        // Row 1 is 西游降魔; the first click, made while logged out, must open LoginActivity.
        View book = list.getChildAt(1).findViewById(R.id.btn_booking);
        book.performClick();
        next(activity, LoginActivity.class);

        // The login is set directly on the static fields; user 2's record must then hold the
        // booked game's id as a string in its booking array.
        MyApplication.isLogined = true;
        MyApplication.username = "player02";
        book.performClick();
        PhoneLoginTest.toastSays("预约成功：西游降魔");
        assertEquals("[\"7\"]", UserCentreTest.user(2).get("booking").toString());
        // Booking the same game again is answered with an already-booked toast.
        book.performClick();
        PhoneLoginTest.toastSays("已预约过西游降魔");
    }

    @Test
    public void bookingTabRowsCarryTheirButton() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = shown(home(main), ChildTabBtFragment.class, R.id.newest_game_rv);
        waitFor(() -> rows.getChildCount() == 6);
        // In the default newest list the booking button is hidden; main_rl_yygame is reached
        // through the list's parent.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.btn_booking).getVisibility());
        ((View) rows.getParent()).findViewById(R.id.main_rl_yygame).performClick();
        waitFor(() -> names(rows).equals(Arrays.asList("暗黑魔域", "西游降魔")));
        View book = rows.getChildAt(0).findViewById(R.id.btn_booking);
        assertEquals(View.VISIBLE, book.getVisibility());
        book.performClick();
        // Still logged out because of @Before, so the booking click must open login.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mallListsItsItemsUnderTheTitleOfItsRows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The BT page's mall button text is the title expected in the mall screen.
        View bt = shown(home(main), ChildTabBtFragment.class, R.id.btn_mall);
        DealTest.tab(main, R.id.ll_user);
        waitFor(() -> true);
        // After switching to the user tab, the label of the mall row, its first child, must also
        // match the title.
        ViewGroup row = DealTest.page(main, TabUserFragment.class).getView().findViewById(R.id.rl_mall);
        row.performClick();
        MallActivity mall = next(main, MallActivity.class);
        String title = DealTest.text(mall, R.id.navigation_title);
        assertEquals(((TextView) bt).getText().toString(), title);
        assertEquals(((TextView) row.getChildAt(0)).getText().toString(), title);

        RecyclerView list = mall.findViewById(R.id.rv_mall);
        // The first page holds 6 items; scrolling to the end adds 2 more, for 8.
        waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        assertEquals(Arrays.asList("5元代金券", "10元代金券"), names(list).subList(0, 2));
        // The first item's excerpt shows its price in points.
        assertEquals("50积分", texts(list, R.id.tv_game_excerpt).get(0));
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
    }
}
