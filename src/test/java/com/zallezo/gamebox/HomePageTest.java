/*
 * Compares the home page's tabs with the stub server's JSON data. Helpers derive expected names
 * from the "games" array by kind, by flag or by a sorted key, and read row names, banner page
 * counts and launched intents from the screen. The tests cover the BT page's banner, rebate
 * marquee and lists; hiding tabs the server switches off; the other tab pages; a reload after
 * detach and attach that adds no duplicates; and lazy loading on first show. Because the tests
 * edit the shared server data in place, @After sets all four tab switches back to "1".
 */
package com.zallezo.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallezo.gamebox.fragment.ChildDiscountFragment;
import com.zallezo.gamebox.fragment.ChildGMGameFragment;
import com.zallezo.gamebox.fragment.ChildH5GameFragment;
import com.zallezo.gamebox.fragment.ChildStandAloneFragment;
import com.zallezo.gamebox.fragment.ChildTabBtFragment;
import com.zallezo.gamebox.fragment.GMFragment;
import com.zallezo.gamebox.fragment.TabMainFragment;
import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.zallezo.gamebox.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends ServerTest {

    @After
    public void showAllTabs() {
        // Puts every switch back to "1", since a test turns some off in the shared server data and
        // the change would otherwise remain for later tests.
        for (String flag : new String[]{"zkgame", "h5game", "djgame", "gmgame"}) {
            server.data().getAsJsonObject("switches").addProperty(flag, "1");
        }
    }

    // ------------------------------------------------------------ the server's data

    private static List<JsonObject> games(String kind) {
        // Keeps the server's games whose "kind" equals the given kind, in data order; a game
        // without a kind field would make get return null and throw.
        return StreamSupport.stream(server.data().getAsJsonArray("games").spliterator(), false)
                .map(JsonElement::getAsJsonObject)
                .filter(g -> g.get("kind").getAsString().equals(kind))
                .collect(Collectors.toList());
    }

    private static JsonObject byId(String array, JsonElement id) {
        for (JsonElement e : server.data().getAsJsonArray(array)) {
            // JsonElement equality also compares types, so a string "3" does not match a number 3;
            // callers pass ids taken unchanged from other records.
            if (e.getAsJsonObject().get("id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        // Returns null when no record has the id, and the callers chain get on the result.
        return null;
    }

    private static List<String> names(List<JsonObject> games) {
        return games.stream().map(g -> g.get("gamename").getAsString()).collect(Collectors.toList());
    }

    /** The games of a kind whose flag is "1", in data order. */
    private static List<JsonObject> flaggedGames(String kind, String flag) {
        // The flag must be present and equal to the string "1"; a missing flag or any other value
        // leaves the game out.
        return games(kind).stream().filter(g -> g.has(flag) && g.get(flag).getAsString().equals("1"))
                .collect(Collectors.toList());
    }

    private static List<String> flagged(String kind, String flag) {
        return names(flaggedGames(kind, flag));
    }

    /** Names of the games of a kind, highest key first, at most limit. */
    private static List<String> top(String kind, String key, int limit) {
        List<JsonObject> list = games(kind);
        // downloadnum is zero-padded to 12 digits so that strings order as numbers; for example 95
        // becomes "000000000095" and sorts below 1200, "000000001200". Other keys such as date
        // compare as plain strings, and reversed puts the highest first.
        list.sort(Comparator.comparing((JsonObject g) -> key.equals("downloadnum")
                ? String.format("%012d", g.get(key).getAsLong()) : g.get(key).getAsString()).reversed());
        // Keeps at most limit names, or the whole list when it is shorter.
        return names(list.subList(0, Math.min(limit, list.size())));
    }

    // ------------------------------------------------------------ the screen

    private static List<String> rowNames(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_game_name)).getText().toString());
        }
        return texts;
    }

    private static ViewPager bannerPager(View page) {
        // The banner's ViewPager is taken as the first child of the cb_tab view.
        return (ViewPager) ((ViewGroup) page.findViewById(R.id.cb_tab)).getChildAt(0);
    }

    private static int bannerPages(View page) {
        ViewPager pager = bannerPager(page);
        // Reads 0 while no adapter is set, which is how a page that has not loaded yet shows.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** The page of exactly this class among the fragments of the manager (null before it has any), once its view exists. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(List<Fragment> fragments, Class<T> type) {
        // A null list counts as empty; both the exact class and an existing view are required, so
        // a page whose view is gone is skipped.
        for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (f.getClass() == type && f.getView() != null) {
                return (T) f;
            }
        }
        return null;
    }

    private static TabMainFragment home(MainActivity activity) throws Exception {
        // Waits for the home fragment and then for its BT child page to have a view, so callers
        // can read BT views at once.
        waitFor(() -> page(activity.getSupportFragmentManager().getFragments(), TabMainFragment.class) != null);
        TabMainFragment home = page(activity.getSupportFragmentManager().getFragments(), TabMainFragment.class);
        waitFor(() -> page(home.getChildFragmentManager().getFragments(), ChildTabBtFragment.class) != null);
        return home;
    }

    private static <T extends Fragment> View pageView(TabMainFragment home, Class<T> type) {
        return page(home.getChildFragmentManager().getFragments(), type).getView();
    }

    private static Intent nextStarted(Activity activity, Class<?> type) {
        Intent intent;
        // Drains the recorded intents in order, discarding those for other activities, until one
        // matches; it returns null when none match, and the skipped intents are lost.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    // ------------------------------------------------------------ tests

    @Test
    public void theBtPageShowsTheServersGames() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bt = pageView(home(activity), ChildTabBtFragment.class);

        // The banner has one page per slide-flagged BT game, and clicking its first page opens
        // details with the first such game's gid.
        waitFor(() -> bannerPages(bt) == flagged("bt", "slide").size());
        bannerPager(bt).getChildAt(0).performClick();
        assertEquals(flaggedGames("bt", "slide").get(0).get("id").getAsString(),
                nextStarted(activity, GameDetailsActivity.class).getStringExtra("gid"));

        JsonObject rebate = server.data().getAsJsonArray("rebates").get(0).getAsJsonObject();
        // The expected marquee line fills main_rebate with the first rebate's user nickname, its
        // game name and its money, found by the rebate's uid and gid.
        String line = activity.getString(R.string.main_rebate,
                byId("users", rebate.get("uid")).get("nickname").getAsString(),
                byId("games", rebate.get("gid")).get("gamename").getAsString(), rebate.get("money").getAsString());
        TextView marquee = bt.findViewById(R.id.main_test);
        waitFor(() -> marquee.getText().toString().equals(line));
        // Clicking the message area opens the rebate's game.
        bt.findViewById(R.id.ll_message_course).performClick();
        assertEquals(rebate.get("gid").getAsString(), nextStarted(activity, GameDetailsActivity.class).getStringExtra("gid"));

        RecyclerView recommended = bt.findViewById(R.id.boutique_recommend_rv);
        waitFor(() -> rowNames(recommended).equals(flagged("bt", "recommend")));

        RecyclerView editor = bt.findViewById(R.id.editor_recommend_rv);
        // Only the first 6 editor-flagged games are expected on the first page; subList throws if
        // fewer than 6 are flagged.
        List<String> editorPage = flagged("bt", "editor").subList(0, 6);
        waitFor(() -> rowNames(editor).size() >= editorPage.size());
        List<String> editorRows = rowNames(editor);
        // The first ad is spliced in after the fifth row when the ads arrived first.
        if (editorRows.size() > editorPage.size()) {
            assertEquals(flagged("bt", "ad").get(0), editorRows.remove(5));
        }
        assertEquals(editorPage, editorRows);

        RecyclerView lists = bt.findViewById(R.id.newest_game_rv);
        // The default list is the six newest by date; the hot tab re-sorts the same list by
        // downloadnum, and the booking tab shows every booking-flagged game with no limit.
        waitFor(() -> rowNames(lists).equals(top("bt", "date", 6)));
        bt.findViewById(R.id.main_rl_hotgame).performClick();
        waitFor(() -> rowNames(lists).equals(top("bt", "downloadnum", 6)));
        bt.findViewById(R.id.main_rl_yygame).performClick();
        waitFor(() -> rowNames(lists).equals(flagged("bt", "booking")));
    }

    @Test
    public void theTabBarHidesThePagesTheServerSwitchesOff() throws Exception {
        // Both switches are turned off before the activity is built, so the tab bar is made
        // without them.
        server.data().getAsJsonObject("switches").addProperty("h5game", "0");
        server.data().getAsJsonObject("switches").addProperty("gmgame", "0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabMainFragment home = home(activity);
        View tabBar = home.getView().findViewById(R.id.tabbar);
        int[] tabs = {R.id.tab_ll_1, R.id.tab_ll_2, R.id.tab_ll_3, R.id.tab_ll_4, R.id.tab_ll_5};
        int[] labels = {R.id.tab_tv_1, R.id.tab_tv_2, R.id.tab_tv_3, R.id.tab_tv_4, R.id.tab_tv_5};
        List<String> shown = new ArrayList<>();
        // Collects the labels of the visible tabs in layout order, so the three remaining tabs
        // must appear in that order.
        for (int i = 0; i < tabs.length; i++) {
            if (tabBar.findViewById(tabs[i]).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) tabBar.findViewById(labels[i])).getText().toString());
            }
        }
        assertEquals(Arrays.asList("BT", "折扣", "破解"), shown);

        ViewPager pager = home.getView().findViewById(R.id.main_fragment_vp);
        // With two pages off, the pager has 3 pages, and the third visible tab, tab_ll_3, selects
        // index 2, the stand-alone page.
        assertEquals(3, pager.getAdapter().getCount());
        tabBar.findViewById(R.id.tab_ll_3).performClick();
        waitFor(() -> true);
        assertEquals(2, pager.getCurrentItem());
        View alone = pageView(home, ChildStandAloneFragment.class);
        waitFor(() -> bannerPages(alone) == flagged("alone", "slide").size());
        // The switched-off pages have no fragment with a view.
        assertNull(page(home.getChildFragmentManager().getFragments(), ChildH5GameFragment.class));
        assertNull(page(home.getChildFragmentManager().getFragments(), ChildGMGameFragment.class));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp") // tall enough to show every row of these lists
    public void theOtherHomePagesShowTheirGames() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabMainFragment home = home(activity);
        View tabBar = home.getView().findViewById(R.id.tabbar);

        // Each tab click is followed by a wait for that page's banner, so every page must load its
        // own data when shown; the h5 and stand-alone lists are the top 6 by downloadnum, and the
        // GM list shows every gm game in data order.
        tabBar.findViewById(R.id.tab_ll_2).performClick();
        View discount = pageView(home, ChildDiscountFragment.class);
        waitFor(() -> bannerPages(discount) == flagged("discount", "slide").size());

        tabBar.findViewById(R.id.tab_ll_3).performClick();
        View h5 = pageView(home, ChildH5GameFragment.class);
        waitFor(() -> bannerPages(h5) == flagged("h5", "slide").size());
        waitFor(() -> rowNames(h5.findViewById(R.id.editor_recommend_rv)).equals(top("h5", "downloadnum", 6)));

        tabBar.findViewById(R.id.tab_ll_4).performClick();
        ChildGMGameFragment gm = page(home.getChildFragmentManager().getFragments(), ChildGMGameFragment.class);
        // The GM page holds its own child fragments, and its game list lives in the GMFragment
        // child.
        waitFor(() -> page(gm.getChildFragmentManager().getFragments(), GMFragment.class) != null);
        View gmGames = page(gm.getChildFragmentManager().getFragments(), GMFragment.class).getView();
        waitFor(() -> rowNames(gmGames.findViewById(R.id.rv_newserver)).equals(names(games("gm"))));

        tabBar.findViewById(R.id.tab_ll_5).performClick();
        View alone = pageView(home, ChildStandAloneFragment.class);
        waitFor(() -> bannerPages(alone) == flagged("alone", "slide").size());
        waitFor(() -> rowNames(alone.findViewById(R.id.editor_recommend_rv)).equals(top("alone", "downloadnum", 6)));
    }

    /** A page whose view is made again (detached and attached, as a pager does) loads again. */
    @Test
    public void theBtPageLoadedAgainShowsEachGameOnce() throws Exception {
        // Waits until the first load has filled both lists before the page is detached.
        TabMainFragment home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        ChildTabBtFragment page = page(home.getChildFragmentManager().getFragments(), ChildTabBtFragment.class);
        waitFor(() -> rowNames(page.getView().findViewById(R.id.editor_recommend_rv)).size() >= 6
                && rowNames(page.getView().findViewById(R.id.boutique_recommend_rv)).equals(flagged("bt", "recommend")));
        // Detaching and attaching with commitNow recreates the page's view on the same fragment
        // instance, which makes it load again.
        home.getChildFragmentManager().beginTransaction().detach(page).commitNow();
        home.getChildFragmentManager().beginTransaction().attach(page).commitNow();
        View bt = page.getView();
        waitFor(() -> bannerPages(bt) > 0);
        // Allows 500 ms of wall-clock time for late responses of the second load to arrive before
        // the rows are counted.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);

        RecyclerView recommended = bt.findViewById(R.id.boutique_recommend_rv);
        // The adapter's item count includes rows off screen, so a duplicate anywhere in the list
        // would fail this.
        assertEquals(flagged("bt", "recommend").size(), recommended.getAdapter().getItemCount());
        List<String> editorRows = rowNames(bt.findViewById(R.id.editor_recommend_rv));
        // The same allowance for an ad spliced in at index 5 as in the first test.
        if (editorRows.size() > 6) {
            assertEquals(flagged("bt", "ad").get(0), editorRows.remove(5));
        }
        assertEquals(flagged("bt", "editor").subList(0, 6), editorRows);
    }

    /** LazyLoadFragment: a page loads when it is first shown in its pager, and only then. */
    @Test
    public void aPageLoadsWhenFirstShownAndOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabMainFragment home = home(activity);
        View tabBar = home.getView().findViewById(R.id.tabbar);
        View bt = pageView(home, ChildTabBtFragment.class);
        View discount = pageView(home, ChildDiscountFragment.class);
        waitFor(() -> bannerPages(bt) > 0);
        // The discount page exists beside the BT page but has not loaded.
        assertNull(bannerPager(discount).getAdapter());

        tabBar.findViewById(R.id.tab_ll_2).performClick();
        waitFor(() -> bannerPages(discount) > 0);
        // The adapters are kept so that, after switching away and back, assertSame shows that
        // neither page built a new one, meaning neither loaded again.
        Object discountBanner = bannerPager(discount).getAdapter();
        Object btEditor = ((RecyclerView) bt.findViewById(R.id.editor_recommend_rv)).getAdapter();
        tabBar.findViewById(R.id.tab_ll_1).performClick();
        waitFor(() -> true);
        tabBar.findViewById(R.id.tab_ll_2).performClick();
        waitFor(() -> true);
        // Confirms that the discount page is the visible one again before the adapters are
        // compared.
        assertTrue(page(home.getChildFragmentManager().getFragments(), ChildDiscountFragment.class).getUserVisibleHint());
        assertSame(discountBanner, bannerPager(discount).getAdapter());
        assertSame(btEditor, ((RecyclerView) bt.findViewById(R.id.editor_recommend_rv)).getAdapter());
    }
}
