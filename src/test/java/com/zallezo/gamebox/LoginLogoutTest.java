/*
 * Drives an existing-account login flow end to end against the server that ServerTest provides. A
 * new account registers from the user tab, changes its password in SafeActivity, logs in again
 * with the new password and logs out from the settings screen. Each test starts logged out.
 * loginScreen turns the intent an activity just started into a running LoginActivity, and
 * closeAndShows finishes that screen and waits for the user tab to catch up. Two more tests cover
 * a login sent while the server is down and the album's storage-permission prompt.
 */
package com.zallezo.gamebox;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zallezo.gamebox.network.HttpUrl;
import com.zallezo.gamebox.stub.GameBoxServer;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.ui.SafeActivity;
import com.zallezo.gamebox.ui.SettingActivity;
import com.zallezo.gamebox.ui.UerAgreementActivity;
import com.zallezo.gamebox.util.MyApplication;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zallezo.gamebox.PhoneLoginTest.toastSays;
import static com.zallezo.gamebox.PhoneLoginTest.type;
import static com.zallezo.gamebox.UserCentreTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** An existing account logs in, 退出登录, and the user tab's nickname and album. */
public class LoginLogoutTest extends ServerTest {

    @Before
    public void loggedOut() {
        // Every test here assumes no account is logged in at the start, so the shared
        // MyApplication login state is reset first.
        UserCentreTest.logout();
    }

