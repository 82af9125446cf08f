/*
 * Builds the form parameters for each of the app's server calls and hands them, with the caller's
 * typed callback, to OkHttpClientManager's asynchronous GET or POST helpers, so no method here
 * returns data; the answer arrives through the callback. A single lazily created instance is
 * reached through getInstance. Most request methods share that instance's one params map: each
 * clears it, fills it through put, then passes it on with an address from HttpUrl or a literal
 * address. A group of rebate, deal and transfer methods instead builds a fresh local LinkedHashMap
 * per call. Many methods read app-wide values from MyApplication and the agent id from APPUtil,
 * and several choose between two addresses by an edition argument, with "2" picking the one whose
 * HttpUrl name carries h5.
 */
package com.zallezo.gamebox.network;

import com.zallezo.gamebox.domain.ABCResult;
import com.zallezo.gamebox.domain.AdvImgResult;
import com.zallezo.gamebox.domain.AllGameResult;
import com.zallezo.gamebox.domain.AllSearchResult;
import com.zallezo.gamebox.domain.AndswerDetailResult;
import com.zallezo.gamebox.domain.AnswerCountData;
import com.zallezo.gamebox.domain.AnswerLogResult;
import com.zallezo.gamebox.domain.ChangeGameResult;
import com.zallezo.gamebox.domain.CommentsDetailResult;
import com.zallezo.gamebox.domain.CommentsResult;
import com.zallezo.gamebox.domain.CustomerResult;
import com.zallezo.gamebox.domain.DealBean;
import com.zallezo.gamebox.domain.DealDetail;
import com.zallezo.gamebox.domain.DealsellGame;
import com.zallezo.gamebox.domain.DealsellXiaohao;
import com.zallezo.gamebox.domain.DownloadUrlResult;
import com.zallezo.gamebox.domain.EditorRecommendData;
import com.zallezo.gamebox.domain.EventBean;
import com.zallezo.gamebox.domain.ExchageRecordResult;
import com.zallezo.gamebox.domain.ExchangeGameResult;
import com.zallezo.gamebox.domain.GameDetail;
import com.zallezo.gamebox.domain.GameDetialGiftBag;
import com.zallezo.gamebox.domain.GameTypeResult;
import com.zallezo.gamebox.domain.GetRedPacketResult;
import com.zallezo.gamebox.domain.GoldCoinResult;
import com.zallezo.gamebox.domain.ImgResult;
import com.zallezo.gamebox.domain.InformationBean;
import com.zallezo.gamebox.domain.InvateMessageResult;
import com.zallezo.gamebox.domain.InvateResult;
import com.zallezo.gamebox.domain.IsShowGm;
import com.zallezo.gamebox.domain.MainEvent;
import com.zallezo.gamebox.domain.MakeAppointmentResult;
import com.zallezo.gamebox.domain.MallDetialResult;
import com.zallezo.gamebox.domain.MallExchangeResult;
import com.zallezo.gamebox.domain.MallResult;
import com.zallezo.gamebox.domain.MallTaskResult;
import com.zallezo.gamebox.domain.MarqueeResult;
import com.zallezo.gamebox.domain.MessageNewsResult;
import com.zallezo.gamebox.domain.MyGift;
import com.zallezo.gamebox.domain.NewDownloadBean;
import com.zallezo.gamebox.domain.NewServerResult;
import com.zallezo.gamebox.domain.NoviceResult;
import com.zallezo.gamebox.domain.OldServerResult;
import com.zallezo.gamebox.domain.PayWayResult;
import com.zallezo.gamebox.domain.RebateBean;
import com.zallezo.gamebox.domain.RebateRecord;
import com.zallezo.gamebox.domain.RebateUserInfo;
import com.zallezo.gamebox.domain.RecommendedGameBean;
import com.zallezo.gamebox.domain.RedPacketRecordResult;
import com.zallezo.gamebox.domain.RedPacketResult;
import com.zallezo.gamebox.domain.ReplyResult;
import com.zallezo.gamebox.domain.SendAnswerResult;
import com.zallezo.gamebox.domain.ShowTypeResult;
import com.zallezo.gamebox.domain.SignLogResult;
import com.zallezo.gamebox.domain.SlideResult;
import com.zallezo.gamebox.domain.SychangeResult;
import com.zallezo.gamebox.domain.TransResult;
import com.zallezo.gamebox.domain.TransferGameRecordModel;
import com.zallezo.gamebox.domain.UpdateResult;
import com.zallezo.gamebox.domain.YzmResult;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.MyApplication;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no state between requests apart from the lazily built params map, which each shared-map
 * method empties before use, so the keys a request carries are exactly those put since its own
 * clear.
 */
public class NetWork {

    /**
     * Insertion-ordered map reused by every method that goes through getParams; it is created once
     * and never replaced, so all those requests write into this same object. It is a raw type, but
     * only String keys and values are ever put into it.
     */
    private LinkedHashMap params;
    private String picUrl;
    /**
     * The single instance, created on the first getInstance call and kept for as long as the class
     * is loaded.
     */
    private static NetWork netWork;

    /**
     * Private so that instances can only come from getInstance.
     */
    private NetWork() {

    }

    /**
     * Creates the instance only when none exists yet; every later call returns that same object,
     * and with it the same params map.
     */
    public static NetWork getInstance() {
        if (netWork == null) {
            netWork = new NetWork();
        }
        return netWork;
    }

    /**
     * Adds one key and value to the shared map; LinkedHashMap replaces an earlier value under the
     * same key but keeps that key's first position. It returns this so several puts could be
     * chained.
     */
    private NetWork put(String key, String value) {
        getParams().put(key, value);
        return this;
    }

