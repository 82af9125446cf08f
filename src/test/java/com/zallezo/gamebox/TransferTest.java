/*
 * Tests the game-transfer screen opened from the home page's transfer button: paging, search, the
 * detail form, the records tab, pull-to-refresh and recovery after a stopped server. Before each
 * test three extra games are marked for transfer in the server's data, player01 is made the
 * logged-in user through MyApplication's static fields, and the screen is opened and waited on
 * until its first rows appear; after each test the marks are removed. The helpers barrier, search,
 * pull and records each wrap a step several tests repeat, and the tests depend on the shared
 * server data being restored, as the application test does for its transfers array.
 */
package com.zallezo.gamebox;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zallezo.gamebox.domain.TransferGameRecordModel;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.stub.GameBoxServer;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.ui.TransGameDetailActivity;
import com.zallezo.gamebox.ui.TransferActivity;
import com.zallezo.gamebox.util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Game transfer: TransferActivity as the home page's transfer button opens it. */
public class TransferTest extends ServerTest {

    // Games the data set does not mark for transfer; marked here, they make a second page.
    private static final String[] EXTRA = {"4", "6", "8"};

    /**
     * Set in open() before every test and used by all the tests and helpers below.
     */
    private TransferActivity transfer;
    private RecyclerView zone;

    private static void mark(boolean on) {
        // The tests change the server's games in place, so the next page requests see the marks.
        for (JsonElement e : server.data().getAsJsonArray("games")) {
            if (Arrays.asList(EXTRA).contains(e.getAsJsonObject().get("id").getAsString())) {
                if (on) {
                    e.getAsJsonObject().addProperty("transfer", "1");
                } else {
                    // Removing the property, rather than setting another value, returns the games
                    // to the data set's unmarked state.
                    e.getAsJsonObject().remove("transfer");
                }
            }
        }
    }

    @Before
    public void open() throws Exception {
        // Marking comes before the screen opens, because its first page is requested when it
        // opens.
        mark(true);
        MyApplication.isLogined = true;
        MyApplication.id = "1";
        MyApplication.username = "player01";
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The transfer button may not exist right after setup, so the looper is pumped until it
        // does.
        waitFor(() -> activity.findViewById(R.id.main_img_transfer) != null);
        activity.findViewById(R.id.main_img_transfer).performClick();
        transfer = DealTest.next(activity, TransferActivity.class);
        zone = (RecyclerView) transfer.findViewById(R.id.fragment_transfer_rv);
        DealTest.settle(() -> zone.getChildCount() > 0);
    }

    @After
    public void unmark() {
        mark(false);
    }

