/*
 * Checks gift claiming on a game's details page. Logged out, 领取 opens login; logged in, each gift
 * gives a different code, and a repeated claim returns the earlier code. An H5 game's gift is
 * claimed the same way, and all three codes must then appear under 我的礼包. Helpers wait for the gift
 * rows on the intro page and take the server's reply from the latest toast. Login is cleared
 * before and after the test.
 */
package com.zallezo.gamebox;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.zallezo.gamebox.ui.H5GameDetailActivity;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.ui.MyGiftActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 领取 on a game's gifts, and the codes under 我的礼包. */
public class GiftCodeTest extends ServerTest {

    /**
     * Runs both before and after, so neither a login left by another test nor this test's own
     * login carries over.
     */
    @Before
    @After
    public void loggedOut() {
        UserCentreTest.logout();
    }

    /** The intro page of a game's details once its gift rows show. */
    private static View gifts(Activity detail, int count) throws Exception {
        final View intro = GameDetailsTest.introPage(detail);
        waitFor(() -> GameDetailsTest.rows(intro, R.id.game_details_rvgift, R.id.tv_gift_name).size() == count);
        return intro;
    }

    private static View button(View intro, int row) {
        // row is a child index, so it only reaches rows that are laid out on screen.
        return ((RecyclerView) intro.findViewById(R.id.game_details_rvgift)).getChildAt(row).findViewById(R.id.btn_gift_get);
    }

    /** Clicks 领取 on a row and returns the server's answer the toast shows. */
    private static String claim(View intro, int row) throws Exception {
        // Clears old toasts first, so the wait below sees the toast for this click and not an
        // earlier one.
        ShadowToast.reset();
        button(intro, row).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String code(String answer) {
        // The full answer is the failure message, so an unexpected reply is shown; "领取成功，礼包码：X"
        // yields "X".
        assertTrue(answer, answer.startsWith("领取成功，礼包码："));
        return answer.substring("领取成功，礼包码：".length());
    }

    @Test
    public void eachGiftGivesTheUserOneCodeListedUnderMyGifts() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GameDetailsActivity.startSelf(home, "1", "1");
        GameDetailsActivity game = GameDetailsTest.open(GameDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        View intro = gifts(game, 2);
        assertEquals("领取", ((TextView) button(intro, 0)).getText().toString());
        button(intro, 0).performClick();
        // Without a login the click must open LoginActivity.
        DealTest.next(game, LoginActivity.class);

        GameDetailsTest.logIn();
        String first = code(claim(intro, 0));
        String second = code(claim(intro, 1));
        assertNotEquals(first, second);
        // Claiming row 0 again must return the first code, not a new one.
        assertEquals("您已领取过该礼包，礼包码：" + first, claim(intro, 0));

        // The API host serves no H5 game's gift: this code came from the H5 address.
        H5GameDetailActivity.startSelf(home, "12", "2");
        String h5 = code(claim(gifts(GameDetailsTest.open(H5GameDetailActivity.class, shadowOf(home).getNextStartedActivity()), 1), 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RedPacketTest.userPage(main).findViewById(R.id.ll_gift).performClick();
        MyGiftActivity mine = DealTest.next(main, MyGiftActivity.class);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv_my_gift);
        DealTest.settle(() -> list.getChildCount() == 3);
        // The rows are expected in the reverse of the claim order: the H5 gift, then row 1's, then
        // row 0's.
        assertEquals(Arrays.asList("梦幻仙途 H5礼包", "龙城霸业 VIP礼包", "龙城霸业 新手礼包"), DealTest.texts(list, R.id.tv_record_title));
        assertEquals(Arrays.asList("礼包码：" + h5, "礼包码：" + second, "礼包码：" + first), DealTest.texts(list, R.id.tv_record_content));
    }
}
