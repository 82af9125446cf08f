/*
 * Exercises OkHttpClientManager through real NetWork calls to the server. Each callback stores its
 * result in `got`, together with the request and whether it ran on the main looper. await polls
 * until a result arrives and then clears it for the next call. The first test covers parsing a
 * top-level array into a List and passing a raw String body through unchanged. The second covers
 * an HTTP error and a body that fails to parse, both of which must reach onError.
 */
package com.zallezo.gamebox;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zallezo.gamebox.domain.AllSearchResult;
import com.zallezo.gamebox.domain.GameDetail;
import com.zallezo.gamebox.network.HttpUrl;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;

import org.junit.Test;

import java.util.List;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** OkHttpClientManager's parse (List, String) and its error path, through NetWork calls to the server. */
public class OkHttpClientManagerTest extends ServerTest {

    /** What a callback got: [0] the response or the exception, [1] the request, [2] whether on the main thread. */
    private final Object[] got = new Object[3];

    /**
     * Called from both kinds of callback; onResponse passes null for the request because it
     * receives none.
     */
    private void got(Object value, Request request) {
        got[0] = value;
        got[1] = request;
        got[2] = Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Fails the test if the callback ran off the main looper. It resets got[0] to null, so the
     * next await waits for a fresh callback and cannot see this one again.
     */
    private Object await() throws Exception {
        waitFor(() -> got[0] != null);
        assertEquals(Boolean.TRUE, got[2]);
        Object value = got[0];
        got[0] = null;
        return value;
    }

    @Test
    public void listParsesATopLevelArrayAndStringPassesTheBody() throws Exception {
        NetWork.getInstance().requestAllSearchUrl(new OkHttpClientManager.ResultCallback<List<AllSearchResult>>() {
            @Override
            public void onError(Request request, Exception e) {
                got(e, request);
            }

            @Override
            public void onResponse(List<AllSearchResult> response) {
                got(response, null);
            }
        });
        List<?> list = (List<?>) await();
        // The server's search list holds ten entries, and 龙城霸业 is the first.
        assertEquals(10, list.size());
        assertEquals("龙城霸业", ((AllSearchResult) list.get(0)).getGamename());

        NetWork.getInstance().getJpushUrl("reg-7", "android", "player01", "box", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                got(e, request);
            }

            @Override
            public void onResponse(String response) {
                got(response, null);
            }
        });
        // A String callback gets the body unparsed, so it is parsed here to find the registration
        // id the request sent, under "c".
        JsonObject body = JsonParser.parseString((String) await()).getAsJsonObject();
        assertEquals("reg-7", body.getAsJsonObject("c").get("registration_id").getAsString());
    }

    @Test
    public void anHttpErrorAndAnUnparsableBodyGoToOnErrorOnTheMainThread() throws Exception {
        // An endpoint the server does not serve answers 404 (raw callback: String).
        NetWork.getInstance().requestGameList("龙城", new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                got(e, request);
            }

            @Override
            public void onResponse(Object response) {
                got("response: " + response, null);
            }
        });
        assertTrue(String.valueOf(got[0]), await() instanceof Exception);
        // onError receives the failed request, and its URL must be the search endpoint.
        assertEquals(HttpUrl.SEARCHER_GAME, ((Request) got[1]).url().toString());

        // A detail whose welfare list is a string does not parse into GameDetail.
        JsonObject game = server.data().getAsJsonArray("games").get(11).getAsJsonObject();
        assertEquals("12", game.get("id").getAsString());
        JsonElement fuli = game.get("fuli");
        game.add("fuli", new JsonPrimitive("免下载"));
        try {
            NetWork.getInstance().getH5GameDetailsUrl("12", "", "android", "", new OkHttpClientManager.ResultCallback<GameDetail>() {
                @Override
                public void onError(Request request, Exception e) {
                    got(e, request);
                }

                @Override
                public void onResponse(GameDetail response) {
                    got(response, null);
                }
            });
            // The parse failure arrives in onError as a JsonParseException, on the main thread
            // like every other result checked by await.
            assertTrue(await() instanceof JsonParseException);
        } finally {
            game.add("fuli", fuli);
        }
    }
}
