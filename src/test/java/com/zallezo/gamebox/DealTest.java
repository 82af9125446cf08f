/*
 * Robolectric tests that drive the deal tab, a deal's detail and the service pages against the
 * GameBoxServer held by the base class. The server is stopped and restarted to test failed loads.
 * Static helpers poll the main looper until a condition holds, read row texts, scroll lists and
 * follow the intents of started activities; GameDetailsTest reuses text. Each test first resets
 * MyApplication's static login fields, which all tests share.
 */
package com.zallezo.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallezo.gamebox.fragment.DealFragment;
import com.zallezo.gamebox.stub.GameBoxServer;
import com.zallezo.gamebox.ui.DealDetailActivity;
import com.zallezo.gamebox.ui.DealServiceActivity;
import com.zallezo.gamebox.ui.DealServiceDetailActivity;
import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.ui.ServiceActivity;
import com.zallezo.gamebox.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Account trading: MainActivity's deal tab, a deal's detail, the service pages of a game's detail. */
public class DealTest extends ServerTest {

    /** Like waitFor, but lets the looper clock run, so layout frames and delayed posts happen. */
    static void settle(Callable<Boolean> condition) throws Exception {
        // Polls for up to 15 seconds. Each round advances the paused looper clock by 20 ms,
        // running due posts and frames, and then checks; the 10 ms sleep gives other threads time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // Reached only when the deadline passes without the condition turning true.
        fail("timed out waiting");
    }

    /** The texts of one view id in the rows the list shows. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows not laid out are missing and indexes follow
        // child order, not adapter position.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Shows the list's last row and waits for a load-more it starts. */
    static void scrollToEnd(RecyclerView list) throws Exception {
        // The last index is count minus 1, for example 5 for six rows. The 100 ms idle runs the
        // layout and any posted load.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Binds the last row again, as scrolling back down to it does. */
    static void lastRowAgain(RecyclerView list) {
        // Used after a failed load, when the last row is already on screen and scrolling to it
        // would not bind it again.
        list.getAdapter().notifyItemChanged(list.getAdapter().getItemCount() - 1);
    }

    static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        // Returns the first added fragment of the type and throws when none matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not found");
    }

    /** Clicks a bottom tab (the pages have views with the same ids). */
    static void tab(MainActivity activity, int id) {
        ((ViewGroup) activity.findViewById(R.id.ll_game).getParent()).findViewById(id).performClick();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next start intent recorded by the shadow, checks its target class, then builds
        // the activity through setup (create, start, resume, visible).
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Before
    public void session() {
        // Keeps one test's login from leaking into the next.
        MyApplication.isLogined = false;
        MyApplication.id = "";
        MyApplication.username = "";
    }

    private RecyclerView dealList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab clicked here is the one whose page is DealFragment.
        tab(activity, R.id.ll_gift);
        return (RecyclerView) page(activity, DealFragment.class).getView().findViewById(R.id.fragment_deal);
    }