    /**
     * Builds the map on first use, so methods must reach it through this getter; the field itself
     * is null until then.
     */
    private Map getParams() {
        if (params == null) {
            params = new LinkedHashMap();
        }
        return params;
    }

    /**
     * Posts with no parameter map, unlike the methods that clear and fill params, so whatever the
     * shared map holds is not sent.
     */
    public void requestEventInfoImage(OkHttpClientManager.ResultCallback<MainEvent> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.event_message, callback);
    }

    public void requestImg(String position, OkHttpClientManager.ResultCallback<ImgResult> callback) {
        // Clearing first matters because the map is shared: without it, keys left by an earlier
        // request, such as pagecode or imei, would go out alongside type.
        getParams().clear();
        put("type", position);
        OkHttpClientManager.postAsyn(HttpUrl.get_img, callback, getParams());
    }

    public void requestAllGameMessage(int pageCode, String imei, String type, String edition, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        getParams().clear();
        put("pagecode", String.valueOf(pageCode));
        put("imei", imei);
        put("type", "android");
        put("gametype", type);
        put("edition", edition);
        // cpsId is always the agent id that APPUtil reads from the application context, never a
        // caller argument.
        put("cpsId", APPUtil.getAgentId(MyApplication.context));
        // edition.equals means a null edition throws NullPointerException before any request is
        // made. "2" sends a GET to the H5 type address and any other value, e.g. "1", to the
        // regular one; both carry the same six keys.
        if (edition.equals("2")) {
            OkHttpClientManager.getAsyn(HttpUrl.get_h5type_game, callback, getParams());
        } else {
            OkHttpClientManager.getAsyn(HttpUrl.get_type_game, callback, getParams());
        }

    }

    /**
     * pageCode is sent as its decimal string, so page 3 goes out as "3"; the request always posts
     * to the stand-alone game address.
     */
    public void getStandAlone(int pageCode, String imei, String edition, String crack, OkHttpClientManager.ResultCallback<EditorRecommendData> callback) {
        getParams().clear();
        put("pagecode", String.valueOf(pageCode));
        put("imei", imei);
        put("type", "android");
        // The server receives the edition value under the key "abc" and the crack value under
        // "crack".
        put("abc", edition);
        put("crack", crack);
        put("cpsId", APPUtil.getAgentId(MyApplication.context));

        OkHttpClientManager.postAsyn(HttpUrl.GET_STAND_ALONE_GAME, callback, getParams());
    }

    /**
     * Same address choice as requestAllGameMessage, but it adds isH5bt "0" and sends no cpsId; a
     * null edition likewise throws at the equals call.
     */
    public void requestH5AllGameMessage(int pageCode, String imei, String type, String edition, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        getParams().clear();
        put("pagecode", String.valueOf(pageCode));
        put("imei", imei);
        put("type", "android");
        put("gametype", type);
        put("edition", edition);
        put("isH5bt", "0");
        if (edition.equals("2")) {
            OkHttpClientManager.getAsyn(HttpUrl.get_h5type_game, callback, getParams());
        } else {
            OkHttpClientManager.getAsyn(HttpUrl.get_type_game, callback, getParams());
        }

    }


    /**
     * Uses its own new LinkedHashMap rather than the shared one, so this request does not depend
     * on what params currently holds. Here the callback comes before the username argument.
     */
    public void requestRebateRecord(OkHttpClientManager.ResultCallback<RebateRecord> callback, String username) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.getRebateRecord, callback, param);
    }

    /**
     * appid is accepted but not sent; the fixed literal address gets a GET with game and cpsuser
     * only.
     */
    public void requestDownloadUrl(String appid, String gameid, String cpsuser, OkHttpClientManager.ResultCallback<DownloadUrlResult> callback) {
        getParams().clear();
        put("game", gameid);
        put("cpsuser", cpsuser);
        OkHttpClientManager.getAsyn("http://qudao.gamebox.example/two/game.html", callback, getParams());
    }

    /**
     * Same literal address and keys as requestDownloadUrl, but sent by POST, and the response goes
     * to a NewDownloadBean callback.
     */
    public void requestDownLoadUriNew(String gameid, String cpsuser, OkHttpClientManager.ResultCallback<NewDownloadBean> callback) {
        getParams().clear();
        put("game", gameid);
        put("cpsuser", cpsuser);
        OkHttpClientManager.postAsyn("http://qudao.gamebox.example/two/game.html", callback, getParams());
    }


    /**
     * Sends only the agent id as cpsId; the four slide methods here differ only in the HttpUrl
     * address they GET.
     */
    public void requestSlideUrl(OkHttpClientManager.ResultCallback<List<SlideResult>> callback) {
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.getAsyn(HttpUrl.get_slide_url, callback, getParams());
    }

    public void requestDiscountSlideUrl(OkHttpClientManager.ResultCallback<List<SlideResult>> callback) {
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.getAsyn(HttpUrl.get_discount_slide_url, callback, getParams());
    }

    public void requestAloneSlideUrl(OkHttpClientManager.ResultCallback<List<SlideResult>> callback) {
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.getAsyn(HttpUrl.get_alone_slide_url, callback, getParams());
    }

    public void requesth5SlideUrl(OkHttpClientManager.ResultCallback<List<SlideResult>> callback) {
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.getAsyn(HttpUrl.get_h5slide_url, callback, getParams());
    }


    /**
     * The cpsId argument travels under the key cpsName; getPayType and getMainTabShowType send
     * that same single key to their own addresses.
     */
    public void getShowType(String cpsId, OkHttpClientManager.ResultCallback<ShowTypeResult> callback) {
        getParams().clear();
        put("cpsName", cpsId);
        OkHttpClientManager.getAsyn(HttpUrl.get_show_type, callback, getParams());
    }

    public void getPayType(String cpsId, OkHttpClientManager.ResultCallback<PayWayResult> callback) {
        getParams().clear();
        put("cpsName", cpsId);
        OkHttpClientManager.getAsyn(HttpUrl.get_pay_type, callback, getParams());
    }

    public void getMainTabShowType(String cpsId, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        getParams().clear();
        put("cpsName", cpsId);
        OkHttpClientManager.getAsyn(HttpUrl.get_main_tab_show_type, callback, getParams());
    }

    /**
     * The cpsId and pagecode arguments are accepted but not sent. The server receives only the
     * phone type, the agent id and imei.
     */
    public void requestRecommendUrl(String phoneType, String cpsId, String imei, int pagecode, OkHttpClientManager.ResultCallback<List<RecommendedGameBean.Bean>> callback) {
        getParams().clear();
        put("type", phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        OkHttpClientManager.postAsyn(HttpUrl.get_recommend_url, callback, getParams());
    }

    /**
     * Same three keys as requestRecommendUrl, with the same unsent cpsId and pagecode, but posted
     * to the H5 recommend address.
     */
    public void requesth5RecommendUrl(String phoneType, String cpsId, String imei, int pagecode, OkHttpClientManager.ResultCallback<List<RecommendedGameBean.Bean>> callback) {
        getParams().clear();
        put("type", phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        OkHttpClientManager.postAsyn(HttpUrl.get_h5recommend_url, callback, getParams());
    }

    /**
     * The cpsId argument is not sent; the agent id is read instead. "2".equals(edition) tolerates
     * a null edition, which falls to the regular new-game address, while "2" goes to the H5 one.
     */
    public void requestNewGameUrl(String edition, String phoneType, String cpsId, String imei, int pagecode, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        getParams().clear();
        put("type", phoneType);
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        if ("2".equals(edition)) {
            OkHttpClientManager.postAsyn(HttpUrl.get_h5newgame_url, callback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_newgame_url, callback, getParams());
        }

    }

    /**
     * Sends the same four keys as requestNewGameUrl minus edition and always posts to one address,
     * with an EditorRecommendData callback.
     */
    public void requestSyNewGameUrl(String phoneType, String imei, int pagecode, OkHttpClientManager.ResultCallback<EditorRecommendData> callback) {
        getParams().clear();
        put("type", phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_synewgame_url, callback, getParams());
    }

    public void requestmarqueeUrl(OkHttpClientManager.ResultCallback<MarqueeResult> callback) {
        // The map is cleared but not passed on, so the marquee POST carries no parameters; the
        // clear only empties the shared map for whatever request comes next.
        getParams().clear();
        OkHttpClientManager.postAsyn(HttpUrl.get_marquee_url, callback);
    }

    /**
     * The cpsId argument is not sent; the agent id from APPUtil takes its place, as in the other
     * recommend and new-game calls.
     */
    public void requesth5NewGameUrl(String phoneType, String cpsId, String imei, int pagecode, OkHttpClientManager.ResultCallback<EditorRecommendData> callback) {
        getParams().clear();
        put("type", phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_h5synewgame_url, callback, getParams());
    }

    /**
     * The "imei" key takes MyApplication.imei; "time" is the caller's value.
     */
    public void requestOpenService(String edition, int page, String time, OkHttpClientManager.ResultCallback<OldServerResult> callback) {
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", MyApplication.phoneType);
        put("imei", MyApplication.imei);
        put("page", String.valueOf(page));
        put("edition", edition);
        put("time", time);
        // Unlike most methods, the page number goes under "page" rather than "pagecode". A null
        // edition reaches the regular server address, since the literal "2" is the receiver of
        // equals.
        if ("2".equals(edition)) {
            OkHttpClientManager.postAsyn(HttpUrl.get_h5server_url, callback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_server_url, callback, getParams());
        }

    }

    // 请求转游游戏
    public void requestTransferGame(int pagecode, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // Phone type and imei are read from MyApplication rather than passed in, so the request
        // carries whatever those fields hold at call time.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", MyApplication.phoneType);
        put("imei", MyApplication.imei);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_transfer_url, callback, getParams());
    }

    // 请求搜索转游游戏
    public void requestSearchTransferGame(String gameName, String isTranfer, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // The isTranfer argument is sent under the key edition, and the game name under gamename.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", MyApplication.phoneType);
        put("imei", MyApplication.imei);
        put("gamename", gameName);
        put("edition", isTranfer);
        OkHttpClientManager.postAsyn(HttpUrl.get_Searchtransfer_url, callback, getParams());
    }

    // 请求转游游戏记录
    public void requestTransferRecordGame(OkHttpClientManager.ResultCallback<TransferGameRecordModel> callback) {
        // Identifies the user by MyApplication.username as it stands when the call is made.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("username", MyApplication.username);
        OkHttpClientManager.postAsyn(HttpUrl.get_transfer_record, callback, getParams());
    }

    public void requestEventInfo(OkHttpClientManager.ResultCallback<EventBean> callback, int type) {
        // type 1 posts to the rebate event address and 2 to the new-service address, both with no
        // parameters; any other value sends nothing and the callback is never passed on.
        if (type == 1) {
            OkHttpClientManager.postAsyn(HttpUrl.get_rebate_event, callback);
        } else if (type == 2) {
            OkHttpClientManager.postAsyn(HttpUrl.get_new_service, callback);
        }
    }

    public void submitRebateInfo(String username, String gid, String time, String servername, String roleid, String rolename, String ext, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        // Fresh map with seven keys added in the order username, gid, time, servername, roleid,
        // rolename, ext; LinkedHashMap keeps that insertion order when it is iterated.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("username", username);
        param.put("gid", gid);
        param.put("time", time);
        param.put("servername", servername);
        param.put("roleid", roleid);
        param.put("rolename", rolename);
        param.put("ext", ext);
        OkHttpClientManager.postAsyn(HttpUrl.submitRebateInfo, callback, param);
    }

    /**
     * As in requestNewGameUrl, "2" picks the H5 hot-game address and any other edition, null
     * included, the regular one; cpsId comes from APPUtil, not from the argument.
     */
    public void requestHotGameUrl(String edition, String phoneType, String cpsId, String imei, int pagecode, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        getParams().clear();
        put("type", phoneType);
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        if ("2".equals(edition)) {
            OkHttpClientManager.postAsyn(HttpUrl.get_h5fenleihotgame_url, callback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_fenleihotgame_url, callback, getParams());
        }
    }

    /**
     * No edition check here: edition is only sent as a value, and the post always goes to the
     * regular new-game address.
     */
    public void requestSyHotGameUrl(String edition, String phoneType, String cpsId, String imei, int pagecode, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        getParams().clear();
        put("type", phoneType);
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_newgame_url, callback, getParams());
    }

    /**
     * Pagecode and cpsId are accepted but not sent. edition_isStandAlone is sent as "edithome".
     */
    public void requestSychangeGameUrl(String edition_isStandAlone, String edition, String phoneType, String cpsId, String imei, int pagecode, OkHttpClientManager.ResultCallback<SychangeResult> callback) {
        getParams().clear();
        put("edithome", edition_isStandAlone);
        put("type", phoneType);
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        OkHttpClientManager.postAsyn(HttpUrl.get_homechangegame_url, callback, getParams());
    }

    /**
     * The address is fixed to the H5 new-game one whatever edition holds; edition is only sent as
     * a value.
     */
    public void requesth5SyHotGameUrl(String edition, String phoneType, String cpsId, String imei, int pagecode, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        getParams().clear();
        put("type", phoneType);
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_h5newgame_url, callback, getParams());
    }

    public void requestSpeedupGameUrl(String phoneType, String gameType, String cpsId, String imei, int pagecode, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        getParams().clear();
        // The cpsId argument is not sent; the agent id is read here.
        put("type", phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        // The key is spelled gameType here, whereas requestAllGameMessage and the answer methods
        // use gametype.
        put("gameType", gameType);
        OkHttpClientManager.postAsyn(HttpUrl.get_SpeedUpgame_url, callback, getParams());

    }

    public void requestMaxVipGameUrl(String phoneType, String gameType, String cpsId, String imei, int pagecode, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        getParams().clear();
        // As in requestSpeedupGameUrl, the cpsId argument is not sent.
        put("type", phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", imei);
        put("gameType", gameType);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_MaxVipgame_url, callback, getParams());

    }


    /**
     * 免费福利闪屏
     */
    public void requestAdvGameUrl(OkHttpClientManager.ResultCallback<AdvImgResult> callback) {
        // The only key is type "android"; requesth5AdvGameUrl sends the same single key to the H5
        // advert address.
        getParams().clear();
        put("type", "android");
        OkHttpClientManager.postAsyn(HttpUrl.get_adv_url, callback, getParams());

    }

    public void requesth5AdvGameUrl(OkHttpClientManager.ResultCallback<AdvImgResult> callback) {
        getParams().clear();
        put("type", "android");
        OkHttpClientManager.postAsyn(HttpUrl.get_h5adv_url, callback, getParams());

    }

    public void requestServerUrl(int page, OkHttpClientManager.ResultCallback<OldServerResult> callback) {

        // time is fixed at "3" and the address is always the regular server one, whereas
        // requestOpenService lets the caller pick both through its arguments.
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", MyApplication.phoneType);
        put("imei", MyApplication.imei);
        put("page", String.valueOf(page));
        put("time", "3");
        OkHttpClientManager.postAsyn(HttpUrl.get_server_url, callback, getParams());
    }

    /**
     * Another fresh local map, so the rebate message request is independent of the shared params;
     * the callback is the first argument.
     */
    public void getRebateData(OkHttpClientManager.ResultCallback<RebateBean> callback, String username) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.getRebateMessage, callback, param);
    }

    /**
     * This one uses the shared map but a GET rather than a POST, sending username then gid.
     */
    public void getRebateUserInfo(String username, String gid, OkHttpClientManager.ResultCallback<RebateUserInfo> callback) {
        getParams().clear();
        put("username", username);
        put("gid", gid);
        OkHttpClientManager.getAsyn(HttpUrl.getRebateUserMessage, callback, getParams());
    }

    /**
     * The agent id goes under lower-case cpsid here, unlike the cpsId key most methods use; type
     * and imei come from MyApplication.
     */
    public void requestGameDetailServerUrl(String id, OkHttpClientManager.ResultCallback<List<NewServerResult>> callback) {
        getParams().clear();
        put("gid", id);
        put("cpsid", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", MyApplication.phoneType);
        put("imei", MyApplication.imei);
        OkHttpClientManager.getAsyn(HttpUrl.get_game_server_url, callback, getParams());
    }

    public void requestAllSearchUrl(OkHttpClientManager.ResultCallback<List<AllSearchResult>> callback) {
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.getAsyn(HttpUrl.get_allsearch_url, callback, getParams());
    }

    public void requestH5AllSearchUrl(OkHttpClientManager.ResultCallback<List<AllSearchResult>> callback) {
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.getAsyn(HttpUrl.get_h5allsearch_url, callback, getParams());
    }

    /**
     * The search keyword is sent under the key val, together with the agent id as cpsId, by GET.
     */
    public void requestSearchUrl(String keyword, OkHttpClientManager.ResultCallback<List<AllSearchResult>> callback) {
        getParams().clear();
        put("val", keyword);
        put("cpsId", APPUtil.getAgentId(MyApplication.context));
        OkHttpClientManager.getAsyn(HttpUrl.get_search_url, callback, getParams());
    }

    public void requesth5SearchUrl(String keyword, OkHttpClientManager.ResultCallback<List<AllSearchResult>> callback) {
        getParams().clear();
        put("val", keyword);
        put("cpsId", APPUtil.getAgentId(MyApplication.context));
        OkHttpClientManager.getAsyn(HttpUrl.get_search_url, callback, getParams());
    }

    /**
     * val carries the phone number and type carries yzflag; requestYzmbindUrl posts to the same
     * address with uid and type instead of val.
     */
    public void requestYzmUrl(String phone, String yzflag, OkHttpClientManager.ResultCallback<YzmResult> callback) {
        getParams().clear();
        put("val", phone);
        put("type", yzflag);
        OkHttpClientManager.postAsyn(HttpUrl.yzm_url, callback, getParams());
    }

    /**
     * 绑定手机
     */
    public void requestYzmbindUrl(String type, OkHttpClientManager.ResultCallback<YzmResult> callback) {
        getParams().clear();
        // The user id is taken from MyApplication.id, so this call depends on that field having
        // been set before.
        put("uid", MyApplication.id);
        put("type", type);
        OkHttpClientManager.postAsyn(HttpUrl.yzm_url, callback, getParams());
    }


    public void requestHotGiftUrl(String id, int giftNum, int pageCode, String cpsId, OkHttpClientManager.ResultCallback<NoviceResult> callback) {
        // cpsId here is the caller's value, not the APPUtil agent id.
        getParams().clear();
        put("uid", id);
        put("cpsId", cpsId);
        put("pagecode", String.valueOf(pageCode));
        // giftNum 1, 2 and 3 choose the hot, senior and exclusive gift addresses; any other
        // number, e.g. 0, fills the map but sends nothing, and the callback is not passed on.
        switch (giftNum) {
            case 1:
                OkHttpClientManager.postAsyn(HttpUrl.gift_hot, callback, getParams());
                break;
            case 2:
                OkHttpClientManager.postAsyn(HttpUrl.gift_senior, callback, getParams());
                break;
            case 3:
                OkHttpClientManager.postAsyn(HttpUrl.gift_exclusive, callback, getParams());
                break;
        }
    }

    /**
     * cpsId is the caller's value, and the user id goes under uid after pagecode.
     */
    public void getNoviceUrl(int pageCode, String id, String cpsId, OkHttpClientManager.ResultCallback<NoviceResult> callback) {
        getParams().clear();
        put("pagecode", String.valueOf(pageCode));
        put("uid", id);
        put("cpsId", cpsId);
        OkHttpClientManager.postAsyn(HttpUrl.getNovice, callback, getParams());
    }

    public void getMygiftUrl(String uid, int pageCode, OkHttpClientManager.ResultCallback<MyGift> callback) {
        getParams().clear();
        put("uid", uid);
        put("pagecode", String.valueOf(pageCode));
        OkHttpClientManager.postAsyn(HttpUrl.getMygift, callback, getParams());
    }

    /**
     * The uid argument is sent under the key username, not uid.
     */
    public void getGameDetailsUrl(String gid, String imei, String type, String uid, OkHttpClientManager.ResultCallback<GameDetail> callback) {
        getParams().clear();
        put("gid", gid);
        put("imei", imei);
        put("type", type);
        put("username", uid);
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetail_url, callback, getParams());
    }

    public void getH5GameDetailsUrl(String gid, String imei, String type, String uid, OkHttpClientManager.ResultCallback<GameDetail> callback) {
        getParams().clear();
        put("gid", gid);
        // Unlike getGameDetailsUrl, this variant also sends the agent
        // id and sends uid as "uid" instead of "username".
        put("imei", imei);
        put("type", type);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("uid", uid);
        OkHttpClientManager.postAsyn(HttpUrl.get_h5gamedetail_url, callback, getParams());
    }


    public void getGameDetailsinformationUrl(String gid, String imei, String type, String edition, OkHttpClientManager.ResultCallback<InformationBean> callback) {
        getParams().clear();
        put("gid", gid);
        // The edition value only selects the address and is not
        // sent.
        put("imei", imei);
        put("type", type);

        // edition.equals throws on a null edition; "2" picks the H5 information address and any
        // other value the regular one.
        if (edition.equals("2")) {
            OkHttpClientManager.postAsyn(HttpUrl.get_h5gameDetailsInfomationan_url, callback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_gameDetailsInfomationan_url, callback, getParams());
        }

    }

    /**
     * The id argument is sent as cpsId and type as phoneType.
     */
    public void getGameDetailsGiftBagUrl(String uid, String gid, String id, String type, OkHttpClientManager.ResultCallback<GameDetialGiftBag> callback) {
        getParams().clear();
        put("uid", uid);
        put("gid", gid);
        put("cpsId", id);
        put("phoneType", type);
        OkHttpClientManager.postAsyn(HttpUrl.getGameDetialGiftBag, callback, getParams());
    }


    public void getGameMessageUrl(int type, int pageCode, OkHttpClientManager.ResultCallback<MessageNewsResult> callback) {
        getParams().clear();
        put("pagecode", String.valueOf(pageCode));

        // type 1 to 4 pick getMessage1 to getMessage4; e.g. type 3 with pageCode 2 sends a GET to
        // getMessage3 with pagecode "2". Any value outside 1 to 4 sends nothing.
        switch (type) {
            case 1:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage1, callback, getParams());
                break;
            case 2:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage2, callback, getParams());
                break;
            case 3:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage3, callback, getParams());

                break;
            case 4:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage4, callback, getParams());
                break;
        }

    }

    /**
     * Posts gid, the id argument as cpsId and type as phoneType; the result is read as
     * MessageNewsResult.
     */
    public void getGameDetailsMessageUrl(String gid, String id, String type, OkHttpClientManager.ResultCallback<MessageNewsResult> callback) {
        getParams().clear();
        put("gid", gid);
        put("cpsId", id);
        put("phoneType", type);
        OkHttpClientManager.postAsyn(HttpUrl.get_gameDetailsInfomation_url, callback, getParams());
    }

    public void getCustomerUrl(String cpsId, OkHttpClientManager.ResultCallback<CustomerResult> callback) {
        getParams().clear();
        put("cpsId", cpsId);
        OkHttpClientManager.postAsyn(HttpUrl.get_customer_url, callback, getParams());
    }

    /**
     * ysg is sent as isAssistant, type is fixed to "android" and cpsId comes from APPUtil.
     */
    public void getGmGameUrl(int pageCode, String ysg, OkHttpClientManager.ResultCallback<AllGameResult> callback) {

        getParams().clear();
        put("pagecode", String.valueOf(pageCode));
        put("type", "android");
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("isAssistant", ysg);
        OkHttpClientManager.postAsyn(HttpUrl.get_gmgame_url, callback, getParams());
    }

    /**
     * The app id comes from MyApplication.appId, sent as appid after the caller's uid.
     */
    public void getInvateUrl(String uid, OkHttpClientManager.ResultCallback<InvateResult> callback) {

        getParams().clear();
        put("uid", uid);
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_invate_url, callback, getParams());
    }

    /**
     * Unlike the game list methods, cpsId here is the caller's value rather than the APPUtil agent
     * id.
     */
    public void getUpdateUrl(String cpsId, String type, OkHttpClientManager.ResultCallback<UpdateResult> callback) {

        getParams().clear();
        put("type", type);
        put("cpsId", cpsId);
        OkHttpClientManager.postAsyn(HttpUrl.get_update_url, callback, getParams());
    }

    public void getJpushUrl(String reg_id, String type, String username, String softwareType, OkHttpClientManager.ResultCallback<String> callback) {

        getParams().clear();
        put("registration_id", reg_id);
        put("device_type", type);
        put("username", username);
        put("software_type", softwareType);
        OkHttpClientManager.postAsyn(HttpUrl.get_show_type, callback, getParams());
    }

    /**
     * The mall methods below all add MyApplication.appId as appid, so that field must already hold
     * the app id when they run.
     */
    public void getMallUrl(OkHttpClientManager.ResultCallback<MallResult> callback) {

        getParams().clear();
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_index_url, callback, getParams());
    }

    /**
     * The id argument is sent under the key gid.
     */
    public void getMallDetailUrl(String id, OkHttpClientManager.ResultCallback<MallDetialResult> callback) {

        getParams().clear();
        put("gid", id);
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_detail_url, callback, getParams());
    }

    /**
     * The page number is sent as pagecode, e.g. page 2 becomes "2", after type.
     */
    public void getMallListUrl(String type, int page, OkHttpClientManager.ResultCallback<MallExchangeResult> callback) {

        getParams().clear();
        put("type", type);
        put("pagecode", String.valueOf(page));
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_list_url, callback, getParams());
    }

    /**
     * Sends the caller's uid, the page as pagecode and the app id.
     */
    public void getExchageRecordUrl(String uid, int page, OkHttpClientManager.ResultCallback<ExchageRecordResult> callback) {

        getParams().clear();
        put("uid", uid);
        put("pagecode", String.valueOf(page));
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_exchage_record_url, callback, getParams());
    }

    public void getSignLogUrl(String uid, OkHttpClientManager.ResultCallback<SignLogResult> callback) {

        getParams().clear();
        put("uid", uid);
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.signlog_log_url, callback, getParams());
    }


    /**
     * Takes no arguments: both appid and uid are read from MyApplication at call time.
     */
    public void getexchangeGameUrl(OkHttpClientManager.ResultCallback<ExchangeGameResult> callback) {
        getParams().clear();
        put("appid", MyApplication.appId);
        put("uid", MyApplication.id);
        OkHttpClientManager.postAsyn(HttpUrl.exchange_game_url, callback, getParams());
    }

    public void getMallMakeScoreUrl(String uid, OkHttpClientManager.ResultCallback<MallTaskResult> callback) {
        getParams().clear();
        put("uid", uid);
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_make_score__url, callback, getParams());
    }

    /**
     * gameid is sent under the key id, and the request goes to a literal address instead of an
     * HttpUrl constant.
     */
    public void putGameFenbao(String gameid, OkHttpClientManager.ResultCallback<GoldCoinResult> callback) {
        getParams().clear();
        put("id", gameid);
        put("appid", MyApplication.appId);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));

        OkHttpClientManager.postAsyn("http://m.portal.example/game/fanbao", callback, getParams());
    }

    public void getGameType(String edition, OkHttpClientManager.ResultCallback<GameTypeResult> callback) {

        getParams().clear();
        put("type", MyApplication.phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("edition", edition);
        // edition.equals throws on a null edition; "2" selects the H5 game-type address.
        // geth5btGameType makes the same choice but adds isH5bt "0".
        if (edition.equals("2")) {
            OkHttpClientManager.postAsyn(HttpUrl.url_h5game_Type, callback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.url_game_Type, callback, getParams());

        }
    }

    public void geth5btGameType(String edition, OkHttpClientManager.ResultCallback<GameTypeResult> callback) {

        getParams().clear();
        put("type", MyApplication.phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("edition", edition);
        put("isH5bt", "0");
        // Same branch as getGameType; the only difference in what is sent is the extra isH5bt "0"
        // key.
        if (edition.equals("2")) {
            OkHttpClientManager.postAsyn(HttpUrl.url_h5game_Type, callback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.url_game_Type, callback, getParams());

        }
    }

    public void getInvateMessage(OkHttpClientManager.ResultCallback<InvateMessageResult> callback) {
        getParams().clear();
        // Sends only the app id from MyApplication.
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.getInvateMessage, callback, getParams());
    }

    /**
     * "type" is fixed to "an".
     */
    public void requestDealList(String gamename, String uid, String order, String sell, String pagecode, OkHttpClientManager.ResultCallback<DealBean> callback) {
        // pagecode arrives as a String and is sent unchanged, with no number conversion; the map
        // is new for this call.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("type", "an");
        param.put("gamename", gamename);
        param.put("uid", uid);
        param.put("order", order);
        param.put("sell", sell);
        param.put("pagecode", pagecode);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_LIST, callback, param);
    }

    public void requestDealDetail(String uid, String id, OkHttpClientManager.ResultCallback<DealDetail> callback) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("uid", uid);
        // The id argument is sent as transaction_id.
        param.put("transaction_id", id);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_DETAIL, callback, param);
    }

    public void requestDealsealOff(String id, String uid, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        // The arguments come in the order id, uid, while requestDealDetail takes uid, id; both
        // still send uid first, then transaction_id.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("uid", uid);
        param.put("transaction_id", id);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_OFF, callback, param);
    }

    /**
     * The callback is a raw ResultCallback with no type argument; only the game name is sent.
     */
    public void requestGameList(String s, OkHttpClientManager.ResultCallback callback) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("gamename", s);
        OkHttpClientManager.postAsyn(HttpUrl.SEARCHER_GAME, callback, param);
    }

    public void requestDealRecord(String uid, String model, String pagecode, OkHttpClientManager.ResultCallback callback) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        // type is fixed to "an", as in requestDealList; pagecode is sent as the String given.
        param.put("type", "an");
        param.put("uid", uid);
        param.put("model", model);
        param.put("pagecode", pagecode);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_RECORD, callback, param);
    }

    public void requestDealsellYZM(String phone, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("val", phone);
        // type is fixed to "6" for this request, and the phone number goes under val.
        param.put("type", "6");
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_YZM, callback, param);
    }

    public void requestDealsellXiaohao(String uid, String gid, String username, OkHttpClientManager.ResultCallback<DealsellXiaohao> callback) {
        // The keys are added as gid, uid, username, not in the argument order uid, gid, username.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("gid", gid);
        param.put("uid", uid);
        param.put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_XIAOHAO, callback, param);
    }

    public void requestDealsellGame(String uid, OkHttpClientManager.ResultCallback<DealsellGame> callback) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        // Sends only the caller's uid, in a fresh map.
        param.put("uid", uid);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_GAME, callback, param);
    }


    public void getGameDetailsChangeGame(String gid, String type, String id, String edition, OkHttpClientManager.ResultCallback<List<ChangeGameResult>> callback) {

        getParams().clear();
        put("gid", gid);
        put("type", type);
        put("cpsId", id);
        // edition.equals throws on a null edition; edition only picks the address and is never
        // sent.
        if (edition.equals("2")) {
            OkHttpClientManager.postAsyn(HttpUrl.get_h5gamedetails_changegame, callback, getParams());
        } else {
            OkHttpClientManager.postAsyn(HttpUrl.get_gamedetails_changegame, callback, getParams());

        }
    }

    /**
     * 点击领取代金券
     */
    public void getDjqAward(String gid, String username, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        getParams().clear();
        // Sends gid and username through the shared map.
        put("gid", gid);
        put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.get_djq_award, callback, getParams());
    }

    public void getCommentUrl(String id, int page, OkHttpClientManager.ResultCallback<CommentsResult> callback) {

        getParams().clear();
        // uid, appid and username come from MyApplication; only the game id and the page are
        // arguments.
        put("gid", id);
        put("uid", MyApplication.id);
        put("appid", MyApplication.appId);
        put("username", MyApplication.username);
        put("pagecode", String.valueOf(page));
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetailcomments_url, callback, getParams());
    }

    public void getCommentDetailUrl(String commentsId, String gid, int page, OkHttpClientManager.ResultCallback<CommentsDetailResult> callback) {

        getParams().clear();
        put("gid", gid);
        put("uid", MyApplication.id);
        put("appid", MyApplication.appId);
        put("username", MyApplication.username);
        put("pagecode", String.valueOf(page));
        // commentsId is sent as comments_id and placed after pagecode.
        put("comments_id", commentsId);
        OkHttpClientManager.postAsyn(HttpUrl.get_Segamedetailcomments_url, callback, getParams());
    }


    public void getAnaswerCount(String gid, OkHttpClientManager.ResultCallback<AnswerCountData> callback) {

        getParams().clear();
        put("gid", gid);
        // The username is read from MyApplication, not passed in.
        put("username", MyApplication.username);
        OkHttpClientManager.postAsyn(HttpUrl.get_answer_count, callback, getParams());
    }


    public void sendCommentUrl(String id, String comentId, String content, OkHttpClientManager.ResultCallback<ReplyResult> callback) {

        getParams().clear();
        put("gid", id);
        put("username", MyApplication.username);
        put("appid", MyApplication.appId);
        put("uid", MyApplication.id);
        // The comentId argument is sent under pid.
        put("pid", comentId);
        put("content", content);
        OkHttpClientManager.postAsyn(HttpUrl.send_gamedetailcomments_url, callback, getParams());
    }

    public void sendAndswer(String id, String content, String flag, String answer, OkHttpClientManager.ResultCallback<SendAnswerResult> callback) {

        getParams().clear();
        put("gid", id);
        put("username", MyApplication.username);
        put("appid", MyApplication.appId);
        put("uid", MyApplication.id);
        put("pid", content);
        put("content", flag);
        put("gametype", answer);
        OkHttpClientManager.postAsyn(HttpUrl.send_answer, callback, getParams());
    }

    public void getAndswerLog(String gid, String id, int page, OkHttpClientManager.ResultCallback<AnswerLogResult> callback) {

        getParams().clear();
        put("gid", gid);
        put("appid", MyApplication.appId);
        put("uid", MyApplication.id);
        // The id argument is sent under pid.
        put("pid", id);
        put("pagecode", String.valueOf(page));
        OkHttpClientManager.postAsyn(HttpUrl.get_answer_log, callback, getParams());
    }

    public void sendReply(String id, String comentId, String content, String answer, OkHttpClientManager.ResultCallback<SendAnswerResult> callback) {

        getParams().clear();
        put("gid", id);
        put("username", MyApplication.username);
        put("appid", MyApplication.appId);
        put("uid", MyApplication.id);
        // Posts gid, username, appid, uid, pid, content and gametype to the reply address, with
        // comentId as pid.
        put("pid", comentId);
        put("content", content);
        put("gametype", answer);
        OkHttpClientManager.postAsyn(HttpUrl.send_reply, callback, getParams());
    }

    public void getAnswerDetailLog(String gid, String commentsId, int pageCode, OkHttpClientManager.ResultCallback<AndswerDetailResult> callback) {

        getParams().clear();
        put("gid", gid);
        put("appid", MyApplication.appId);
        put("uid", MyApplication.id);
        // commentsId goes under comments_id.
        put("comments_id", commentsId);
        put("pagecode", String.valueOf(pageCode));
        OkHttpClientManager.postAsyn(HttpUrl.get_answer_detail, callback, getParams());
    }

    public void getIsPlayed(String gid, String username, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        getParams().clear();
        // Both values come from the caller.
        put("gid", gid);
        put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.get_is_played, callback, getParams());
    }

    public void getIsShowGM(OkHttpClientManager.ResultCallback<IsShowGm> callback) {
        getParams().clear();
        // Lower-case cpsid key again, posted to a literal address rather than an HttpUrl constant.
        put("cpsid", APPUtil.getAgentId(MyApplication.context));
        OkHttpClientManager.postAsyn("http://bbox.gamebox.example/GMGame/boxgm", callback, getParams());
    }

    public void requestMakeAppointGame(String edition, int page,String username, OkHttpClientManager.ResultCallback<MakeAppointmentResult> callback) {
        getParams().clear();
        put("type", MyApplication.phoneType);
        put("edition", edition);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("imei", MyApplication.imei);
        put("pagecode", String.valueOf(page));
        // Unlike most list requests, this one also sends the caller's username.
        put("username",username);
        OkHttpClientManager.postAsyn(HttpUrl.GET_MAKE_POINTMENT_GAME, callback, getParams());

    }

    public void makeAppointGame(String gid, String username, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        getParams().clear();
        // Sends gid and username only.
        put("gid", gid);
        put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.MAKE_POINTMENT_GAME, callback, getParams());
    }

    /**
     * pageCode is final but is only read once, as its decimal string for pagecode.
     */
    public void requestTodayRedPacketUrl(final int pageCode, OkHttpClientManager.ResultCallback<RedPacketResult> callback) {
        getParams().clear();
        put("type", MyApplication.phoneType);
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("username", MyApplication.username);
        put("pagecode", String.valueOf(pageCode));
        OkHttpClientManager.postAsyn(HttpUrl.TODAY_REDPACKET, callback, getParams());
    }


    public void requestReciveRedPacketUrl(String id, OkHttpClientManager.ResultCallback<GetRedPacketResult> callback) {
        getParams().clear();
        put("id", id);
        // The user is MyApplication.username, not an argument.
        put("username", MyApplication.username);
        OkHttpClientManager.postAsyn(HttpUrl.RECIVE_REDPACKET, callback, getParams());
    }

    public void requestRecordRedPacketUrl(int pageCode, OkHttpClientManager.ResultCallback<RedPacketRecordResult>callback) {
        getParams().clear();
        // The page number and the stored username are the only keys.
        put("pagecode", String.valueOf(pageCode));
        put("username", MyApplication.username);
        OkHttpClientManager.postAsyn(HttpUrl.RECORD_REDPACKET, callback, getParams());
    }

    public void requestTransferGameurl(String username, String gamepackid, OkHttpClientManager.ResultCallback<TransResult> callback) {
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", MyApplication.phoneType);
        put("imei", MyApplication.imei);
        // The username argument is sent as uid and gamepackid as gid.
        put("uid", username);
        put("gid", gamepackid);
        OkHttpClientManager.postAsyn(HttpUrl.get_transfergame_url, callback, getParams());
    }

    public void requestRefreshurl(String uid, OkHttpClientManager.ResultCallback<TransResult> callback) {
        getParams().clear();
        put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        put("type", MyApplication.phoneType);
        // Sends the agent id, phone type and the caller's uid.
        put("uid", uid);
        OkHttpClientManager.postAsyn(HttpUrl.get_refreshPoint_url, callback, getParams());
    }

    public void submitTransInfo(String username, String gid, String servername, String roleid, String rolename, String zytype, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        // Fresh local map with six keys in the order username, gid, servername, roleid, rolename,
        // zytype.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("username", username);
        param.put("gid", gid);
        param.put("servername", servername);
        param.put("roleid", roleid);
        param.put("rolename", rolename);
        param.put("zytype", zytype);
        OkHttpClientManager.postAsyn(HttpUrl.get_Trans_apply_url, callback, param);
    }
}
