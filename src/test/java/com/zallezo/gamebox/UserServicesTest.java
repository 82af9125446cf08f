package com.zallezo.gamebox;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.zallezo.gamebox.ui.AuthenticationActivity;
import com.zallezo.gamebox.ui.DaliyActivity;
import com.zallezo.gamebox.ui.FunctionActivity;
import com.zallezo.gamebox.ui.InvateActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.ui.ServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.wechat.Wechat;

import static com.zallezo.gamebox.DealTest.settle;
import static com.zallezo.gamebox.DealTest.text;
import static com.zallezo.gamebox.DealTest.texts;
import static com.zallezo.gamebox.PhoneLoginTest.toastSays;
import static com.zallezo.gamebox.PhoneLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 联系客服, 每日签到, 邀请好友, 实名认证 on the user tab, and the bottom bar's centre button. */
public class UserServicesTest extends ServerTest {

    /**
     * A new instance for each test, built logged in by `player01()`.
     */
    private MainActivity main;

    @Before
    public void player01() throws Exception {
        // Logout comes first so no field from an earlier test survives, then the login, and only
        // then the build, so the first load already sees player01.
        UserCentreTest.logout();
        UserCentreTest.login("1", "player01", "老玩家");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends Activity> T open(int row, Class<T> type) throws Exception {
        // The user tab is shown again on every call, so `open` works even after another screen has
        // been opened.
        UserCentreTest.showUserTab(main).findViewById(row).performClick();
        return DealTest.next(main, type);
    }

    @Test
    public void signsInOnceADay() throws Exception {
        DaliyActivity daliy = open(R.id.rl_qian, DaliyActivity.class);
        RecyclerView log = (RecyclerView) daliy.findViewById(R.id.rv_sign_log);
        // data.json holds two earlier sign-ins for player01, so the log starts with two rows.
        settle(() -> log.getChildCount() == 2);
        daliy.findViewById(R.id.btn_sign).performClick();
        toastSays("签到成功，已累计签到3天");
        settle(() -> log.getChildCount() == 3);
        // The server sorts the dates in reverse string order, which for ISO dates puts today's
        // sign-in first, above 2024-06-02 and 2024-06-01.
        assertEquals(Arrays.asList(LocalDate.now() + " 已签到", "2024-06-02 已签到", "2024-06-01 已签到"),
                texts(log, R.id.tv_sign_date));
        daliy.findViewById(R.id.btn_sign).performClick();
        toastSays("今天已经签到过了");
        // Counts player01's entries in the server's live sign-in list. Three means the second,
        // refused sign-in stored nothing.
        int signins = 0;
        for (JsonElement e : server.data().getAsJsonArray("signins")) {
            signins += e.getAsJsonObject().get("uid").getAsString().equals("1") ? 1 : 0;
        }
        assertEquals(3, signins);
    }

    @Test
    public void identityFormRefusesAnEmptyFieldThenShowsTheCheck() throws Exception {
        AuthenticationActivity auth = open(R.id.rl_certification, AuthenticationActivity.class);
        View form = auth.findViewById(R.id.ll_auth_form);
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        assertEquals("未实名认证", text(auth, R.id.tv_auth_state));
        type(form, R.id.et_auth_name, "张三");
        auth.findViewById(R.id.btn_auth_submit).performClick();
        toastSays("请输入身份证号");
        // The missing ID number is refused before anything is stored: player01's record still has
        // no idcard.
        assertFalse(UserCentreTest.user(1).has("idcard"));
        type(form, R.id.et_auth_idcard, "110101199001011234");
        auth.findViewById(R.id.btn_auth_submit).performClick();
        toastSays("认证成功");
        waitFor(() -> form.getVisibility() == View.GONE);
        // The server masks the 18-digit number by keeping its first 3 and last 4 characters: "110"
        // + "****" + "1234".
        assertEquals("已实名认证：张三 110****1234", text(auth, R.id.tv_auth_state));
        assertEquals("110101199001011234", UserCentreTest.user(1).get("idcard").getAsString());
    }

    @Test
    public void serviceInviteAndTheCentreButtonShowTheServersData() throws Exception {
        ServiceActivity service = open(R.id.ll_service, ServiceActivity.class);
        // Waits for the QQ line only. The phone and hours lines are then checked without a wait.
        waitFor(() -> text(service, R.id.tv_service_qq).equals("客服QQ：800012345"));
        assertEquals("客服电话：400-800-1234", text(service, R.id.tv_service_phone));
        assertEquals("服务时间：每天 09:00-22:00", text(service, R.id.tv_service_time));

        InvateActivity invate = open(R.id.rl_invite, InvateActivity.class);
        RecyclerView friends = (RecyclerView) invate.findViewById(R.id.rv_invate);
        // Both the friend list and the invitation text must have loaded before the asserts.
        settle(() -> friends.getChildCount() == 1 && !text(invate, R.id.tv_invate_content).isEmpty());
        assertEquals(Arrays.asList("新玩家"), texts(friends, R.id.tv_invate_name));
        assertEquals("邀请好友注册 GameBox，一起来玩游戏。", text(invate, R.id.tv_invate_content));
        invate.findViewById(R.id.btn_invate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.socialize_imageview_wechat).performClick();
        toastSays("分享失败");
        assertEquals(Wechat.Name, JShareInterface.getLastPlatform());
        // The shared link carries uid=1, the id of the logged-in player01.
        assertEquals("http://api.gamebox.example/GoldBox/welcome2/index?uid=1", JShareInterface.getLastShareParams().getUrl());

        // The switch shows 充值 积分 签到 任务 礼包; 任务 has no screen in the app.
        main.findViewById(R.id.iv_function).performClick();
        FunctionActivity function = DealTest.next(main, FunctionActivity.class);
        RecyclerView entries = (RecyclerView) function.findViewById(R.id.rv_function);
        // Four entries, not five, because 任务 is left out.
        settle(() -> entries.getChildCount() == 4);
        assertEquals(Arrays.asList("充值", "积分", "签到", "礼包"), texts(entries, R.id.tv_function_name));
        // Child 2 is 签到, which opens the daily sign-in screen.
        entries.getChildAt(2).performClick();
        assertEquals(DaliyActivity.class.getName(), shadowOf(function).getNextStartedActivity().getComponent().getClassName());
    }
}
