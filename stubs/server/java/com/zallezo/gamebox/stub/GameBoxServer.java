package com.zallezo.gamebox.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the GameBox backend (network/HttpUrl.java: api., h5., bbox. ... gamebox.example,
 * reached through stubs/hosts) for the screens this version reaches from MainActivity. It listens
 * on 127.0.0.1:80, answers from the data set data.json (classpath root, i.e. stubs/server/) and
 * from what the app sends: registered users, codes, nicknames, bound phones, passwords, claimed
 * vouchers, gift codes, bookings, red packets, sign-ins, identity checks, transfer applications,
 * unpaid orders, coin exchanges and avatars are kept while it runs. No SMS is sent: code(phone)
 * reads the last verification code it made. Pictures and apk files it hands out are generated and
 * served here; a recharge is never paid.
 */
public class GameBoxServer {
    static final String API = "http://api.gamebox.example/GoldBox/";
    static final String H5 = "http://h5.gamebox.example/Gamebox/";
    static final String FILES = "http://api.gamebox.example/files/";
    static final int PAGE_SIZE = 6;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> changeOffsets = new HashMap<>();
    private final Map<String, String> pushIds = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    private ExecutorService executor;

    GameBoxServer(JsonObject data) {
        this.data = data;
    }

    /**
     * Loads data.json from the classpath and starts listening on port 80 of the address that the
     * app's host name resolves to (127.0.0.1 through stubs/hosts).
     */
    public static GameBoxServer start() throws IOException {
        InputStream in = GameBoxServer.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IOException("data.json not on the classpath");
        }
        JsonObject data;
        try {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        GameBoxServer s = new GameBoxServer(data);
        s.listen(new InetSocketAddress(InetAddress.getByName("api.gamebox.example"), 80));
        return s;
    }

