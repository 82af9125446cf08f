/*
 * Robolectric tests of GameDetailsActivity and H5GameDetailActivity against the GameBoxServer held
 * by the base class. They cover what a detail and its intro page list, and what the download or
 * play button does when logged out, logged in and without storage permission. They also cover
 * sharing and how the screens behave with the server stopped. Helpers log in by setting
 * MyApplication's static fields and granting write storage, read row texts from a RecyclerView,
 * build activities from started intents, and poll the fragment manager for the intro fragment.
 * Login state is reset before and after each test.
 */
package com.zallezo.gamebox;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallezo.gamebox.fragment.JianjieFragment;
import com.zallezo.gamebox.stub.GameBoxServer;
import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.zallezo.gamebox.ui.H5GameDetailActivity;
import com.zallezo.gamebox.ui.H5WebActivity;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.qqmodel.QQ;
import me.weyye.hipermission.PermissionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game's details (GameDetailsActivity) and an H5 game's details and play. */
public class GameDetailsTest extends ServerTest {

    @Before
    @After
    public void loggedOut() {
        // Running both before and after keeps static login state from leaking into or out of this
        // class.
        MyApplication.isLogined = false;
        MyApplication.id = "";
        MyApplication.username = "";
    }

    static void logIn() {
        // player01 of the server's data, as a login leaves it
        MyApplication.isLogined = true;
        MyApplication.id = "1";
        MyApplication.username = "player01";
        // Write storage is granted so that, in detailsShowTheGameAndItsButtonsAct, a logged-in
        // download goes straight to its page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The texts of view `id` in the rows a list shows. */
    static List<String> rows(View parent, int list, int id) {
        RecyclerView rv = (RecyclerView) parent.findViewById(list);
        List<String> texts = new ArrayList<>();
        // Reads only attached rows, like DealTest.texts, but finds the list by id under parent.
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View introPage(Activity activity) throws Exception {
        // A one-element array lets the lambda hand back its result, since captured locals must be
        // effectively final.
        final Fragment[] page = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Skips the fragment until its view exists, because callers read views from it.
                if (f instanceof JianjieFragment && f.getView() != null) {
                    page[0] = f;
                }
            }
            return page[0] != null;
        });
        return page[0].getView();
    }

    @Test
    public void detailsShowTheGameAndItsButtonsAct() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GameDetailsActivity.startSelf(home, "1", "0");
        GameDetailsActivity activity = open(GameDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        // Waits for the name, the sign that the detail has loaded, before reading the other
        // fields.
        waitFor(() -> DealTest.text(activity, R.id.game_details_gamename).equals("龙城霸业"));
        assertEquals("龙城霸业", DealTest.text(activity, R.id.tv_game_name));
        assertEquals("9.2", DealTest.text(activity, R.id.details_score));
        assertEquals("角色扮演", DealTest.text(activity, R.id.gamedetail_item_style));
        assertEquals("每日648", DealTest.text(activity, R.id.gamedetail_item_label2));
        assertEquals("5.0折", DealTest.text(activity, R.id.game_item_discount));
        // screenshots (the header strip comes first in the layout)
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.game_details_rv_propaganda)).getAdapter().getItemCount());

        // The intro page: gifts, servers, activities, related games of the same kind.
        final View intro = introPage(activity);
        // Waits until the activity and related-game lists are filled before reading all four
        // lists.
        waitFor(() -> rows(intro, R.id.game_details_lvactivity, R.id.tv_activity_title).size() == 1
                && rows(intro, R.id.gamedetails_rv_game, R.id.tv_game_name).size() == 4);
        assertEquals(Arrays.asList("开服七日狂欢"), rows(intro, R.id.game_details_lvactivity, R.id.tv_activity_title));
        assertEquals(Arrays.asList("新手礼包", "VIP礼包"), rows(intro, R.id.game_details_rvgift, R.id.tv_gift_name));
        assertEquals(Arrays.asList("双线1服", "双线2服"), rows(intro, R.id.game_details_lvservice, R.id.tv_service_name));
        // The related games leave out the game itself.
        assertFalse(rows(intro, R.id.gamedetails_rv_game, R.id.tv_game_name).contains("龙城霸业"));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.rl_award).getVisibility());

        // Logged out, the download button (state "下载") asks for a login.
        assertEquals("下载", DealTest.text(activity, R.id.game_details_btn_download));
        activity.findViewById(R.id.game_details_btn_download).performClick();
        // Logged out, the click shows a toast and starts LoginActivity instead of a download.
        assertEquals("请先登陆!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn();
        activity.findViewById(R.id.game_details_btn_download).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), web.getComponent().getClassName());
        // Logged in, the detail's download link is opened in H5WebActivity under the weburl extra.
        assertEquals("http://api.gamebox.example/files/com.example.longcheng.apk", web.getStringExtra("weburl"));

        // Share: the dialog's QQ button hands the link with the user's id to the share service.
        activity.findViewById(R.id.gamedetail_iv_share).performClick();
        // The share click shows a dialog; picking a platform sends the share and dismisses the
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.socialize_imageview_qq).performClick();
        // getLastPlatform and getLastShareParams report what was shared; the shared URL ends with
        // the logged-in id, 1.
        assertEquals(QQ.Name, JShareInterface.getLastPlatform());
        assertEquals("http://api.gamebox.example/GoldBox/welcome2/index?uid=1", JShareInterface.getLastShareParams().getUrl());
        assertFalse(dialog.isShowing());
    }

    /** The permission screen a details screen started (it asks from the application context). */
    static PermissionActivity asked(Activity from) {
        // The details screen starts PermissionActivity, which is checked by class and then built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        return open(PermissionActivity.class, intent);
    }

    /** 领取 without the server's answer, and the intro page made again before its detail comes. */
    @Test
    public void theIntroPageWithoutAnAnswerOrADetail() throws Exception {
        // Kept as a controller so the home screen can be destroyed later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        GameDetailsActivity.startSelf(main.get(), "1", "0");
        ActivityController<GameDetailsActivity> details = Robolectric.buildActivity(GameDetailsActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        // The award row shows once the detail has reached the intro page.
        waitFor(() -> introPage(details.get()).findViewById(R.id.rl_award).getVisibility() == View.VISIBLE);
        logIn();
        // With the server down, the award click's request gets no answer.
        server.stop();
        try {
            introPage(details.get()).findViewById(R.id.btn_get_award).performClick();
            // finishBackgroundTasks and one idle round let the failed request end before the
            // server returns.
            finishBackgroundTasks();
            waitFor(() -> true);
        } finally {
            server = GameBoxServer.start();
        }

        // The home screen, which ends the sticky events, goes; the details screen is made again.
        main.pause().stop().destroy();
        // MainActivity is destroyed before recreate, so the new intro page starts without any
        // held-over event.
        details.recreate();
        View intro = introPage(details.get());
        waitFor(() -> rows(intro, R.id.gamedetails_rv_game, R.id.tv_game_name).size() == 4);
        // Only the related list was waited for, and the award row must still be GONE.
        assertEquals(View.GONE, intro.findViewById(R.id.rl_award).getVisibility());
    }

    @Test
    public void withoutTheStorageGrantDownloadAndPlayAskFirst() throws Exception {
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both storage permissions are denied, so the button first opens the permission screen.
        shadowOf(app).denyPermissions(storage);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GameDetailsActivity.startSelf(home, "1", "0");
        GameDetailsActivity details = open(GameDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        waitFor(() -> DealTest.text(details, R.id.game_details_gamename).equals("龙城霸业"));

        details.findViewById(R.id.game_details_btn_download).performClick();
        PermissionActivity ask = asked(details);
        // The list answerPermissions returns must be both storage permissions, here declined.
        assertEquals(Arrays.asList(storage), UpdateCheckTest.answerPermissions(ask, false));
        assertEquals("用户关闭权限申请", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
        // Declined, the request starts nothing.
        assertNull(shadowOf(details).getNextStartedActivity());

        // Granting after a second click lets the download open H5WebActivity.
        details.findViewById(R.id.game_details_btn_download).performClick();
        UpdateCheckTest.answerPermissions(asked(details), true);
        assertEquals(H5WebActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // 开始游戏 on an H5 game, the grant taken back in the settings meanwhile
        shadowOf(app).denyPermissions(storage);
        // Denied again before the H5 game opens, so its play button also asks first.
        H5GameDetailActivity.startSelf(home, "12", "2");
        H5GameDetailActivity h5 = open(H5GameDetailActivity.class, shadowOf(home).getNextStartedActivity());
        waitFor(() -> DealTest.text(h5, R.id.game_details_gamename).equals("梦幻仙途"));
        h5.findViewById(R.id.game_details_btn_download).performClick();
        UpdateCheckTest.answerPermissions(asked(h5), true);
        Intent play = shadowOf(h5).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), play.getComponent().getClassName());
        // The play intent carries the game name, which the page shows as its title.
        assertEquals("梦幻仙途", play.getStringExtra("gamename"));
    }

    @Test
    public void h5DetailsPlayOpensTheGamePage() throws Exception {
        logIn();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        H5GameDetailActivity.startSelf(home, "12", "2");
        H5GameDetailActivity activity = open(H5GameDetailActivity.class, shadowOf(home).getNextStartedActivity());
        waitFor(() -> DealTest.text(activity, R.id.game_details_gamename).equals("梦幻仙途"));
        assertEquals("免下载", DealTest.text(activity, R.id.gamedetail_item_label1));
        // related games are the other H5 games
        final View intro = introPage(activity);
        // Waits for exactly two related rows.
        waitFor(() -> rows(intro, R.id.gamedetails_rv_game, R.id.tv_game_name).size() == 2);
        assertEquals(Arrays.asList("传奇霸主", "消消乐园"), rows(intro, R.id.gamedetails_rv_game, R.id.tv_game_name));

        activity.findViewById(R.id.game_details_btn_download).performClick();
        // Logged in, play opens H5WebActivity, whose web view loads the play page for gid 12.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), play.getComponent().getClassName());
        H5WebActivity web = open(H5WebActivity.class, play);
        assertEquals("梦幻仙途", DealTest.text(web, R.id.navigation_title));
        WebView view = (WebView) web.findViewById(R.id.wv_h5);
        // getLastLoadedUrl is the shadow's record of the last loadUrl call.
        assertEquals("http://h5.gamebox.example/Gamebox/play?gid=12", shadowOf(view).getLastLoadedUrl());

        // Without the server the details fail, and the loading dialog goes.
        server.stop();
        try {
            H5GameDetailActivity.startSelf(home, "12", "2");
            open(H5GameDetailActivity.class, shadowOf(home).getNextStartedActivity());
            // Right after setup the latest dialog is the loading ProgressDialog, so it is captured
            // before waiting.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof ProgressDialog);
            // Passes once the failed request dismisses the dialog.
            waitFor(() -> !loading.isShowing());
        } finally {
            // Restarted in finally, so later tests have a server even if an assertion fails.
            server = GameBoxServer.start();
        }
    }
}
