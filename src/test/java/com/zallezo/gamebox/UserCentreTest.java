package com.zallezo.gamebox;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.fragment.TabUserFragment;
import com.zallezo.gamebox.network.GetDataImpl;
import com.zallezo.gamebox.stub.GameBoxServer;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.ui.SafeActivity;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.view.WancmsDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre, MainActivity's fourth tab. */
public class UserCentreTest extends ServerTest {

    /**
     * Runs before every test, so none of them starts with an account left logged in by an earlier
     * one.
     */
    @Before
    public void loggedOut() {
        logout();
    }

    /**
     * Static so other test classes can share it. Every field is set to an empty string rather than
     * null.
     */
    static void logout() {
        MyApplication.isLogined = false;
        MyApplication.id = "";
        MyApplication.username = "";
        MyApplication.role = "";
        MyApplication.headimgurl = "";
        MyApplication.loginType = "";
    }

    /** What PhoneFragment's login leaves behind. */
    static void login(String id, String username, String nickname) {
        // Only four fields are set, so headimgurl and loginType keep whatever logout left. The
        // nickname is stored in `role`, which is the field the tab reads back after a rename.
        MyApplication.isLogined = true;
        MyApplication.id = id;
        MyApplication.username = username;
        MyApplication.role = nickname;
    }