    void listen(InetSocketAddress address) throws IOException {
        server = HttpServer.create(address, 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "gamebox-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The last verification code made for this phone number (or account name), null if none. */
    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    /** The live data set (update, switches, games, users ...); a test may change it. */
    public JsonObject data() {
        return data;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("GameBox stand-in server on 127.0.0.1:80 (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] file = null;
            if (type != null && type.startsWith("multipart/form-data")) {
                file = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), p);
            }
            Object answer;
            synchronized (this) {
                answer = route(path, p, file);
            }
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, contentType(path), (byte[]) answer);
            } else if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String contentType(String path) {
        if (path.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return path.endsWith(".png") ? "image/png" : "image/jpeg";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** Puts the text parts into p and returns the bytes of the file part (if any). */
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> p) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(head, "name");
            if (head.contains("filename=")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    // ---------------------------------------------------------------- routes

    private Object route(String path, Map<String, String> p, byte[] file) {
        if (path.startsWith("/files/")) {
            return file(path.substring("/files/".length()));
        }
        String edition = "2".equals(p.get("edition")) ? "h5" : null;
        switch (path) {
            // MainActivity
            case "/GoldBox/Updatevc/versionCode":
                return update();
            // TabMainFragment
            case "/GMGame/boxgm":
                return envelope("1", "", data.getAsJsonObject("switches"));
            // home BT page (ChildTabBtFragment)
            case "/GoldBox/comments/fanliCollection":
                return marquee();
            case "/GoldBox/GameRecom/index":
                return page(flagged("bt", "editor"), p.get("pagecode"));
            case "/GoldBox/gamevc/gameSlide":
                return slides("bt");
            case "/GoldBox/gamevc/gameSlidezk":
                return slides("discount");
            case "/GoldBox/gamevc/gameSlidedj":
                return slides("alone");
            case "/Gamebox/game/gameSlide":
                return slides("h5");
            case "/GoldBox/Homegame/index":
                return homeList(edition == null ? "bt" : edition, p.get("edithome"));
            case "/GoldBox/gamevc/index":
                return recommend("bt");
            case "/Gamebox/game/index":
                return recommend("h5");
            case "/GoldBox/gamevc/mvSlide":
                return envelope("1", "", rows(flagged("bt", "ad")));
            case "/Gamebox/game/mvSlide":
                return envelope("1", "", rows(flagged("h5", "ad")));
            // game lists (AllGameActivity and the home pages)
            case "/GoldBox/gamevc/gamestypes":
                return categories(edition);
            case "/Gamebox/game/gamestypes":
                return categories("h5");
            case "/GoldBox/gamevc/allTypeGame":
                return page(byCategory(edition, p.get("gametype")), p.get("pagecode"));
            case "/Gamebox/game/allTypeGame":
                return page(byCategory("h5", p.get("gametype")), p.get("pagecode"));
            case "/GoldBox/gamevc/flhotgame":
                return page(sorted(ofKind(edition), "downloadnum"), p.get("pagecode"));
            case "/Gamebox/game/flhotgame":
            case "/Gamebox/game/hotgame":
                return page(sorted(ofKind("h5"), "downloadnum"), p.get("pagecode"));
            case "/GoldBox/gamevc/newgame":
                return page(sorted(ofKind(edition), "date"), p.get("pagecode"));
            case "/Gamebox/game/newgame":
                return page(sorted(ofKind("h5"), "date"), p.get("pagecode"));
            case "/GoldBox/gamevc/gmgame":
                return page("1".equals(p.get("isAssistant")) ? flagged("gm", "assistant") : ofKind("gm"), p.get("pagecode"));
            case "/GoldBox/gamevcs/speedup":
                return page(flagged(null, "speedup"), p.get("pagecode"));
            case "/GoldBox/gamevcs/maxv":
                return page(flagged(null, "maxvip"), p.get("pagecode"));
            case "/GoldBox/DJ/DJgame":
                return page(sorted(ofKind("alone"), "downloadnum"), p.get("pagecode"));
            // search
            case "/GoldBox/gamevc/search":
                return search(null);
            case "/GoldBox/gamevc/toSearch":
                return search(p.get("val"));
            // 开服表 (edition "2": the GM page's tab), 预约, 商城
            case "/GoldBox/gamevc/getserver":
            case "/Gamebox/game/getserver":
                return servers("2".equals(p.get("edition")) ? "gm" : null, p.get("page"));
            case "/GoldBox/gameyy/booking":
                return page(flagged(edition, "booking"), p.get("pagecode"));
            case "/GoldBox/user/booking":
                return book(p.get("gid"), p.get("username"));
            case "/GoldBox/Shop/listgift":
                return items(mall(), p.get("pagecode"));
            // game details and its intro page
            case "/Gamebox/game/gameDetails":
                return detail(p.get("gid"), p.get("uid"));
            case "/GoldBox/gamevc/getInfomationan":
            case "/Gamebox/game/getInfomation":
                return information(p.get("gid"));
            case "/GoldBox/gamevc/gamechange":
            case "/Gamebox/game/gamechange":
                return changeGames(p.get("gid"));
            case "/GoldBox/gamevc/gamelbdjq":
                return claimVoucher(p.get("gid"), p.get("username"));
            case "/GoldBox/gift/getCode":
                return giftCode(null, p.get("uid"), p.get("gid"), p.get("giftid"));
            case "/Gamebox/gift/getCode":
                return giftCode("h5", p.get("uid"), p.get("gid"), p.get("giftid"));
            case "/GoldBox/news":
                return newsPage(p.get("gid"), p.get("n"));
            case "/Gamebox/play":
                return playPage(p.get("gid"));
            // game transfer
            case "/GoldBox/Turngame/turngame":
                return page(flagged(null, "transfer"), p.get("pagecode"));
            case "/GoldBox/Turngame/searchturn":
                return page(named(flagged(null, "transfer"), p.get("gamename")), "1", Integer.MAX_VALUE);
            case "/GoldBox/Turngame/Recordturn":
                return transferRecords(p.get("username"));
            case "/GoldBox/Turngame/index":
                return transferTerms(p.get("gid"));
            case "/GoldBox/Turngame/applyZhuanyou":
                return applyTransfer(p);
            // account trading
            case "/GoldBox/transaction/transactionlists":
                return deals(p);
            case "/GoldBox/transaction/details":
                return dealDetail(p.get("transaction_id"));
            // account: codes, register, login, security, user centre
            case "/GoldBox/user/yzm":
                return sendCode(p.get("val"), p.get("type"), p.get("uid"));
            case "/GoldBox/user/register":
                return register(p.get("username"), p.get("yzm"), p.get("password"));
            case "/GoldBox/user/login":
                return login(p.get("username"), p.get("password"));
            case "/GoldBox/user/information":
                return agreement();
            case "/GoldBox/usermm/phoneBinding":
                return bind(p.get("uid"), p.get("phone"), p.get("yzm"), p.get("password"));
            case "/GoldBox/user/jieBinding":
                return unbind(p.get("uid"), p.get("yzm"));
            case "/GoldBox/Commentsdp/phoneBangState":
                return bindState(p.get("uid"));
            case "/GoldBox/user/setPass":
                return setPassword(p.get("uid"), p.get("oldpass"), p.get("newpass"));
            case "/GoldBox/user/setName":
                return setName(p.get("uid"), p.get("nickname"));
            case "/GoldBox/GoldCoin/getcoin":
                return coins(p.containsKey("d") ? p.get("d") : p.get("uid"), p.containsKey("d"));
            case "/GoldBox/Hongbao/getlist":
                return redPackets(p.get("pagecode"));
            case "/GoldBox/Hongbao/gethb":
                return claimRedPacket(p.get("username"), p.get("id"));
            case "/GoldBox/Hongbao/hblog":
                return redPacketLog(p.get("username"), p.get("pagecode"));
            case "/GoldBox/Hongbao/dui_huan":
                return exchangeRedPackets(p.get("username"), p.get("money"));
            case "/GoldBox/Supermember/getSupermember":
                return vip(p.get("uid"));
            case "/GoldBox/user/mygift":
                return userRecordPage("mygifts", p.get("uid"), p.get("pagecode"));
            case "/GoldBox/Pay/index":
                return coins(p.get("uid"), true);
            case "/GoldBox/BoxSets/getnewPayWay":
                return envelope("1", "", data.getAsJsonObject("payways"));
            case "/GoldBox/AlipayBuySupermember/apppayptb":
                return ptbPay(p.get("uid"), p.get("money"), "支付宝", "z", "b", "c");
            case "/GoldBox/Wxpay/wxpay":
                return ptbPay(p.get("uid"), p.get("money"), "微信", "code", "msg", "data");
            case "/GoldBox/Pay/ptbRecord":
                return ptbRecord(p.get("uid"));
            case "/GoldBox/GoldCoinvc/gamelist":
                return coinVouchers();
            case "/GoldBox/GoldCoin/exchangedjq":
                return exchangeCoins(p.get("uid"), p.get("id"));
            case "/GoldBox/Shop/score":
                return userRecordPage("exchanges", p.get("uid"), p.get("pagecode"));
            case "/GoldBox/file/uploadavart":
                return uploadAvatar(p.get("uid"), file);
            case "/GoldBox/gm/boxtype":
                return pushRegister(p.get("username"), p.get("registration_id"));
            case "/GoldBox/draw/index":
                return lotteryPage(p.get("username"));
            case "/GoldBox/user/about":
                return customer(p.get("cpsId"));
            case "/GoldBox/Shop/signin":
                return signIn(p.get("uid"));
            case "/GoldBox/Shop/signin_log":
                return signLog(p.get("uid"));
            case "/GoldBox/Invitedvc/getlist":
                return invited(p.get("uid"));
            case "/GoldBox/welcome/about":
                return envelope("1", "", data.get("invite"));
            case "/GoldBox/user/is_check":
                return idState(p.get("uid"));
            case "/GoldBox/user/idcheck":
                return idCheck(p.get("uid"), p.get("realname"), p.get("idcard"));
            case "/GoldBox/BoxSets/hzpfgh":
                return functions(p.get("cpsName"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- games

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private List<JsonObject> games() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("games")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject game(String id) {
        for (JsonObject g : games()) {
            if (s(g, "id").equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** Games of a kind; a null kind means every kind but H5. */
    private List<JsonObject> ofKind(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : games()) {
            if (kind == null ? !"h5".equals(s(g, "kind")) : kind.equals(s(g, "kind"))) {
                list.add(g);
            }
        }
        return list;
    }

    private List<JsonObject> flagged(String kind, String flag) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : ofKind(kind)) {
            if ("1".equals(s(g, flag))) {
                list.add(g);
            }
        }
        return list;
    }

    private List<JsonObject> named(List<JsonObject> games, String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : games) {
            if (keyword != null && !keyword.trim().isEmpty() && s(g, "gamename").contains(keyword.trim())) {
                list.add(g);
            }
        }
        return list;
    }

    /** Sorted descending by a numeric ("downloadnum") or date ("date") field. */
    private static List<JsonObject> sorted(List<JsonObject> games, final String key) {
        List<JsonObject> list = new ArrayList<>(games);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (key.equals("downloadnum")) {
                    return Long.compare(Long.parseLong(s(b, key)), Long.parseLong(s(a, key)));
                }
                return s(b, key).compareTo(s(a, key));
            }
        });
        return list;
    }

    private List<JsonObject> byCategory(String kind, String category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : ofKind(kind)) {
            if (category == null || category.isEmpty() || category.equals("0") || category.equals(s(g, "category"))) {
                list.add(g);
            }
        }
        return list;
    }

    private String categoryName(String id) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return s(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static String pic(String name) {
        return FILES + name + ".png";
    }

    private static String downloadUrl(JsonObject g) {
        return "h5".equals(s(g, "kind")) ? "" : FILES + s(g, "apkname") + ".apk";
    }

    private static String webUrl(JsonObject g) {
        return "h5".equals(s(g, "kind")) ? H5 + "play?gid=" + s(g, "id") : downloadUrl(g);
    }

    /** One game row with every key the list beans and adapters read. */
    private JsonObject row(JsonObject g) {
        JsonObject r = new JsonObject();
        String id = s(g, "id");
        r.addProperty("id", id);
        r.addProperty("gid", id);
        r.addProperty("gamename", s(g, "gamename"));
        r.addProperty("abstract", s(g, "excerpt"));
        r.addProperty("cellAbstract", categoryName(s(g, "category")));
        r.addProperty("excerpt", s(g, "excerpt"));
        r.addProperty("content", s(g, "content"));
        r.addProperty("apkname", s(g, "apkname"));
        r.addProperty("box_discount", s(g, "box_discount"));
        r.addProperty("firstpay", s(g, "firstpay"));
        r.addProperty("downloadnum", s(g, "downloadnum"));
        r.addProperty("gamesize", s(g, "gamesize"));
        r.addProperty("score", s(g, "score"));
        r.addProperty("welfare", s(g, "welfare"));
        r.add("fuli", g.get("fuli"));
        r.addProperty("date", s(g, "date"));
        r.addProperty("pic1", pic("icon_" + id));
        r.addProperty("slide_pic", pic("slide_" + id));
        r.addProperty("gameDownUrl", downloadUrl(g));
        r.addProperty("weburl", webUrl(g));
        return r;
    }

    private JsonArray rows(List<JsonObject> games) {
        JsonArray array = new JsonArray();
        for (JsonObject g : games) {
            array.add(row(g));
        }
        return array;
    }

    private static JsonObject envelope(Object a, String b, JsonElement c) {
        JsonObject o = new JsonObject();
        if (a instanceof Number) {
            o.addProperty("a", (Number) a);
        } else {
            o.addProperty("a", (String) a);
        }
        o.addProperty("b", b);
        if (c != null) {
            o.add("c", c);
        }
        return o;
    }

    private JsonObject page(List<JsonObject> games, String pagecode) {
        return page(games, pagecode, PAGE_SIZE);
    }

    /** A page of rows: lists, now_page, total_page (page numbers below 1 give page 1). */
    private JsonObject page(List<JsonObject> games, String pagecode, int size) {
        int pageNo = 1;
        try {
            pageNo = Math.max(1, Integer.parseInt(pagecode));
        } catch (NumberFormatException ignored) {
        }
        int total = Math.max(1, (int) ((games.size() + (long) size - 1) / size));
        int from = (int) Math.min(games.size(), (pageNo - 1) * (long) size);
        List<JsonObject> slice = games.subList(from, (int) Math.min(games.size(), from + (long) size));
        JsonObject o = envelope("1", "", null);
        o.addProperty("now_page", pageNo);
        o.addProperty("total_page", total);
        o.add("lists", rows(slice));
        return o;
    }

    private JsonObject update() {
        JsonObject u = data.getAsJsonObject("update");
        JsonObject c = new JsonObject();
        c.addProperty("version", s(u, "version"));
        c.addProperty("text", s(u, "text"));
        c.addProperty("download_url", FILES + s(u, "apk") + "_" + s(u, "version") + ".apk");
        return envelope("1", "", c);
    }

    private JsonObject marquee() {
        JsonArray c = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("rebates")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject user = userById(s(r, "uid"));
            JsonObject g = game(s(r, "gid"));
            if (user == null || g == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("username", s(user, "nickname"));
            item.addProperty("gamename", s(g, "gamename"));
            item.addProperty("money", s(r, "money"));
            item.addProperty("gid", s(g, "id"));
            c.add(item);
        }
        return envelope(1, "", c);
    }

    private JsonArray slides(String kind) {
        JsonArray array = new JsonArray();
        for (JsonObject g : flagged(kind, "slide")) {
            JsonObject r = new JsonObject();
            r.addProperty("gid", s(g, "id"));
            r.addProperty("gamename", s(g, "gamename"));
            r.addProperty("slide_pic", pic("slide_" + s(g, "id")));
            array.add(r);
        }
        return array;
    }

    /** Homegame/index: edithome 1 newest, 2 most downloaded, 3 open for booking. */
    private JsonObject homeList(String kind, String edithome) {
        List<JsonObject> list;
        if ("3".equals(edithome)) {
            list = flagged(kind, "booking");
        } else {
            list = sorted(ofKind(kind), "2".equals(edithome) ? "downloadnum" : "date");
            list = list.subList(0, Math.min(PAGE_SIZE, list.size()));
        }
        JsonObject o = envelope("1", "", null);
        o.add("lists", rows(list));
        return o;
    }

    private JsonArray recommend(String kind) {
        JsonArray array = rows(flagged(kind, "recommend"));
        for (JsonElement e : array) {
            e.getAsJsonObject().addProperty("gameId", s(e.getAsJsonObject(), "id"));
        }
        return array;
    }

    /** The categories that hold games of the edition; "0" (all) first. */
    private JsonObject categories(String kind) {
        JsonArray c = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            String id = s(e.getAsJsonObject(), "id");
            if (id.equals("0") || !categoryOf(kind, id).isEmpty()) {
                c.add(e);
            }
        }
        return envelope(1, "", c);
    }

    private List<JsonObject> categoryOf(String kind, String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : ofKind(kind)) {
            if (id.equals(s(g, "category"))) {
                list.add(g);
            }
        }
        return list;
    }