    @Test
    public void dealTabListsAndPagesDealsAndOpensADeal() throws Exception {
        final RecyclerView list = dealList();
        settle(() -> list.getChildCount() > 0);
        // Newest open deal first, six to a page.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("龙城霸业", "西游降魔"), texts(list, R.id.tv_game_name).subList(0, 2));
        assertEquals(Arrays.asList("¥320", "¥45"), texts(list, R.id.tv_deal_money).subList(0, 2));

        // A page that fails is told, and the next scroll asks for it again.
        server.stop();
        // With the server down, reaching the end starts a load that fails and shows a toast.
        scrollToEnd(list);
        PhoneLoginTest.toastSays("网络错误");
        // Reassigning keeps the base class's server field on the running instance.
        server = GameBoxServer.start();
        // Rebinding the last row asks for page two again, and one more deal arrives, making seven.
        lastRowAgain(list);
        settle(() -> list.getAdapter().getItemCount() == 7);
        scrollToEnd(list);
        List<String> money = texts(list, R.id.tv_deal_money);
        assertEquals("¥128", money.get(money.size() - 1));

        list.scrollToPosition(0);
        settle(() -> texts(list, R.id.tv_deal_money).get(0).equals("¥320"));
        list.getChildAt(0).performClick();
        // The row opens the detail for a result, with the deal id 7 and request code 10.
        ShadowActivity.IntentForResult started = shadowOf((Activity) list.getContext()).getNextStartedActivityForResult();
        assertEquals(DealDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("7", started.intent.getStringExtra("transaction_id"));
        assertEquals(10, started.requestCode);
        DealDetailActivity detail = Robolectric.buildActivity(DealDetailActivity.class, started.intent).setup().get();
        assertEquals("交易详情", text(detail, R.id.navigation_title));
        // The title arrives asynchronously, so the other fields are read after it.
        waitFor(() -> text(detail, R.id.tv_deal_title).equals("VIP10法师号"));
        assertEquals(Arrays.asList("龙城霸业", "¥320", "区服：双线2服", "上架时间：2024-06-08 15:00"), Arrays.asList(text(detail, R.id.tv_deal_game),
                text(detail, R.id.tv_deal_money), text(detail, R.id.tv_deal_server), text(detail, R.id.tv_deal_time)));
    }

    @Test
    public void aGamesDealListKeepsItsOwnGame() throws Exception {
        // Created before MainActivity, which then builds its own all-games DealFragment. The test
        // checks this list still holds only its own game.
        Fragment own = DealFragment.getInstance("龙城霸业");
        // MainActivity makes its own deal list (all games) after this one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow adds the fragment at once, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, own).commitNow();
        final RecyclerView list = (RecyclerView) own.getView().findViewById(R.id.fragment_deal);
        settle(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList("龙城霸业", "龙城霸业"), texts(list, R.id.tv_game_name));
    }

    @Test
    public void gameDetailOpensTheServicePagesWhenLoggedIn() throws Exception {
        MyApplication.isLogined = true;
        MyApplication.id = "1";
        MyApplication.username = "player01";
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // startSelf only records an intent on home; next() builds the detail from it.
        GameDetailsActivity.startSelf(home, "1", "1");
        GameDetailsActivity game = next(home, GameDetailsActivity.class);
        game.findViewById(R.id.gamedetail_iv_comment).performClick();
        DealServiceActivity service = next(game, DealServiceActivity.class);
        assertEquals("客服中心", text(service, R.id.navigation_title));

        // Row ids and titles share indexes: row i opens the help page titled titles[i].
        int[] rows = {R.id.service_1_root, R.id.service_2_root, R.id.service_3_root, R.id.service_4_root};
        String[] titles = {"返利帮助", "充值帮助", "账户安全", "其他帮助"};
        for (int i = 0; i < rows.length; i++) {
            service.findViewById(rows[i]).performClick();
            DealServiceDetailActivity help = next(service, DealServiceDetailActivity.class);
            assertEquals(titles[i], text(help, R.id.toolbar_title));
            for (int j = 0; j < rows.length; j++) {
                // The help page shows only the chosen row and hides the other three.
                assertEquals(i == j ? View.VISIBLE : View.GONE, help.findViewById(rows[j]).getVisibility());
            }
            help.findViewById(R.id.toolbar_image_left).performClick();
            assertTrue(help.isFinishing());
        }
        // Both the contact text and the hint row open ServiceActivity.
        service.findViewById(R.id.contact_text_right).performClick();
        assertEquals("联系客服", text(next(service, ServiceActivity.class), R.id.navigation_title));
        service.findViewById(R.id.server_rl_hint).performClick();
        next(service, ServiceActivity.class);
        service.findViewById(R.id.tv_back).performClick();
        assertTrue(service.isFinishing());

        MyApplication.isLogined = false;
        game.findViewById(R.id.gamedetail_iv_comment).performClick();
        next(game, LoginActivity.class);
    }

    @Test
    public void dealListLoadsEveryPageAndShowsTheEmptyImage() throws Exception {
        // This edits the server's live data; saved is put back in finally so later tests see the
        // original deals.
        JsonArray deals = server.data().getAsJsonArray("deals");
        JsonArray saved = deals.deepCopy();
        try {
            // 14 open deals: three pages.
            for (JsonElement e : saved) {
                JsonObject copy = e.getAsJsonObject().deepCopy();
                // The "1" prefix keeps ids unique, so 7 becomes 17, and the first four characters
                // of time are replaced, so each copy is a separate deal.
                copy.addProperty("id", "1" + copy.get("id").getAsString());
                copy.addProperty("time", "2023" + copy.get("time").getAsString().substring(4));
                deals.add(copy);
            }
            final RecyclerView list = dealList();
            settle(() -> list.getChildCount() > 0);
            // Each scroll to the end loads one more page. The 14 deals, in pages of six, go 6, 12,
            // 14.
            for (final int count : new int[]{12, 14}) {
                scrollToEnd(list);
                settle(() -> list.getAdapter().getItemCount() == count);
            }
            // One more scroll asks past the last page. settle(() -> true) runs a single idle
            // round, and the count must stay 14.
            scrollToEnd(list);
            settle(() -> true);
            assertEquals(14, list.getAdapter().getItemCount());
            assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.deal_noresuorce).getVisibility());

            // Empties the array in place, because the server reads this same object.
            while (deals.size() > 0) {
                deals.remove(0);
            }
            // A new MainActivity then loads no deals, so the empty image shows and the adapter has
            // no rows.
            final RecyclerView empty = dealList();
            final View image = ((View) empty.getParent()).findViewById(R.id.deal_noresuorce);
            settle(() -> image.getVisibility() == View.VISIBLE);
            assertEquals(0, empty.getAdapter().getItemCount());
        } finally {
            // add with an existing key replaces the emptied array with the saved copy.
            server.data().add("deals", saved);
        }
    }
}
