/*
 * Drives the account-security screen against the replacement server and checks both a successful
 * bind and password change and the rejections of bad input. Before each test the server's record
 * for user 2 is reset to a known password and an empty phone, so the two tests do not depend on
 * each other's order. The helpers open and dialog wrap the steps every scenario repeats: launching
 * the screen until its bind check reveals a row, then clicking a row and taking the BindDialog
 * content to type into. Each step's outcome is read from the toast and then from the server's own
 * data.
 */
package com.zallezo.gamebox;

import android.app.Dialog;
import android.view.View;

import com.zallezo.gamebox.network.GetDataImpl;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.ui.SafeActivity;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.view.BindDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.zallezo.gamebox.PhoneLoginTest.toastSays;
import static com.zallezo.gamebox.PhoneLoginTest.type;
import static com.zallezo.gamebox.UserCentreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security (SafeActivity): bind a phone, change the password. */
public class SafeActivityTest extends ServerTest {

    @Before
    public void player02() {
        // Logging out before logging in keeps a session left by an earlier test from carrying into
        // this one.
        UserCentreTest.logout();
        UserCentreTest.login("2", "player02", "新玩家");
        // Each test starts from the data set's player02: password abc123, no phone.
        UserCentreTest.user(2).addProperty("password", "abc123");
        // The empty phone is what lets open(R.id.rl_bind) succeed, since the screen then shows the
        // bind row rather than the change-bind row.
        UserCentreTest.user(2).addProperty("phone", "");
    }

    /** Opens SafeActivity and waits for its bind check to show the given row. */
    static SafeActivity open(int shownRow) throws Exception {
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        // Which row is visible is settled only after the server's reply is handled, so waitFor
        // pumps the main looper for up to 15 seconds and fails the test if neither happens.
        waitFor(() -> safe.findViewById(shownRow).getVisibility() == View.VISIBLE);
        return safe;
    }

    /** Clicks a row and returns the BindDialog it opens, with its content view. */
    static View dialog(SafeActivity safe, int row, String title) {
        safe.findViewById(row).performClick();
        // getLatestDialog returns the most recently shown dialog, so it must be read right after
        // the click, before anything else opens one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BindDialog);
        // The dialog's views live in its own window, not the activity's, so field lookups go
        // through its decor view.
        View content = dialog.getWindow().getDecorView();
        // Both dialogs use the same BindDialog layout and field ids, so the title is what shows
        // which mode the click opened.
        assertEquals(title, text(content, R.id.bind_title));
        return content;
    }

    @Test
    public void bindsAPhoneWithTheServersCodeAndChangesThePassword() throws Exception {
        SafeActivity safe = open(R.id.rl_bind);
        assertEquals(View.GONE, safe.findViewById(R.id.rl_changebind).getVisibility());
        View bind = dialog(safe, R.id.rl_bind, "绑定手机");
        type(bind, R.id.bind_et_phone, "13900000010");
        bind.findViewById(R.id.bind_btn_code).performClick();
        toastSays("获取验证码成功");
        // server.code returns the code the replacement server issued for this phone, so the test
        // types the real code instead of a fixed value.
        type(bind, R.id.bind_et_code, server.code("13900000010"));
        type(bind, R.id.bind_et_password, "abc123");
        bind.findViewById(R.id.bind_btn_ok).performClick();
        toastSays("绑定成功成功");
        // A closed dialog shows the bind went through; a refused bind would leave it open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server keeps the phone: the screen opened again offers the change-bind row.
        safe = open(R.id.rl_changebind);
        assertEquals(View.GONE, safe.findViewById(R.id.rl_bind).getVisibility());

        View pass = dialog(safe, R.id.rl_nicheng, "修改密码");
        // In password mode the third field is hidden and the phone and code fields take the old
        // and new password, as the next two lines type.
        assertEquals(View.GONE, pass.findViewById(R.id.bind_et_password).getVisibility());
        type(pass, R.id.bind_et_phone, "abc123");
        type(pass, R.id.bind_et_code, "new12345");
        pass.findViewById(R.id.bind_btn_ok).performClick();
        toastSays("密码修改成功，请重新登陆");
        // A password change ends the session: the logged-in flag is cleared and LoginActivity is
        // the next screen started.
        assertFalse(MyApplication.isLogined);
        assertEquals(LoginActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
        // The new password logs in, the old one does not.
        GetDataImpl net = GetDataImpl.getInstance(safe);
        // The login reply carries the user id under getC().getId() when accepted and answers "0"
        // in getA() when refused.
        assertEquals("2", net.requestLoginUrl("player02", "new12345", "", "").getC().getId());
        assertEquals("0", net.requestLoginUrl("player02", "abc123", "", "").getA());
    }

    @Test
    public void aWrongPasswordOrCodeChangesNothing() throws Exception {
        SafeActivity safe = open(R.id.rl_bind);
        View bind = dialog(safe, R.id.rl_bind, "绑定手机");
        type(bind, R.id.bind_et_phone, "13900000011");
        bind.findViewById(R.id.bind_btn_code).performClick();
        toastSays("获取验证码成功");
        type(bind, R.id.bind_et_code, server.code("13900000011"));
        type(bind, R.id.bind_et_password, "abc124");
        bind.findViewById(R.id.bind_btn_ok).performClick();
        // abc124 differs from the abc123 set in player02(), so the server refuses the bind even
        // though the code is right.
        toastSays("密码错误");
        // A phone that is not a number gets no code.
        bind = dialog(safe, R.id.rl_bind, "绑定手机");
        // Three digits are too short to be a phone number, so the request for a code is refused
        // before any code exists.
        type(bind, R.id.bind_et_phone, "139");
        bind.findViewById(R.id.bind_btn_code).performClick();
        toastSays("修改失败：手机号格式错误");

        View pass = dialog(safe, R.id.rl_nicheng, "修改密码");
        type(pass, R.id.bind_et_phone, "abc124");
        type(pass, R.id.bind_et_code, "new12345");
        pass.findViewById(R.id.bind_btn_ok).performClick();
        // The wrong old password is refused the same way, so the session stays open and no login
        // screen starts.
        toastSays("原密码错误");
        assertTrue(MyApplication.isLogined);
        assertNull(shadowOf(safe).getNextStartedActivity());
        // Reading the server's record confirms that no rejected step wrote a phone or a new
        // password.
        assertEquals("", UserCentreTest.user(2).get("phone").getAsString());
        assertEquals("abc123", UserCentreTest.user(2).get("password").getAsString());
    }
}