    private JsonElement search(String keyword) {
        if (keyword == null) {
            // the search page's list before a keyword: the most downloaded games
            List<JsonObject> top = sorted(games(), "downloadnum");
            return rows(top.subList(0, Math.min(10, top.size())));
        }
        // no match (or no word): null, as the search page expects
        List<JsonObject> found = named(games(), keyword);
        return found.isEmpty() ? com.google.gson.JsonNull.INSTANCE : rows(found);
    }

    /** The kf servers of the games of a kind (null: all but H5), newest first, a page of them. */
    private JsonObject servers(String kind, String pagecode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : ofKind(kind)) {
            for (JsonElement e : g.has("kf") ? g.getAsJsonArray("kf") : new JsonArray()) {
                JsonObject r = new JsonObject();
                r.addProperty("gid", s(g, "id"));
                r.addProperty("gamename", s(g, "gamename"));
                r.addProperty("pic1", pic("icon_" + s(g, "id")));
                r.addProperty("servername", s(e.getAsJsonObject(), "name"));
                r.addProperty("time", s(e.getAsJsonObject(), "time"));
                list.add(r);
            }
        }
        JsonArray array = new JsonArray();
        for (JsonObject r : sorted(list, "time")) {
            array.add(r);
        }
        return items(array, pagecode);
    }

    /** The mall's items (data.json "mall") with their pictures. */
    private JsonArray mall() {
        JsonArray array = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("mall")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("pic", pic("mall_" + s(r, "id")));
            array.add(r);
        }
        return array;
    }

    /** A page of items as they are: lists, now_page, total_page. */
    private JsonObject items(JsonArray all, String pagecode) {
        int pageNo = 1;
        try {
            pageNo = Math.max(1, Integer.parseInt(pagecode));
        } catch (NumberFormatException ignored) {
        }
        JsonArray lists = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(all.size(), pageNo * PAGE_SIZE); i++) {
            lists.add(all.get(i));
        }
        JsonObject o = envelope("1", "", null);
        o.addProperty("now_page", pageNo);
        o.addProperty("total_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        o.add("lists", lists);
        return o;
    }

    /** user/booking: the user's bookings are kept on the user ("booking": gids). */
    private JsonObject book(String gid, String username) {
        JsonObject user = userByName(username);
        JsonObject g = game(gid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        if (g == null || !"1".equals(s(g, "booking"))) {
            return envelope("0", "该游戏不可预约", null);
        }
        if (!user.has("booking")) {
            user.add("booking", new JsonArray());
        }
        if (user.getAsJsonArray("booking").contains(new com.google.gson.JsonPrimitive(gid))) {
            return envelope("0", "已预约过" + s(g, "gamename"), null);
        }
        user.getAsJsonArray("booking").add(gid);
        return envelope("1", "预约成功：" + s(g, "gamename"), null);
    }

    private JsonObject detail(String gid, String username) {
        JsonObject g = game(gid);
        if (g == null) {
            return envelope(-1, "游戏不存在", null);
        }
        JsonObject c = row(g);
        c.addProperty("openurl", "h5".equals(s(g, "kind")) ? webUrl(g) : "");
        c.addProperty("box_content", s(g, "box_content"));
        c.addProperty("fanli", s(g, "fanli"));
        c.addProperty("lbdjqnum", s(g, "lbdjqnum"));
        JsonObject user = userByName(username);
        c.addProperty("isdjqlq", user != null && claimed(user, gid) ? "1" : "0");
        c.addProperty("vippic", "1".equals(s(g, "vip")) ? pic("vip_" + gid) : "");
        JsonArray photo = new JsonArray();
        int photos = g.has("photos") ? g.get("photos").getAsInt() : 0;
        for (int i = 1; i <= photos; i++) {
            JsonObject ph = new JsonObject();
            ph.addProperty("url", pic("shot_" + gid + "_" + i));
            photo.add(ph);
        }
        c.add("photo", photo);
        c.add("gift", g.has("gift") ? g.get("gift") : new JsonArray());
        c.add("kf", g.has("kf") ? g.get("kf") : new JsonArray());
        return envelope(1, "", c);
    }

    private JsonObject information(String gid) {
        JsonObject g = game(gid);
        JsonArray lists = new JsonArray();
        if (g != null && g.has("news")) {
            JsonArray news = g.getAsJsonArray("news");
            for (int i = 0; i < news.size(); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", gid + "_" + i);
                item.addProperty("title", s(news.get(i).getAsJsonObject(), "title"));
                item.addProperty("openurl", API + "news?gid=" + gid + "&n=" + i);
                lists.add(item);
            }
        }
        JsonObject o = envelope("1", "", null);
        o.add("lists", lists);
        return o;
    }

    /** Up to four other games of the same kind; each call moves on to the next ones. */
    private JsonArray changeGames(String gid) {
        JsonObject g = game(gid);
        if (g == null) {
            return new JsonArray();
        }
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject o : ofKind(s(g, "kind"))) {
            if (!s(o, "id").equals(gid)) {
                others.add(o);
            }
        }
        int offset = changeOffsets.containsKey(gid) ? changeOffsets.get(gid) : 0;
        List<JsonObject> pick = new ArrayList<>();
        for (int i = 0; i < Math.min(4, others.size()); i++) {
            pick.add(others.get((offset + i) % others.size()));
        }
        changeOffsets.put(gid, others.isEmpty() ? 0 : (offset + pick.size()) % others.size());
        return rows(pick);
    }

    private JsonObject claimVoucher(String gid, String username) {
        JsonObject user = userByName(username);
        JsonObject g = game(gid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        if (g == null || s(g, "lbdjqnum").isEmpty()) {
            return envelope("0", "该游戏没有代金券", null);
        }
        if (claimed(user, gid)) {
            return envelope("0", "已领取过" + s(g, "gamename") + "的代金券", null);
        }
        if (!user.has("djq")) {
            user.add("djq", new JsonArray());
        }
        user.getAsJsonArray("djq").add(gid);
        return envelope("1", "领取成功：" + s(g, "gamename") + " " + s(g, "lbdjqnum") + "代金券", null);
    }

    private static boolean claimed(JsonObject user, String gid) {
        if (!user.has("djq")) {
            return false;
        }
        for (JsonElement e : user.getAsJsonArray("djq")) {
            if (e.getAsString().equals(gid)) {
                return true;
            }
        }
        return false;
    }

    private String newsPage(String gid, String n) {
        JsonObject g = game(gid);
        try {
            JsonObject news = g.getAsJsonArray("news").get(Integer.parseInt(n)).getAsJsonObject();
            return html(s(news, "title"), "<h3>" + esc(s(g, "gamename")) + "</h3><p>" + esc(s(news, "body")) + "</p>");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String playPage(String gid) {
        JsonObject g = game(gid);
        if (g == null || !"h5".equals(s(g, "kind"))) {
            return null;
        }
        return html(s(g, "gamename"), "<img src=\"" + pic("icon_" + gid) + "\"><h3>" + esc(s(g, "gamename"))
                + "</h3><p>" + esc(s(g, "content")) + "</p>");
    }

    private String lotteryPage(String username) {
        JsonObject user = userByName(username);
        if (user == null) {
            return html("抽奖", "<p>请先登录</p>");
        }
        return html("抽奖", "<p>" + esc(s(user, "nickname")) + "，金币：" + esc(s(user, "goldcoin")) + "</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private JsonObject transferRecords(String username) {
        JsonObject user = userByName(username);
        if (user == null) {
            return envelope("0", "请先登录", new JsonArray());
        }
        JsonArray c = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("transfers")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject g = game(s(t, "gid"));
            JsonObject from = game(s(t, "from"));
            if (!s(t, "uid").equals(s(user, "id")) || g == null) {
                continue;
            }
            JsonObject r = row(g);
            r.addProperty("fromgame", from == null ? "" : s(from, "gamename"));
            r.addProperty("time", s(t, "time"));
            r.addProperty("state", s(t, "state"));
            c.add(r);
        }
        return envelope("1", "", c);
    }

    /** transaction/transactionlists: "sell" is the deal state, "order" 0 newest / 1 cheapest / 2 dearest. */
    private JsonObject deals(Map<String, String> p) {
        String keyword = p.get("gamename") == null ? "" : p.get("gamename").trim();
        String state = p.get("sell") == null || p.get("sell").isEmpty() ? "0" : p.get("sell");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("deals")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject g = game(s(d, "gid"));
            if (g != null && state.equals(s(d, "status")) && s(g, "gamename").contains(keyword)) {
                list.add(d);
            }
        }
        final String order = p.get("order") == null ? "0" : p.get("order");
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (order.equals("1") || order.equals("2")) {
                    int cmp = Double.compare(Double.parseDouble(s(a, "money")), Double.parseDouble(s(b, "money")));
                    return order.equals("1") ? cmp : -cmp;
                }
                return s(b, "time").compareTo(s(a, "time"));
            }
        });
        int pageNo = 1;
        try {
            pageNo = Math.max(1, Integer.parseInt(p.get("pagecode")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray lists = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(list.size(), pageNo * PAGE_SIZE); i++) {
            JsonObject d = list.get(i);
            JsonObject g = game(s(d, "gid"));
            JsonObject r = new JsonObject();
            r.addProperty("id", s(d, "id"));
            r.addProperty("gid", s(d, "gid"));
            r.addProperty("gamename", s(g, "gamename"));
            r.addProperty("pic1", pic("icon_" + s(g, "id")));
            r.addProperty("title", s(d, "title"));
            r.addProperty("money", s(d, "money"));
            r.addProperty("server", s(d, "server"));
            r.addProperty("time", s(d, "time"));
            lists.add(r);
        }
        JsonObject c = new JsonObject();
        c.addProperty("now_page", pageNo);
        c.addProperty("total_page", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        c.add("lists", lists);
        return envelope("1", "", c);
    }

    /** transaction/details: one deal by its id. */
    private JsonObject dealDetail(String id) {
        for (JsonElement e : data.getAsJsonArray("deals")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject g = game(s(d, "gid"));
            if (s(d, "id").equals(id) && g != null) {
                JsonObject c = new JsonObject();
                c.addProperty("id", id);
                c.addProperty("gamename", s(g, "gamename"));
                c.addProperty("title", s(d, "title"));
                c.addProperty("money", s(d, "money"));
                c.addProperty("server", s(d, "server"));
                c.addProperty("time", s(d, "time"));
                return envelope("1", "", c);
            }
        }
        return envelope("0", "该交易不存在", null);
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /** A page of PAGE_SIZE items: now_page, total_page, lists. */
    private static JsonObject itemPage(List<JsonObject> items, String pagecode) {
        int pageNo = 1;
        try {
            pageNo = Math.max(1, Integer.parseInt(pagecode));
        } catch (NumberFormatException ignored) {
        }
        JsonArray lists = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(items.size(), pageNo * PAGE_SIZE); i++) {
            lists.add(items.get(i));
        }
        JsonObject c = new JsonObject();
        c.addProperty("now_page", pageNo);
        c.addProperty("total_page", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        c.add("lists", lists);
        return c;
    }

    private JsonObject redPacket(String id) {
        for (JsonElement e : data.getAsJsonArray("redpackets")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Hongbao/getlist: today's red packets. */
    private JsonObject redPackets(String pagecode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("redpackets")) {
            list.add(e.getAsJsonObject());
        }
        return envelope("1", "", itemPage(list, pagecode));
    }

    private static java.math.BigDecimal balance(JsonObject user) {
        return s(user, "balance").isEmpty() ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(s(user, "balance"));
    }

    private static void setBalance(JsonObject user, java.math.BigDecimal balance) {
        user.addProperty("balance", balance.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
    }

    /** Hongbao/gethb: each packet once per user; its money goes to the user's red-packet balance. */
    private JsonObject claimRedPacket(String username, String id) {
        JsonObject user = userByName(username);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        JsonObject packet = redPacket(id);
        if (packet == null) {
            return envelope("0", "红包不存在", null);
        }
        if (!user.has("hongbao")) {
            user.add("hongbao", new JsonArray());
        }
        for (JsonElement e : user.getAsJsonArray("hongbao")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return envelope("0", "已领取过" + s(packet, "title"), null);
            }
        }
        JsonObject claim = new JsonObject();
        claim.addProperty("id", id);
        claim.addProperty("time", now());
        user.getAsJsonArray("hongbao").add(claim);
        setBalance(user, balance(user).add(new java.math.BigDecimal(s(packet, "money"))));
        return envelope("1", "领取成功：" + s(packet, "title") + " " + s(packet, "money") + "元", null);
    }

    /** Hongbao/hblog: the user's claimed packets, newest first. */
    private JsonObject redPacketLog(String username, String pagecode) {
        JsonObject user = userByName(username);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        List<JsonObject> list = new ArrayList<>();
        if (user.has("hongbao")) {
            for (JsonElement e : user.getAsJsonArray("hongbao")) {
                JsonObject packet = redPacket(s(e.getAsJsonObject(), "id"));
                if (packet == null) {
                    continue;
                }
                JsonObject r = new JsonObject();
                r.addProperty("id", s(packet, "id"));
                r.addProperty("title", s(packet, "title"));
                r.addProperty("money", s(packet, "money"));
                r.addProperty("time", s(e.getAsJsonObject(), "time"));
                list.add(0, r);
            }
        }
        return envelope("1", "", itemPage(list, pagecode));
    }

    /** Hongbao/dui_huan: part of the red-packet balance becomes a voucher of that amount. */
    private JsonObject exchangeRedPackets(String username, String money) {
        JsonObject user = userByName(username);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        java.math.BigDecimal amount;
        try {
            amount = new java.math.BigDecimal(money.trim());
        } catch (RuntimeException e) {
            amount = null;
        }
        if (amount == null || amount.signum() <= 0 || amount.scale() > 2) {
            return envelope("0", "请输入正确的兑换金额", null);
        }
        if (amount.compareTo(balance(user)) > 0) {
            return envelope("0", "红包余额不足", null);
        }
        setBalance(user, balance(user).subtract(amount));
        if (!user.has("vouchers")) {
            user.add("vouchers", new JsonArray());
        }
        JsonObject voucher = new JsonObject();
        voucher.addProperty("money", amount.toPlainString());
        voucher.addProperty("time", now());
        user.getAsJsonArray("vouchers").add(voucher);
        return envelope("1", "兑换成功：" + amount.toPlainString() + "元代金券", null);
    }

    private JsonObject transferTerm(String gid) {
        for (JsonElement e : data.getAsJsonArray("transfer_terms")) {
            if (s(e.getAsJsonObject(), "gid").equals(gid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Turngame/index: the game's transfer terms. */
    private JsonObject transferTerms(String gid) {
        JsonObject g = game(gid);
        JsonObject term = transferTerm(gid);
        if (g == null || term == null) {
            return envelope("0", "该游戏暂不支持转游", null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("gamename", s(g, "gamename"));
        c.addProperty("content", s(term, "content"));
        c.addProperty("zytype", s(term, "zytype"));
        return envelope("1", "", c);
    }

    /** Turngame/applyZhuanyou: the application is kept and then listed by Turngame/Recordturn. */
    private JsonObject applyTransfer(Map<String, String> p) {
        JsonObject user = userByName(p.get("username"));
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        String gid = p.get("gid");
        if (game(gid) == null || transferTerm(gid) == null) {
            return envelope("0", "该游戏暂不支持转游", null);
        }
        JsonObject t = new JsonObject();
        t.addProperty("uid", s(user, "id"));
        t.addProperty("gid", gid);
        t.addProperty("from", "");
        t.addProperty("time", now());
        t.addProperty("state", "0");
        for (String key : new String[]{"servername", "roleid", "rolename", "zytype"}) {
            String value = p.get(key) == null ? "" : p.get(key).trim();
            if (value.isEmpty() && !key.equals("zytype")) {
                return envelope("0", "请填写区服、角色ID和角色名", null);
            }
            t.addProperty(key, value);
        }
        data.getAsJsonArray("transfers").add(t);
        return envelope("1", "转游申请已提交", null);
    }

    // ---------------------------------------------------------------- users

    private JsonArray users() {
        return data.getAsJsonArray("users");
    }

    private JsonObject userById(String id) {
        for (JsonElement e : users()) {
            if (id != null && !id.isEmpty() && s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userByName(String username) {
        for (JsonElement e : users()) {
            if (username != null && !username.isEmpty() && s(e.getAsJsonObject(), "username").equals(username)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonElement e : users()) {
            if (phone != null && !phone.isEmpty() && s(e.getAsJsonObject(), "phone").equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String masked(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * user/yzm: type 4 register (val = account), 1 bind (val = phone), 7 unbind (uid, the code
     * goes to the user's bound phone). The code is kept per phone/account; no SMS is sent.
     */
    private JsonObject sendCode(String val, String type, String uid) {
        String target;
        if ("7".equals(type)) {
            JsonObject user = userById(uid);
            if (user == null) {
                return envelope("0", "请先登录", null);
            }
            target = s(user, "phone");
            if (target.isEmpty()) {
                return envelope("0", "未绑定手机", null);
            }
        } else if ("4".equals(type)) {
            target = val == null ? "" : val.trim();
            if (target.isEmpty()) {
                return envelope("0", "请输入账号", null);
            }
            if (userByName(target) != null) {
                return envelope("0", "该账号已注册", null);
            }
        } else {
            target = val == null ? "" : val.trim();
            if (!target.matches("1\\d{10}")) {
                return envelope("0", "手机号格式错误", null);
            }
            if (userByPhone(target) != null) {
                return envelope("0", "该手机号已被绑定", null);
            }
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, code);
        return envelope("1", "验证码已发送至" + masked(target), null);
    }

    private boolean takeCode(String target, String code) {
        String kept = codes.get(target);
        if (kept != null && kept.equals(code)) {
            codes.remove(target);
            return true;
        }
        return false;
    }

    private JsonObject register(String username, String yzm, String password) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return envelope("0", "账号和密码不能为空", null);
        }
        if (userByName(username) != null) {
            return envelope("0", "该账号已注册", null);
        }
        if (!takeCode(username, yzm)) {
            return envelope("0", "验证码错误", null);
        }
        int max = 0;
        for (JsonElement e : users()) {
            max = Math.max(max, Integer.parseInt(s(e.getAsJsonObject(), "id")));
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(max + 1));
        user.addProperty("username", username);
        user.addProperty("password", password);
        user.addProperty("nickname", username);
        user.addProperty("phone", "");
        user.addProperty("ptb", "0");
        user.addProperty("goldcoin", "0");
        user.addProperty("balance", "0.00");
        user.addProperty("supermember", "0");
        user.addProperty("membership_expiry_time", "");
        user.addProperty("headimgurl", "");
        users().add(user);
        return envelope("1", "注册成功", null);
    }

    private JsonObject login(String username, String password) {
        JsonObject user = userByName(username);
        if (user == null || !s(user, "password").equals(password)) {
            return envelope("0", "账号或密码错误", null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", s(user, "id"));
        c.addProperty("username", s(user, "username"));
        c.addProperty("nicename", s(user, "nickname"));
        return envelope("1", "登录成功", c);
    }

    /** 用户协议 (UerAgreementActivity): the account terms and the games the box offers. */
    private String agreement() {
        StringBuilder names = new StringBuilder();
        for (JsonObject g : games()) {
            names.append(names.length() == 0 ? "" : "、").append(s(g, "gamename"));
        }
        return html("用户协议", "<h3>GameBox 用户协议</h3><p>" + esc(s(data, "agreement")) + "</p><p>盒内"
                + games().size() + "款游戏由各自厂商运营：" + esc(names.toString()) + "。</p>");
    }

    private JsonObject bind(String uid, String phone, String yzm, String password) {
        JsonObject user = userById(uid);
        if (user == null) {
            return envelope(0, "请先登录", null);
        }
        if (!s(user, "password").equals(password)) {
            return envelope(0, "密码错误", null);
        }
        if (phone == null || userByPhone(phone) != null) {
            return envelope(0, "该手机号已被绑定", null);
        }
        if (!takeCode(phone, yzm)) {
            return envelope(0, "验证码错误", null);
        }
        user.addProperty("phone", phone);
        return envelope(1, "绑定成功：" + masked(phone), null);
    }

    private JsonObject unbind(String uid, String yzm) {
        JsonObject user = userById(uid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        String phone = s(user, "phone");
        if (phone.isEmpty()) {
            return envelope("0", "未绑定手机", null);
        }
        if (!takeCode(phone, yzm)) {
            return envelope("0", "验证码错误", null);
        }
        user.addProperty("phone", "");
        return envelope("1", "已解除绑定：" + masked(phone), null);
    }

    private JsonObject bindState(String uid) {
        JsonObject user = userById(uid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("state", s(user, "phone").isEmpty() ? 0 : 1);
        c.addProperty("phoneNumber", s(user, "phone"));
        return envelope("1", "", c);
    }

    private JsonObject setPassword(String uid, String oldPassword, String newPassword) {
        JsonObject user = userById(uid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        if (!s(user, "password").equals(oldPassword)) {
            return envelope("0", "原密码错误", null);
        }
        if (newPassword == null || newPassword.length() < 6 || newPassword.length() > 12) {
            return envelope("0", "新密码须为6到12位", null);
        }
        user.addProperty("password", newPassword);
        return envelope("1", "密码修改成功", null);
    }

    private JsonObject setName(String uid, String nickname) {
        JsonObject o = new JsonObject();
        JsonObject user = userById(uid);
        String result;
        if (user == null) {
            result = "请先登录";
        } else if (nickname == null || nickname.trim().isEmpty()) {
            result = "昵称不能为空";
        } else {
            user.addProperty("nickname", nickname.trim());
            result = null;
        }
        o.addProperty("z", result == null ? "1" : "0");
        o.addProperty("b", user == null ? "" : s(user, "username"));
        o.addProperty("c", user == null ? "" : s(user, "nickname"));
        o.addProperty("d", result == null ? "修改成功" : result);
        return o;
    }

    /** GoldCoin/getcoin: with "d" (getTTB) c is the platform-coin balance, else gold coins and red-packet balance. */
    private JsonObject coins(String uid, boolean ttb) {
        JsonObject user = userById(uid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        if (ttb) {
            return envelope("1", "", gson.toJsonTree(s(user, "ptb")));
        }
        JsonObject c = new JsonObject();
        c.addProperty("goldcoin", s(user, "goldcoin"));
        c.addProperty("balance", s(user, "balance"));
        return envelope("1", "", c);
    }

    private JsonObject vip(String uid) {
        JsonObject user = userById(uid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("supermember", s(user, "supermember"));
        c.addProperty("membership_expiry_time", s(user, "membership_expiry_time"));
        return envelope("1", "", c);
    }

    /** user/about: the customer service contacts of the channel (cpsId). */
    private JsonObject customer(String cpsId) {
        JsonElement c = cpsId == null ? null : data.getAsJsonObject("customer").get(cpsId);
        return c == null ? envelope("0", "没有该渠道的客服信息", null) : envelope("1", "", c);
    }

    private List<String> signDates(String uid) {
        List<String> dates = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("signins")) {
            if (s(e.getAsJsonObject(), "uid").equals(uid)) {
                dates.add(s(e.getAsJsonObject(), "date"));
            }
        }
        Collections.sort(dates, Collections.<String>reverseOrder());
        return dates;
    }

    /** Shop/signin: once a day per user. */
    private JsonObject signIn(String uid) {
        JsonObject user = userById(uid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        String today = java.time.LocalDate.now().toString();
        if (signDates(uid).contains(today)) {
            return envelope("0", "今天已经签到过了", null);
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("uid", uid);
        sign.addProperty("date", today);
        data.getAsJsonArray("signins").add(sign);
        return envelope("1", "签到成功，已累计签到" + signDates(uid).size() + "天", null);
    }

    private JsonObject signLog(String uid) {
        if (userById(uid) == null) {
            return envelope("0", "请先登录", new JsonArray());
        }
        JsonArray c = new JsonArray();
        for (String date : signDates(uid)) {
            JsonObject r = new JsonObject();
            r.addProperty("date", date);
            c.add(r);
        }
        return envelope("1", "", c);
    }

    /** Invitedvc/getlist: the users this user invited, with the time. */
    private JsonObject invited(String uid) {
        if (userById(uid) == null) {
            return envelope("0", "请先登录", new JsonArray());
        }
        JsonArray c = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("invites")) {
            JsonObject invitee = userById(s(e.getAsJsonObject(), "invitee"));
            if (s(e.getAsJsonObject(), "uid").equals(uid) && invitee != null) {
                JsonObject r = new JsonObject();
                r.addProperty("nickname", s(invitee, "nickname"));
                r.addProperty("time", s(e.getAsJsonObject(), "time"));
                c.add(r);
            }
        }
        return envelope("1", "", c);
    }

    /** user/is_check: a = "1" once the user's identity is checked. */
    private JsonObject idState(String uid) {
        JsonObject user = userById(uid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        if (s(user, "idcard").isEmpty()) {
            return envelope("0", "未实名认证", null);
        }
        return envelope("1", "已实名认证：" + s(user, "realname") + " " + masked(s(user, "idcard")), null);
    }

    private JsonObject idCheck(String uid, String realname, String idcard) {
        JsonObject user = userById(uid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        if (!s(user, "idcard").isEmpty()) {
            return envelope("0", "已实名认证", null);
        }
        if (realname == null || realname.trim().isEmpty() || idcard == null || idcard.trim().isEmpty()) {
            return envelope("0", "姓名和身份证号不能为空", null);
        }
        user.addProperty("realname", realname.trim());
        user.addProperty("idcard", idcard.trim());
        return envelope("1", "认证成功", null);
    }

    /** BoxSets/hzpfgh: b = the entries shown for the channel (cpsName), comma separated. */
    private JsonObject functions(String cpsName) {
        JsonElement names = cpsName == null ? null : data.getAsJsonObject("functions").get(cpsName);
        if (names == null) {
            return envelope("0", "", null);
        }
        List<String> list = new ArrayList<>();
        for (JsonElement e : names.getAsJsonArray()) {
            list.add(e.getAsString());
        }
        return envelope("1", String.join(",", list), null);
    }

    private JsonObject uploadAvatar(String uid, byte[] file) {
        JsonObject user = userById(uid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        if (file == null || file.length == 0) {
            return envelope("0", "没有图片", null);
        }
        String name = "avatar_" + s(user, "id") + "_" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, file);
        user.addProperty("headimgurl", FILES + name);
        return envelope("1", "上传成功", new com.google.gson.JsonPrimitive(FILES + name));
    }

    private JsonObject pushRegister(String username, String registrationId) {
        JsonObject user = userByName(username);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        pushIds.put(s(user, "id"), registrationId == null ? "" : registrationId);
        JsonObject c = new JsonObject();
        c.addProperty("username", s(user, "username"));
        c.addProperty("registration_id", pushIds.get(s(user, "id")));
        return envelope("1", "", c);
    }

    private static String stamp() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    /**
     * gift/getCode: the API host serves the gifts of every game but H5 (kind null), the H5 host
     * those of H5 games. One code per user and gift, while the gift's stock lasts; kept in "mygifts".
     */
    private JsonObject giftCode(String kind, String uid, String gid, String giftid) {
        JsonObject user = userById(uid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        JsonObject g = game(gid);
        JsonObject gift = null;
        if (g != null && ofKind(kind).contains(g)) {
            for (JsonElement e : g.getAsJsonArray("gift")) {
                if (s(e.getAsJsonObject(), "id").equals(giftid)) {
                    gift = e.getAsJsonObject();
                }
            }
        }
        if (gift == null) {
            return envelope("0", "礼包不存在", null);
        }
        for (JsonElement e : data.getAsJsonArray("mygifts")) {
            JsonObject m = e.getAsJsonObject();
            if (s(m, "uid").equals(uid) && s(m, "giftid").equals(giftid)) {
                return envelope("0", "您已领取过该礼包，礼包码：" + s(m, "code"), null);
            }
        }
        int stock = gift.get("stock").getAsInt();
        if (stock <= 0) {
            return envelope("0", s(gift, "name") + "已领完", null);
        }
        gift.addProperty("stock", stock - 1);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        }
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("giftid", giftid);
        m.addProperty("gamename", s(g, "gamename"));
        m.addProperty("name", s(gift, "name"));
        m.addProperty("code", code.toString());
        m.addProperty("time", stamp());
        data.getAsJsonArray("mygifts").add(m);
        return envelope("1", "领取成功，礼包码：" + code, null);
    }

    /** A page of the user's records in data's list `key`, newest first: c = {now_page, total_page, lists}. */
    private JsonObject userRecordPage(String key, String uid, String pagecode) {
        if (userById(uid) == null) {
            return envelope("0", "请先登录", null);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (s(e.getAsJsonObject(), "uid").equals(uid)) {
                list.add(0, e.getAsJsonObject());
            }
        }
        int pageNo = 1;
        try {
            pageNo = Math.max(1, Integer.parseInt(pagecode));
        } catch (NumberFormatException ignored) {
        }
        JsonArray lists = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(list.size(), pageNo * PAGE_SIZE); i++) {
            lists.add(list.get(i));
        }
        JsonObject c = new JsonObject();
        c.addProperty("now_page", pageNo);
        c.addProperty("total_page", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        c.add("lists", lists);
        return envelope("1", "", c);
    }

    /**
     * The payment stand-in: a platform-coin order is kept unpaid in "payments" and answered unpaid
     * (with the reply keys of that pay way); no balance moves.
     */
    private JsonObject ptbPay(String uid, String money, String way, String codeKey, String msgKey, String dataKey) {
        JsonObject user = userById(uid);
        JsonArray payments = data.getAsJsonArray("payments");
        String orderid = "";
        String msg;
        if (user == null) {
            msg = "请先登录";
        } else if (money == null || !money.matches("[1-9]\\d{0,5}")) {
            msg = "请输入正确的充值金额";
        } else {
            orderid = "PTB" + uid + "-" + (payments.size() + 1);
            JsonObject order = new JsonObject();
            order.addProperty("uid", uid);
            order.addProperty("orderid", orderid);
            order.addProperty("money", money);
            order.addProperty("way", way);
            order.addProperty("time", stamp());
            order.addProperty("state", "0");
            payments.add(order);
            msg = way + "订单" + orderid + "未支付，平台币余额不变";
        }
        JsonObject o = new JsonObject();
        o.addProperty(codeKey, "0");
        o.addProperty(msgKey, msg);
        o.addProperty(dataKey, orderid);
        return o;
    }

    /** Pay/ptbRecord: the user's paid recharges (state "1"), newest first. */
    private JsonObject ptbRecord(String uid) {
        if (userById(uid) == null) {
            return envelope("0", "请先登录", null);
        }
        List<JsonObject> paid = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("payments")) {
            JsonObject order = e.getAsJsonObject();
            if (s(order, "uid").equals(uid) && s(order, "state").equals("1")) {
                paid.add(0, order);
            }
        }
        return envelope("1", "", gson.toJsonTree(paid));
    }

    /** GoldCoinvc/gamelist: the vouchers gold coins buy, with their game's name. */
    private JsonObject coinVouchers() {
        JsonArray c = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("coinvouchers")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("gamename", s(game(s(v, "gid")), "gamename"));
            c.add(v);
        }
        return envelope("1", "", c);
    }

    /** GoldCoin/exchangedjq: the voucher's coins leave the user's balance; the voucher is kept in "exchanges". */
    private JsonObject exchangeCoins(String uid, String id) {
        JsonObject user = userById(uid);
        if (user == null) {
            return envelope("0", "请先登录", null);
        }
        for (JsonElement e : data.getAsJsonArray("coinvouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (!s(v, "id").equals(id)) {
                continue;
            }
            int coins = Integer.parseInt(s(user, "goldcoin"));
            int cost = Integer.parseInt(s(v, "coin"));
            if (coins < cost) {
                return envelope("0", "金币不足，需要" + cost + "金币", null);
            }
            user.addProperty("goldcoin", String.valueOf(coins - cost));
            String gamename = s(game(s(v, "gid")), "gamename");
            JsonObject r = new JsonObject();
            r.addProperty("uid", uid);
            r.addProperty("gamename", gamename);
            r.addProperty("money", s(v, "money"));
            r.addProperty("coin", s(v, "coin"));
            r.addProperty("time", stamp());
            data.getAsJsonArray("exchanges").add(r);
            return envelope("1", "兑换成功：" + gamename + s(v, "money") + "元代金券，剩余" + (coins - cost) + "金币", null);
        }
        return envelope("0", "代金券不存在", null);
    }

    // ---------------------------------------------------------------- files

    private byte[] file(String name) {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        if (name.endsWith(".png")) {
            return png(name);
        }
        if (name.endsWith(".apk")) {
            return apk(name);
        }
        return null;
    }

    /** A small solid PNG whose colour follows from its name. */
    static byte[] png(String name) {
        int rgb = name.hashCode() & 0xffffff | 0x404040;
        int w = 32;
        int h = 32;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, content.length);
        out.write(t, 0, 4);
        out.write(content, 0, content.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(content);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A small dummy apk (a zip holding one text entry that names it), the same on each request. */
    static byte[] apk(String name) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            ZipEntry entry = new ZipEntry("assets/readme.txt");
            entry.setTime(0); // the same bytes on every request, as a file would be
            zip.putNextEntry(entry);
            zip.write(("GameBox stand-in package " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
