/*
 * Opens AllGameActivity on page 2 from a bare activity and checks its lists against the stub
 * server in turn: new, all games with category tabs and a second page, one category, and hot.
 * Helpers find a page's RecyclerView by fragment class among the child fragments of the
 * fl_all_game fragment, then wait on the adapter count together with the first row's name. The
 * server is finally stopped to check failed refreshes, and it is restarted in a finally block so
 * later tests find it running.
 */
package com.zallezo.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallezo.gamebox.fragment.AllGameFragment;
import com.zallezo.gamebox.fragment.GameFragment;
import com.zallezo.gamebox.fragment.HotGameFragment;
import com.zallezo.gamebox.fragment.NewGameFragment;
import com.zallezo.gamebox.stub.GameBoxServer;
import com.zallezo.gamebox.ui.AllGameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The game lists of AllGameActivity (all with a category and a second page, hot, new). */
public class GameListTest extends ServerTest {

    /** The names in the rows a list shows. */
    static List<String> names(RecyclerView list) {
        // Reads only attached child views, so rows scrolled off screen are left out; where the
        // full size matters, the tests compare getItemCount instead.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_game_name)).getText().toString());
        }
        return names;
    }

    static RecyclerView list(AllGameActivity activity, Class<?> page) {
        Fragment games = activity.getSupportFragmentManager().findFragmentById(R.id.fl_all_game);
        for (Fragment f : games.getChildFragmentManager().getFragments()) {
            // Compares exact classes, so a subclass of the requested page is not matched.
            if (f.getClass() == page) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_newserver);
            }
        }
        // Fails the test outright rather than returning null when no child fragment has that
        // class.
        throw new AssertionError("no page " + page);
    }

    static void waitForRows(final RecyclerView list, final int count, final String first) throws Exception {
        // Checking the first name as well as the count keeps a list that still shows an earlier
        // category with the same count, such as 6 rows, from passing early.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && !names(list).isEmpty() && names(list).get(0).equals(first));
    }

    @Test
    public void allWithCategoryAndSecondPageHotAndNew() throws Exception {
        // The home page's "more" of its new list opens page 2 (new games).
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AllGameActivity.startself(home, "0", 2);
        Intent intent = shadowOf(home).getNextStartedActivity();
        AllGameActivity activity = Robolectric.buildActivity(AllGameActivity.class, intent).setup().get();
        // viewPager is a static field read directly; the 2 passed to startself is the index
        // expected to become current.
        waitFor(() -> GameFragment.viewPager.getCurrentItem() == 2);
        RecyclerView newList = list(activity, NewGameFragment.class);
        waitForRows(newList, 6, "暗黑魔域");
        assertEquals(Arrays.asList("暗黑魔域", "蜀山剑侠", "仙剑奇缘", "忍者风云"), names(newList).subList(0, 4));

        // All games: one tab per category, "全部" first and selected.
        activity.findViewById(R.id.ll_1).performClick();
        RecyclerView all = list(activity, AllGameFragment.class);
        // The tab layout is looked up two parents above the list; 5 tabs means 全部 plus four
        // others.
        final TabLayout tabs = (TabLayout) ((ViewGroup) all.getParent().getParent()).findViewById(R.id.recycler_tab_layout);
        waitFor(() -> tabs.getTabCount() == 5);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("角色扮演", tabs.getTabAt(1).getText());
        waitForRows(all, 6, "龙城霸业");
        // Scrolling to the last row asks for the second page (after the list's 2 s delay).
        all.scrollToPosition(5);
        // The always-true wait sits between the scroll and advancing the main looper by 2 s, so
        // that the scroll is handled before the delayed load is released.
        waitFor(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 12 rows is two pages of 6.
        waitFor(() -> all.getAdapter().getItemCount() == 12);
        all.scrollToPosition(11);
        waitFor(() -> names(all).contains("屠龙霸业"));

        // A category tab shows that category's games only.
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        waitForRows(all, 5, "龙城霸业");
        assertEquals(Arrays.asList("龙城霸业", "仙剑奇缘", "神魔传说", "蜀山剑侠"), names(all).subList(0, 4));

        // Hot: most downloaded first.
        activity.findViewById(R.id.ll_2).performClick();
        // ll_2 selects pager index 1 right away, so the index is checked without waiting.
        assertEquals(1, GameFragment.viewPager.getCurrentItem());
        RecyclerView hot = list(activity, HotGameFragment.class);
        waitForRows(hot, 6, "龙城霸业");
        assertEquals(Arrays.asList("龙城霸业", "仙剑奇缘", "三国战神", "忍者风云"), names(hot).subList(0, 4));

        // A pull to refresh that fails stops the spinner, and the emptied list shows no rows.
        server.stop();
        try {
            for (RecyclerView rows : Arrays.asList(all, hot)) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) rows.getParent();
                TransferTest.pull(layout);
                waitFor(() -> !layout.isRefreshing());
                assertEquals(new ArrayList<String>(), names(rows));
            }
        } finally {
            // Restarts the shared server even when an assertion above has failed, so the next test
            // does not find it stopped.
            server = GameBoxServer.start();
        }
    }
}
