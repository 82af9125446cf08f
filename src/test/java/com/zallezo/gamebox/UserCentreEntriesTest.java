/*
 * Logs in as player02, sets its platform coins to 30 and gold coins to 120, adds one paid payment
 * to the server's data, and opens four entries of the user page from MainActivity in turn.
 * Recharging by WeChat leaves the order unpaid, the records list shows only the paid payment, a
 * voucher exchange spends 100 of the 120 gold coins and a second one is refused, and the gift page
 * shows its empty view. Balances are checked both on screen and in the server's user record; after
 * the test the user is logged out.
 */
package com.zallezo.gamebox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.zallezo.gamebox.ui.CoinExchangeActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.ui.MyGiftActivity;
import com.zallezo.gamebox.ui.PaymentsRecordActivity;
import com.zallezo.gamebox.ui.PtbActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The user centre's 平台币充值, 充值记录, 金币兑换 and 我的礼包 entries of a logged-in user. */
public class UserCentreEntriesTest extends ServerTest {

    @After
    public void loggedOut() {
        UserCentreTest.logout();
    }

    @Test
    public void entriesShowTheUsersAccountsExchangeCoinsAndLeaveARechargeUnpaid() throws Exception {
        UserCentreTest.login("2", "player02", "新玩家");
        JsonObject user = UserCentreTest.user(2);
        // The balances are written to the server's record before MainActivity opens, so every
        // screen reads them from its replies.
        user.addProperty("ptb", "30");
        user.addProperty("goldcoin", "120");
        JsonObject paid = new JsonObject();
        paid.addProperty("uid", "2");
        paid.addProperty("orderid", "PTB2-1");
        paid.addProperty("money", "3");
        paid.addProperty("way", "支付宝");
        paid.addProperty("time", "2024-06-01 10:00");
        // State "1" marks this payment as paid, which is what lets it appear under records.
        paid.addProperty("state", "1");
        server.data().getAsJsonArray("payments").add(paid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = RedPacketTest.userPage(main);

        page.findViewById(R.id.rl_ptb).performClick();
        final PtbActivity ptb = DealTest.next(main, PtbActivity.class);
        assertEquals("平台币充值", DealTest.text(ptb, R.id.navigation_title));
        waitFor(() -> "平台币余额：30".equals(DealTest.text(ptb, R.id.tv_ptb_balance))
                && ptb.findViewById(R.id.rb_wxpay).getVisibility() == View.VISIBLE);
        PhoneLoginTest.type(ptb.getWindow().getDecorView(), R.id.et_ptb_money, "50");
        ((RadioButton) ptb.findViewById(R.id.rb_wxpay)).setChecked(true);
        ptb.findViewById(R.id.btn_ptb_pay).performClick();
        // The new order is PTB2-2, numbered after the PTB2-1 added above.
        PhoneLoginTest.toastSays("微信订单PTB2-2未支付，平台币余额不变");
        // The server's record still holds 30, showing the unpaid order credited nothing.
        assertEquals("30", user.get("ptb").getAsString());

        // Only the paid recharge is a record.
        page.findViewById(R.id.rl_record).performClick();
        PaymentsRecordActivity record = DealTest.next(main, PaymentsRecordActivity.class);
        assertEquals("充值记录", DealTest.text(record, R.id.navigation_title));
        final RecyclerView payments = (RecyclerView) record.findViewById(R.id.rv_payments_record);
        DealTest.settle(() -> payments.getChildCount() == 1);
        // The unpaid WeChat order from above is not listed; the title is built from the paid row's
        // money and way.
        assertEquals(Arrays.asList("充值3元（支付宝）"), DealTest.texts(payments, R.id.tv_record_title));

        page.findViewById(R.id.rl_exchange).performClick();
        final CoinExchangeActivity coin = DealTest.next(main, CoinExchangeActivity.class);
        assertEquals("金币兑换", DealTest.text(coin, R.id.navigation_title));
        final RecyclerView vouchers = (RecyclerView) coin.findViewById(R.id.rv_exchange_game);
        DealTest.settle(() -> vouchers.getAdapter().getItemCount() == 3 && vouchers.getChildCount() > 0 && "金币余额：120".equals(DealTest.text(coin, R.id.tv_coin_balance))
                && coin.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("龙城霸业 10元代金券", DealTest.texts(vouchers, R.id.tv_gift_name).get(0));
        vouchers.getChildAt(0).findViewById(R.id.btn_gift_get).performClick();
        // The voucher costs 100, so 120 − 100 = 20 gold coins remain.
        PhoneLoginTest.toastSays("兑换成功：龙城霸业10元代金券，剩余20金币");
        final RecyclerView exchanges = (RecyclerView) coin.findViewById(R.id.rv_exchange_record);
        DealTest.settle(() -> "金币余额：20".equals(DealTest.text(coin, R.id.tv_coin_balance)) && exchanges.getChildCount() == 1);
        assertEquals(Arrays.asList("-100金币"), DealTest.texts(exchanges, R.id.tv_record_content));
        assertEquals("20", user.get("goldcoin").getAsString());
        vouchers.getChildAt(0).findViewById(R.id.btn_gift_get).performClick();
        // The second exchange needs 100 but only 20 are left, so it is refused.
        PhoneLoginTest.toastSays("金币不足，需要100金币");

        page.findViewById(R.id.ll_gift).performClick();
        final MyGiftActivity gifts = DealTest.next(main, MyGiftActivity.class);
        assertEquals("我的礼包", DealTest.text(gifts, R.id.navigation_title));
        // The empty view shows because player02 has no gifts in the data set.
        waitFor(() -> gifts.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }
}
