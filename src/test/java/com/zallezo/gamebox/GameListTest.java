package com.zallezo.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallezo.gamebox.fragment.GameFragment;
import com.zallezo.gamebox.ui.AllGameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class GameListTest extends ServerTest {

    static List<String> names(RecyclerView rv) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = (TextView) rv.getChildAt(i).findViewById(R.id.tv_game_name);
            if (tv != null) list.add(tv.getText().toString());
        }
        return list;
    }

    @Test
    public void explore() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AllGameActivity.startself(home, "0");
        Intent intent = shadowOf(home).getNextStartedActivity();
        AllGameActivity activity = Robolectric.buildActivity(AllGameActivity.class, intent).setup().get();
        for (int k = 0; k < 30; k++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Fragment gf = activity.getSupportFragmentManager().findFragmentById(R.id.fl_all_game);
        for (Fragment f : gf.getChildFragmentManager().getFragments()) {
            View v = f.getView();
            System.out.println("PAGE " + f.getClass().getSimpleName() + " visible=" + f.getUserVisibleHint() + " view=" + (v != null));
            if (v != null) {
                RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv_newserver);
                System.out.println("  count=" + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " names=" + names(rv) + " h=" + rv.getHeight());
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int k = 0; k < 30; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(100);
        }
        for (Fragment f : gf.getChildFragmentManager().getFragments()) {
            View v = f.getView();
            if (v != null) {
                RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv_newserver);
                System.out.println("  count=" + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " names=" + names(rv) + " h=" + rv.getHeight());
            }
        }
    }
}
