/*
 * Walks a logged-in user from a game's details page, through the download button, into the H5
 * page. It then feeds the apk address that page's WebView last loaded to the WebView's download
 * listener, and checks that the OkDownload task finishes with exactly the bytes the server served.
 * Next it opens 我的游戏 from the user tab and checks that the finished row offers an install intent
 * for that file. It drops the in-memory task to stand for a restart and deletes the row through
 * manage mode, checking that both the saved record and the file are gone. MyApplication's static
 * login fields are reset after the test.
 */
package com.zallezo.gamebox;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.zallezo.gamebox.ui.GameManageActivity;
import com.zallezo.gamebox.ui.H5WebActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.util.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game's apk from its page (H5WebActivity) downloads into 我的游戏 (GameManageActivity). */
public class GameDownloadTest extends ServerTest {

    /**
     * Runs after the test whether it passes or fails, because the login state lives in static
     * fields of MyApplication and would otherwise carry into the next test run in the same
     * process.
     */
    @After
    public void loggedOut() {
        MyApplication.isLogined = false;
        MyApplication.id = "";
        MyApplication.username = "";
    }

    /** The first row of the download list. */
    private static View row(Activity games) {
        // Child 0 is the first laid-out row view, not adapter position 0; the test only reads it
        // while the list holds a single row.
        return ((android.support.v7.widget.RecyclerView) games.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    @Test
    public void aGamesApkDownloadsIntoMyGamesWhichInstallsAndDeletesIt() throws Exception {
        // The download path is exercised with a login in place and with the phone-state and
        // storage permissions already granted.
        GameDetailsTest.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A bare Activity only serves as the context that startSelf launches from; the intent it
        // records is then picked up with getNextStartedActivity.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GameDetailsActivity.startSelf(home, "1", "0");
        GameDetailsActivity details = GameDetailsTest.open(GameDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        // Waits until the server's details have filled in the game name, so the download button is
        // clicked on a loaded page.
        waitFor(() -> DealTest.text(details, R.id.game_details_gamename).equals("龙城霸业"));
        details.findViewById(R.id.game_details_btn_download).performClick();
        H5WebActivity web = GameDetailsTest.open(H5WebActivity.class, shadowOf(details).getNextStartedActivity());

        // The WebView meets the apk and hands its address to the page's download listener.
        WebView view = (WebView) web.findViewById(R.id.wv_h5);
        // The last URL the shadow WebView loaded is taken as the apk address, and the bytes are
        // fetched straight from it so that the downloaded file can be compared byte for byte.
        String apk = shadowOf(view).getLastLoadedUrl();
        byte[] served;
        try (InputStream in = new URL(apk).openStream()) {
            served = in.readAllBytes();
        }
        // Robolectric's WebView loads no pages itself, so the listener is called by hand with the
        // apk MIME type and the served length; the task is then looked up by that same URL.
        shadowOf(view).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", served.length);
        DownloadTask task = OkDownload.getInstance().getTask(apk);
        waitFor(() -> task.progress.status == Progress.FINISH);
        // A tolerance of zero demands that the fraction reports exactly complete, on top of the
        // FINISH status.
        assertEquals(1f, task.progress.fraction, 0f);
        File file = new File(task.progress.filePath);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        // 我的游戏 in the user centre shows it done, with 安装 starting the installer for that file.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserCentreTest.showUserTab(main).findViewById(R.id.rl_mygame).performClick();
        // The click only records an intent; its target class is checked, then the same intent
        // opens the screen now and again below after the restart.
        Intent mine = shadowOf(main).getNextStartedActivity();
        assertEquals(GameManageActivity.class.getName(), mine.getComponent().getClassName());
        GameManageActivity games = GameDetailsTest.open(GameManageActivity.class, mine);
        waitFor(() -> GameDetailsTest.rows(games.getWindow().getDecorView(), R.id.recyclerView, R.id.tv_game_name)
                .equals(Collections.singletonList("龙城霸业")));
        assertEquals(100, ((ProgressBar) row(games).findViewById(R.id.pb_download)).getProgress());
        assertEquals(Arrays.asList("安装"), GameDetailsTest.rows(games.getWindow().getDecorView(), R.id.recyclerView, R.id.text_button));
        row(games).findViewById(R.id.text_button).performClick();
        // Clicking 安装 must yield at least one install intent; the first one must carry the apk
        // MIME type and a path ending in the downloaded file's name.
        Intent install = UpdateCheckTest.installIntents(games).get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/" + file.getName()));

        // Reopened after a restart (nothing in memory), the saved row comes back; 管理 → 删除 removes it.
        OkDownload.getInstance().removeTask(apk);
        GameManageActivity again = GameDetailsTest.open(GameManageActivity.class, mine);
        waitFor(() -> GameDetailsTest.rows(again.getWindow().getDecorView(), R.id.recyclerView, R.id.text_button)
                .equals(Collections.singletonList("安装")));
        assertEquals("龙城霸业", DealTest.text(again, R.id.tv_game_name));
        // text_manger switches the list into manage mode, where the row button reads 删除 instead of
        // 安装.
        again.findViewById(R.id.text_manger).performClick();
        waitFor(() -> GameDetailsTest.rows(again.getWindow().getDecorView(), R.id.recyclerView, R.id.text_button)
                .equals(Collections.singletonList("删除")));
        row(again).findViewById(R.id.text_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> GameDetailsTest.rows(again.getWindow().getDecorView(), R.id.recyclerView, R.id.tv_game_name).isEmpty());
        assertTrue(DownloadManager.getInstance().getAll().isEmpty());
        assertFalse(file.exists());
    }
}