    /**
     * Reads the next activity that `from` started and checks that it is LoginActivity. It then
     * builds the screen with that same intent, so any extras the caller put in reach it.
     * Robolectric hands each started intent out once, so this is called once per start.
     */
    static ActivityController<LoginActivity> loginScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup();
    }

    /** Closes the login screen (it then posts event 50) and waits for the user tab to show the account. */
    static void closeAndShows(ActivityController<LoginActivity> login, View user, String username) throws Exception {
        // The screen finishes itself after a successful login or register, and only then is its
        // lifecycle driven to destroy.
        waitFor(() -> login.get().isFinishing());
        login.pause().stop().destroy();
        // The user tab updates after the screen closes, not at once, so the name is read only
        // after the username view turns visible.
        waitFor(() -> user.findViewById(R.id.user_tv_username).getVisibility() == View.VISIBLE);
        assertEquals(username, text(user, R.id.user_tv_username));
    }

    @Test
    public void registersChangesThePasswordLogsInAgainAndLogsOut() throws Exception {
        // MainActivity lives for the whole test, and its user tab view `user` is checked again
        // after each login and after the logout.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View user = UserCentreTest.showUserTab(main.get());
        user.findViewById(R.id.tv_nick).performClick();
        ActivityController<LoginActivity> login = loginScreen(main.get());
        View form = login.get().findViewById(R.id.fl_login);
        // Before registering, the agreement link must open UerAgreementActivity with
        // HttpUrl.agreement_url loaded in its WebView.
        form.findViewById(R.id.tv_agement).performClick();
        UerAgreementActivity agreement = DealTest.next(login.get(), UerAgreementActivity.class);
        assertEquals(HttpUrl.agreement_url, shadowOf((WebView) agreement.findViewById(R.id.wv_h5)).getLastLoadedUrl());
        type(form, R.id.et_username, "login14a");
        form.findViewById(R.id.btn_get_identifycode).performClick();
        toastSays("验证码已经发送");
        type(form, R.id.et_pwd, "pass1414");
        // The server issues the code for this account on the request above, so server.code can
        // read it back only after that toast.
        type(form, R.id.et_yzm, server.code("login14a"));
        form.findViewById(R.id.btn_register).performClick();
        closeAndShows(login, user, "login14a");

        // Opens the security screen and its change-password dialog, which reuses the phone and
        // code fields for the old and new passwords.
        SafeActivity safe = SafeActivityTest.open(R.id.rl_bind);
        View pass = SafeActivityTest.dialog(safe, R.id.rl_nicheng, "修改密码");
        type(pass, R.id.bind_et_phone, "pass1414");
        type(pass, R.id.bind_et_code, "new14141");
        pass.findViewById(R.id.bind_btn_ok).performClick();
        toastSays("密码修改成功，请重新登陆");
        // A successful change logs the account out, so the user tab falls back to its login
        // prompt.
        assertEquals("点击立即登陆", text(user, R.id.tv_nick));

        // The login screen SafeActivity opens holds the last account; the old password is refused.
        login = loginScreen(safe);
        View screen = login.get().getWindow().getDecorView();
        assertEquals("login14a", text(screen, R.id.et_login_name));
        screen.findViewById(R.id.btn_login).performClick();
        // An empty password is refused by a toast on the click itself, so no wait is needed here.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_login_pwd, "pass1414");
        screen.findViewById(R.id.btn_login).performClick();
        toastSays("账号或密码错误");
        // A refused login leaves the screen open for another try.
        assertFalse(login.get().isFinishing());
        type(screen, R.id.et_login_pwd, "new14141");
        screen.findViewById(R.id.btn_login).performClick();
        toastSays("登录成功");
        // 200 is the result code the screen sets for its caller after a successful login.
        assertEquals(200, shadowOf(login.get()).getResultCode());
        closeAndShows(login, user, "login14a");

        user.findViewById(R.id.rl_setting).performClick();
        // Logging out clears MyApplication.isLogined and brings back both the prompt and the login
        // button on the user tab.
        DealTest.next(main.get(), SettingActivity.class).findViewById(R.id.btn_logout).performClick();
        assertFalse(MyApplication.isLogined);
        assertEquals("点击立即登陆", text(user, R.id.tv_nick));
        assertEquals(View.VISIBLE, user.findViewById(R.id.user_tv_login).getVisibility());
        main.pause().stop().destroy();
    }

    @Test
    public void aLoginWithoutTheServerIsToldAndOneAnsweredAfterTheScreenClosedStillLogsIn() throws Exception {
        // LoginActivity is built on its own, without a caller, so the outcome is read only from
        // MyApplication.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        View screen = login.get().getWindow().getDecorView();
        type(screen, R.id.et_login_name, "player01");
        type(screen, R.id.et_login_pwd, "abc123");
        // With the server stopped, the first request fails and the screen reports it as a network
        // error.
        server.stop();
        screen.findViewById(R.id.btn_login).performClick();
        toastSays("网络错误");
        // A new server is assigned to the same `server` field, so the steps below use it.
        server = GameBoxServer.start();
        // The user leaves before the answer arrives.
        screen.findViewById(R.id.btn_login).performClick();
        // The screen is destroyed while the second request is still in flight; the wait below
        // shows that its reply still sets the login state.
        login.pause().stop().destroy();
        waitFor(() -> MyApplication.isLogined);
        assertEquals("player01", MyApplication.username);
    }

    @Test
    public void theAlbumOpensRightAfterTheReadPermissionIsGranted() throws Exception {
        // player02 is logged in through UserCentreTest directly, not through the login screen.
        UserCentreTest.login("2", "player02", "新玩家");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Both start-up prompts (phone, then storage) are denied, so the album asks for the permission itself.
        UpdateCheckTest.answerPermissions(main.get(), false);
        UpdateCheckTest.answerPermissions(main.get(), false);
        // Tapping the avatar opens a dialog whose album entry needs read access to storage.
        UserCentreTest.showUserTab(main.get()).findViewById(R.id.user_iv_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(main.get()).getLastRequestedPermission().requestedPermissions);
        UpdateCheckTest.answerPermissions(main.get(), true);
        // Granting the request starts the ACTION_PICK intent straight away, with no second tap on
        // the album.
        assertEquals(Intent.ACTION_PICK, shadowOf(main.get()).getNextStartedActivity().getAction());
        main.pause().stop().destroy();
    }
}