    /** Waits for the answer to a request sent now, so the app's earlier ones have been answered too. */
    private static void barrier() throws Exception {
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read.
        final boolean[] answered = {false};
        NetWork.getInstance().requestTransferRecordGame(new OkHttpClientManager.ResultCallback<TransferGameRecordModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failure counts as an answer too; the flag only shows the request has come
                // back.
                answered[0] = true;
            }

            @Override
            public void onResponse(TransferGameRecordModel response) {
                answered[0] = true;
            }
        });
        waitFor(() -> answered[0]);
        DealTest.settle(() -> true);
    }

    /** Searches and waits until the rows show the given names. */
    private void search(String keyword, String... names) throws Exception {
        EditText field = (EditText) transfer.findViewById(R.id.etSearch);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The rows can match before a late reply lands, so barrier runs next and the count is
        // checked again afterwards to catch rows a later reply added.
        DealTest.settle(() -> DealTest.texts(zone, R.id.tv_game_name).equals(Arrays.asList(names)));
        barrier();
        assertEquals(names.length, zone.getAdapter().getItemCount());
    }

    /** A pull gesture shows the spinner and ends in the layout's listener (its animation does not run here). */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // The spinner is set by hand because the gesture's animation does not run here; tests
        // later check that the refresh clears it.
        layout.setRefreshing(true);
        // The listener the screen registered is kept in a private field with no getter, so it is
        // read by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private RecyclerView records() {
        transfer.findViewById(R.id.transfer_rl_record).performClick();
        // Clicking the records tab must move the pager to page 1; otherwise the lookup below would
        // not find the records list.
        assertEquals(1, ((ViewPager) transfer.findViewById(R.id.fragment_tab_viewpager)).getCurrentItem());
        return (RecyclerView) transfer.findViewById(R.id.fragment_record_recycleView);
    }

    @Test
    public void transferZonePagesSearchesAndShowsRecords() throws Exception {
        // The first page holds 6 rows; scrolling to the end then brings the count to 8.
        assertEquals(6, zone.getAdapter().getItemCount());
        assertEquals(Arrays.asList("龙城霸业", "仙剑奇缘", "三国战神"), DealTest.texts(zone, R.id.tv_game_name).subList(0, 3));
        // The last row asks for the next page (two seconds later).
        DealTest.scrollToEnd(zone);
        DealTest.settle(() -> zone.getAdapter().getItemCount() == 8);
        DealTest.scrollToEnd(zone);
        assertEquals("蜀山剑侠", DealTest.texts(zone, R.id.tv_game_name).get(zone.getChildCount() - 1));

        zone.scrollToPosition(0);
        DealTest.settle(() -> DealTest.texts(zone, R.id.tv_game_name).get(0).equals("龙城霸业"));
        zone.getChildAt(0).performClick();
        Intent detail = shadowOf(transfer).getNextStartedActivity();
        assertEquals(TransGameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row, 龙城霸业, carries gid "1" into the detail screen.
        assertEquals("1", detail.getStringExtra("gid"));

        search("霸业", "龙城霸业");

        final RecyclerView records = records();
        DealTest.settle(() -> records.getChildCount() == 2);
        assertEquals(Arrays.asList("仙剑奇缘", "西游降魔"), DealTest.texts(records, R.id.tv_game_name));
        assertEquals(Arrays.asList("2024-06-02 10:00", "2024-06-06 16:30"), DealTest.texts(records, R.id.tv_record_time));
    }

    @Test
    public void applyingToTransferAGameListsItUnderRecords() throws Exception {
        // The application adds an entry to the server's transfers array, which the records test
        // expects to hold two entries, so a deep copy is kept and put back in finally.
        JsonArray saved = server.data().getAsJsonArray("transfers").deepCopy();
        try {
            zone.getChildAt(0).performClick();
            final TransGameDetailActivity detail = DealTest.next(transfer, TransGameDetailActivity.class);
            waitFor(() -> DealTest.text(detail, R.id.tv_trans_game).equals("龙城霸业"));
            assertTrue(DealTest.text(detail, R.id.tv_trans_terms).startsWith("原游戏累计充值满100元可申请"));
            View form = detail.getWindow().getDecorView();
            PhoneLoginTest.type(form, R.id.et_trans_server, "双线1服");
            PhoneLoginTest.type(form, R.id.et_trans_role_id, "10086");
            form.findViewById(R.id.btn_trans_apply).performClick();
            // With the role name still empty the form is refused by a toast and nothing is sent.
            PhoneLoginTest.toastSays("请填写区服、角色ID和角色名");
            PhoneLoginTest.type(form, R.id.et_trans_role_name, "战神");
            form.findViewById(R.id.btn_trans_apply).performClick();
            PhoneLoginTest.toastSays("转游申请已提交");

            final RecyclerView records = records();
            DealTest.settle(() -> records.getChildCount() == 3);
            // The new application appears after the two existing records.
            assertEquals(Arrays.asList("仙剑奇缘", "西游降魔", "龙城霸业"), DealTest.texts(records, R.id.tv_game_name));
        } finally {
            server.data().add("transfers", saved);
        }
    }

    @Test
    public void pullToRefreshStartsAgainFromTheFirstPage() throws Exception {
        DealTest.scrollToEnd(zone);
        DealTest.settle(() -> zone.getAdapter().getItemCount() == 8);
        // The last row asks once more: there is no page 3, so load-more ends.
        DealTest.scrollToEnd(zone);
        // Three idle seconds cover the two-second delay before the page request, so the last ask
        // has run before the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pull((SwipeRefreshLayout) transfer.findViewById(R.id.refresh_layout));
        DealTest.settle(() -> zone.getAdapter().getItemCount() == 6);
        // barrier makes sure no page reply still in flight adds rows after the refresh has reset
        // the list to 6.
        barrier();
        assertEquals(6, zone.getAdapter().getItemCount());
        zone.scrollToPosition(0);
        DealTest.settle(() -> DealTest.texts(zone, R.id.tv_game_name).get(0).equals("龙城霸业"));
        // Paging works again after the refresh.
        DealTest.scrollToEnd(zone);
        DealTest.settle(() -> zone.getAdapter().getItemCount() == 8);
    }

    @Test
    public void failedRequestsAreToldAndAskedAgain() throws Exception {
        // With the server stopped, the page request that the scroll triggers fails and shows the
        // network-error toast.
        server.stop();
        DealTest.scrollToEnd(zone);
        DealTest.settle(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // The page that failed comes once the server answers again.
        server = GameBoxServer.start();
        mark(true);
        // The failed page comes only when the last row asks again.
        DealTest.lastRowAgain(zone);
        DealTest.settle(() -> zone.getAdapter().getItemCount() == 8);

        server.stop();
        // Clearing the toast history makes the check below wait for a new error toast rather than
        // the earlier one.
        ShadowToast.reset();
        EditText field = (EditText) transfer.findViewById(R.id.etSearch);
        field.setText("霸业");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        DealTest.settle(() -> zone.getChildCount() == 0 && "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) transfer.findViewById(R.id.refresh_layout);
        pull(layout);
        // A refresh that fails still has to end the spinner, or a later pull could not be told
        // apart.
        DealTest.settle(() -> !layout.isRefreshing());
        server = GameBoxServer.start();
        mark(true);
        pull(layout);
        DealTest.settle(() -> zone.getAdapter().getItemCount() == 6 && !layout.isRefreshing());
    }
}
