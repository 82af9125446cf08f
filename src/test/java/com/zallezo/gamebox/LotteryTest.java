/*
 * Checks the URL that LotteryActivity loads for a logged-in user. The test sets the login and app
 * fields on MyApplication and opens the lottery from the user page. It then rebuilds the expected
 * signature from the logintime carried in that URL. The signature is the lowercase MD5 hex of the
 * username, app key and time plus a fixed suffix, and the last check puts the time within a minute
 * of now.
 */
package com.zallezo.gamebox;

import android.net.Uri;
import android.webkit.WebView;

import com.zallezo.gamebox.ui.LotteryActivity;
import com.zallezo.gamebox.ui.MainActivity;
import com.zallezo.gamebox.util.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lottery: the signed page URL LotteryActivity loads. */
public class LotteryTest extends ServerTest {

    @After
    public void reset() {
        // appkey and appId are static fields, so they are cleared after the test and no later test
        // starts with them set.
        MyApplication.appkey = "";
        MyApplication.appId = "";
    }

    @Test
    public void lotteryLoadsItsSignedPage() throws Exception {
        MyApplication.isLogined = true;
        MyApplication.id = "1";
        MyApplication.username = "player01";
        MyApplication.appkey = "key9";
        MyApplication.appId = "app7";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RedPacketTest.userPage(activity).findViewById(R.id.rl_lottery).performClick();
        LotteryActivity lottery = DealTest.next(activity, LotteryActivity.class);
        assertEquals("金币抽奖", DealTest.text(lottery, R.id.navigation_title));

        String loaded = shadowOf((WebView) lottery.findViewById(R.id.wv_lottery)).getLastLoadedUrl();
        Uri url = Uri.parse(loaded);
        String time = url.getQueryParameter("logintime");
        // logintime must be fourteen digits, the yyyyMMddHHmmss form that is parsed at the end.
        assertTrue(time, time.matches("\\d{14}"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("username=player01&key=key9&logintime=" + time
                + "&SIGN_SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8));
        // %032x pads the unsigned digest to 32 hex digits, keeping leading zeros that a plain
        // BigInteger string would drop.
        String sign = String.format("%032x", new BigInteger(1, md5));
        // Only appid appears in the URL; the app key enters the request only through the
        // signature.
        assertEquals("http://www.goldbox-host.example/GoldBox/draw/index?username=player01&logintime=" + time
                + "&sign=" + sign + "&appid=app7", loaded);
        // Signed at the time of opening, to the second.
        long signedAt = new SimpleDateFormat("yyyyMMddHHmmss").parse(time).getTime();
        assertTrue(time, Math.abs(System.currentTimeMillis() - signedAt) < 60000);
    }
}
