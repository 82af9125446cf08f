/*
 * Tests registering by phone in LoginActivity's register form against the server, and holds the
 * static helpers type and toastSays that other tests import. One test registers with the code the
 * server issued. It then checks that the user centre shows the account and that the server accepts
 * only the right password. The other test runs each validation message in turn, then the server's
 * refusals for a wrong code and for an account already taken.
 */
package com.zallezo.gamebox;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallezo.gamebox.domain.RealLoginResult;
import com.zallezo.gamebox.network.GetDataImpl;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register and log in by phone (LoginActivity hosting PhoneFragment). */
public class PhoneLoginTest extends ServerTest {

    @Before
    public void loggedOut() {
        // Both tests assume no account is logged in at the start.
        UserCentreTest.logout();
    }

    /**
     * Sets the EditText's text directly rather than sending key events, which is enough for the
     * form to read it on the next click.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Polls until the latest toast matches, for toasts that follow a server reply rather than the
     * click itself. Only the most recent toast is compared, so a later toast hides an earlier one.
     */
    static void toastSays(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registersWithTheServersCodeThenLogsInFromTheUserCentre() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View user = UserCentreTest.showUserTab(main.get());
        user.findViewById(R.id.user_tv_login).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        View form = login.get().findViewById(R.id.fl_login);

        form.findViewById(R.id.btn_register).performClick();
        // With every field empty, the account field is checked first.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_username, "phone08a");
        form.findViewById(R.id.btn_get_identifycode).performClick();
        toastSays("验证码已经发送");
        type(form, R.id.et_pwd, "pass0808");
        // server.code returns the code the server made for this account, which exists only after
        // the get-code request above.
        type(form, R.id.et_yzm, server.code("phone08a"));
        form.findViewById(R.id.btn_register).performClick();
        waitFor(() -> login.get().isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registering both finishes the screen with result 200 and logs the new account in.
        assertEquals(200, shadowOf(login.get()).getResultCode());
        assertTrue(MyApplication.isLogined);

        // Closing the login screen tells the user centre (event 50) to show the account.
        login.pause().stop().destroy();
        TextView username = (TextView) user.findViewById(R.id.user_tv_username);
        waitFor(() -> username.getVisibility() == View.VISIBLE);
        assertEquals("phone08a", username.getText().toString());
        // Once logged in, the login button on the user centre is GONE.
        assertEquals(View.GONE, user.findViewById(R.id.user_tv_login).getVisibility());

        // The account logs in with its password only.
        GetDataImpl net = GetDataImpl.getInstance(login.get());
        // requestLoginUrl returns its result directly, so the server's record of the account is
        // checked without going through the UI.
        assertEquals(MyApplication.id, net.requestLoginUrl("phone08a", "pass0808", "", "").getC().getId());
        RealLoginResult wrong = net.requestLoginUrl("phone08a", "pass0809", "", "");
        // A refused login comes back with a set to "0" and the message in b.
        assertEquals("0", wrong.getA());
        assertEquals("账号或密码错误", wrong.getB());
        main.pause().stop().destroy();
    }

    @Test
    public void registerChecksEachFieldAndTheServersCode() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        View form = login.get().findViewById(R.id.fl_login);
        // Each case breaks one field of an otherwise valid set, so the message shows which check
        // fired. For example, "phone" has five characters, one under the six-character minimum,
        // and "12345" is a code one digit short.
        String[][] cases = {
                // account, password, code, message
                {"phone08b", "", "123456", "请输入密码"},
                {"phone08b", "pass0808", "", "请输入验证码"},
                {"phone", "pass0808", "123456", "账号只能由6到12位英文或数字组成"},
                {"phone08b玩家", "pass0808", "123456", "账号只能由6到12位英文或数字组成"},
                {"phone08b", "pass", "123456", "密码只能由6到12位英文或数字组成"},
                {"phone08b", "pass0808", "12345", "验证码格式错误"},
        };
        // All three fields are retyped for each case, so no value carries over from the case
        // before.
        for (String[] c : cases) {
            type(form, R.id.et_username, c[0]);
            type(form, R.id.et_pwd, c[1]);
            type(form, R.id.et_yzm, c[2]);
            form.findViewById(R.id.btn_register).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A code the server did not make is refused, and the account stays free.
        type(form, R.id.et_username, "phone08b");
        form.findViewById(R.id.btn_get_identifycode).performClick();
        toastSays("验证码已经发送");
        String code = server.code("phone08b");
        // Picks a six-digit code certain to differ from the server's: 000000, or 111111 when
        // 000000 is the real code.
        type(form, R.id.et_yzm, code.equals("000000") ? "111111" : "000000");
        form.findViewById(R.id.btn_register).performClick();
        toastSays("验证码错误");
        assertFalse(login.get().isFinishing());
        // A refused code leaves the screen open and no account logged in.
        assertFalse(MyApplication.isLogined);
        // An account already taken gets no code.
        type(form, R.id.et_username, "player01");
        // Asking for a code for an existing account is refused before any code is sent.
        form.findViewById(R.id.btn_get_identifycode).performClick();
        toastSays("该账号已注册");
    }
}
