package com.zallezo.gamebox;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.zallezo.gamebox.ui.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.zallezo.gamebox.GameListTest.names;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search page lists games, a keyword shows the matching ones, no match says so. */
public class SearchTest extends ServerTest {

    @Test
    public void keywordShowsMatchingGamesAndNoMatchShowsNone() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_search_content);
        // Before a keyword: the most downloaded games.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && !names(list).isEmpty());
        assertEquals("龙城霸业", names(list).get(0));

        // No match while the user scrolls: a scroll step right after the reply, before the next
        // layout, meets the emptied list.
        EditText keyword = (EditText) activity.findViewById(R.id.et_charge_title);
        TextView notFound = (TextView) activity.findViewById(R.id.tv_console);
        keyword.setText("没有这个游戏");
        activity.findViewById(R.id.iv_ingame).performClick();
        // Runs one task at a time rather than waitFor's idle(), so the loop stops as soon as the
        // text is set, before a layout pass refills the rows.
        long end = System.currentTimeMillis() + 15000;
        while (!"没有搜索到这个游戏！".equals(notFound.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        // The scroll must not fail on the emptied list; the wait below then checks that no rows
        // are left.
        list.scrollBy(0, 300);
        waitFor(() -> list.getChildCount() == 0);

        keyword.setText("剑");
        activity.findViewById(R.id.iv_ingame).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2 && names(list).size() == 2);
        assertEquals(Arrays.asList("仙剑奇缘", "蜀山剑侠"), names(list));
        assertEquals("搜索结果：", ((TextView) activity.findViewById(R.id.tv_seach)).getText().toString());

        // A row opens that game's details.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The second row is 蜀山剑侠, whose id the details screen receives.
        assertEquals("8", next.getStringExtra("gid"));

        keyword.setText("没有这个游戏");
        activity.findViewById(R.id.iv_ingame).performClick();
        // The server answers null: the list empties and the not-found text shows.
        waitFor(() -> "没有搜索到这个游戏！".equals(notFound.getText().toString()) && list.getChildCount() == 0);
        assertEquals(View.VISIBLE, notFound.getVisibility());
    }
}