    /** Clicks the fourth bottom tab and returns the user page once it has loaded. */
    static View showUserTab(MainActivity main) throws Exception {
        // The bottom bar is reached as the parent of the ll_game tab, so ll_user is looked up
        // inside that bar.
        ViewGroup bottomBar = (ViewGroup) main.findViewById(R.id.ll_game).getParent();
        bottomBar.findViewById(R.id.ll_user).performClick();
        // Only an attached TabUserFragment counts. If the click attached none, the loop ends and
        // the AssertionError below fails the test.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof TabUserFragment) {
                waitFor(() -> true);
                return page.getView();
            }
        }
        throw new AssertionError("no user page");
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndKeepsANewNickname() throws Exception {
        // `setup()` takes the activity through create, start and resume, so the tabs exist before
        // the click.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View user = showUserTab(main.get());
        assertEquals("点击立即登陆", text(user, R.id.tv_nick));
        assertEquals(View.VISIBLE, user.findViewById(R.id.user_tv_login).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.user_tv_username).getVisibility());
        assertEquals("0", text(user, R.id.tv_ptb2));
        assertEquals("0", text(user, R.id.tv_jb));
        assertEquals("0", text(user, R.id.tv_red2));
        // Logged out, the nickname row leads to the login screen.
        user.findViewById(R.id.rl_nicheng).performClick();
        // `getNextStartedActivity` removes the intent it returns, so the later check for
        // SafeActivity only sees intents started after this one.
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // player01, a paying VIP, logs in (the login screen then posts event 50).
        JsonObject paid = user(1);
        // `user(1)` is the server's own record object, so these properties are what the server
        // answers for player01 from now on.
        paid.addProperty("ptb", "120");
        paid.addProperty("balance", "8.50");
        paid.addProperty("supermember", "1");
        paid.addProperty("membership_expiry_time", "2026-12-31");
        login("1", "player01", "老玩家");
        EventBus.getDefault().post(new EventCenter<>(50, null));
        // Polls until coins, gold and the VIP badge have all arrived. The replies can come back in
        // any order, so only the last one to land ends the wait.
        waitFor(() -> "120".equals(text(user, R.id.tv_ptb2)) && "35".equals(text(user, R.id.tv_jb))
                && user.findViewById(R.id.user_ll_vip).getVisibility() == View.VISIBLE);
        assertEquals("8.50", text(user, R.id.tv_red2));
        assertEquals("2026-12-31到期", text(user, R.id.user_tv_viptime));
        assertEquals("老玩家", text(user, R.id.tv_nick));
        assertEquals("player01", text(user, R.id.user_tv_username));
        assertEquals(View.GONE, user.findViewById(R.id.user_tv_login).getVisibility());
        user.findViewById(R.id.ll_safe).performClick();
        assertEquals(SafeActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // Nickname change through the dialog.
        user.findViewById(R.id.rl_nicheng).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WancmsDialog);
        assertEquals("修改昵称", text(dialog.getWindow().getDecorView(), R.id.wancms_title));
        // The padded name checks trimming: the server's setName stores `nickname.trim()` and
        // answers with it, so "大玩家" appears without spaces.
        PhoneLoginTest.type(dialog.getWindow().getDecorView(), R.id.wancms_et_input, " 大玩家 ");
        dialog.findViewById(R.id.wancms_btn_ok).performClick();
        PhoneLoginTest.toastSays("修改成功");
        assertEquals("大玩家", text(user, R.id.tv_nick));
        assertEquals("大玩家", MyApplication.role);
        // The server keeps it: the next login answers with the new nickname.
        assertEquals("大玩家", GetDataImpl.getInstance(main.get()).requestLoginUrl("player01", "abc123", "", "").getC().getNicename());
        // Takes the activity through pause, stop and destroy, so it does not outlive the test.
        main.pause().stop().destroy();
    }

    /**
     * Matches ids as strings and gives null when no user has that id. Callers below dereference
     * the result, so the id must exist in data.json.
     */
    static JsonObject user(int id) {
        for (JsonElement e : server.data().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(String.valueOf(id))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void anEmptyNicknameIsRefusedAndANonMemberSeesNoVip() throws Exception {
        // Logged in before the activity is built, so the tab loads player02's data on its first
        // show.
        login("2", "player02", "新玩家");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View user = showUserTab(main.get());
        user.findViewById(R.id.rl_nicheng).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK is pressed with the input left empty, so the refusal comes without any name typed.
        dialog.findViewById(R.id.wancms_btn_ok).performClick();
        PhoneLoginTest.toastSays("昵称不能为空");
        // The VIP reply came before (one queue of tasks): supermember "0" shows no badge.
        assertEquals(View.GONE, user.findViewById(R.id.user_ll_vip).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.user_tv_viptime).getVisibility());
        assertEquals("新玩家", text(user, R.id.tv_nick));
        // The server record still holds the old nickname, which shows the refused name was never
        // stored.
        assertEquals("新玩家", user(2).get("nickname").getAsString());
        // An account without a nickname shows its username there.
        login("2", "player02", "");
        EventBus.getDefault().post(new EventCenter<>(50, null));
        // Read right after the post, with no wait.
        assertEquals("player02", text(user, R.id.tv_nick));
        // Without the server the tab keeps what it shows, and a rename is told it failed.
        server.stop();
        EventBus.getDefault().post(new EventCenter<>(50, null));
        user.findViewById(R.id.rl_nicheng).performClick();
        dialog = ShadowDialog.getLatestDialog();
        PhoneLoginTest.type(dialog.getWindow().getDecorView(), R.id.wancms_et_input, "大玩家");
        dialog.findViewById(R.id.wancms_btn_ok).performClick();
        PhoneLoginTest.toastSays("网络错误");
        assertEquals("player02", text(user, R.id.tv_nick));
        // `start()` loads data.json again, so tests that run later see a fresh server without this
        // test's changes.
        server = GameBoxServer.start();
        main.pause().stop().destroy();
    }

    @Test
    public void theCameraWaitsForItsPermissionAndACancelledPhotoIsNotKept() throws Exception {
        login("2", "player02", "新玩家");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The start-up prompts: the phone is denied, the storage granted.
        UpdateCheckTest.answerPermissions(main.get(), false);
        UpdateCheckTest.answerPermissions(main.get(), true);
        View user = showUserTab(main.get());
        user.findViewById(R.id.user_iv_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shooting).performClick();
        // Nothing is made for the camera before the answer, nor after a denial; granted, it starts.
        File photo = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        assertFalse(photo.exists());
        // The returned list shows that the click asked for the camera permission alone.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), UpdateCheckTest.answerPermissions(main.get(), false));
        assertFalse(photo.exists());
        // Denied, the camera intent is never started.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        user.findViewById(R.id.user_iv_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shooting).performClick();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), UpdateCheckTest.answerPermissions(main.get(), true));
        Intent camera = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled camera result with no data must not leave a portrait file behind.
        shadowOf(main.get()).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "portrait.jpeg").exists());
        main.pause().stop().destroy();
    }
}
