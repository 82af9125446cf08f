/*
 * Holds the app's endpoint addresses as static strings, each built once at class initialization by
 * joining a base host with a path. isDebug picks the base that getMode returns, and getMode is
 * called inside the field initializers. Each endpoint therefore keeps whichever base was in effect
 * when the class loaded, and changing isDebug or a base string afterwards leaves the built strings
 * as they were. H5 endpoints join URL_H5 directly and a few join URL_WWW, so they never follow the
 * mode. Some third-party login strings carry uppercase placeholder tokens rather than real values.
 */
package com.zallezo.gamebox.network;

@SuppressWarnings("all")
public class HttpUrl {
    /**
     * Read by getLog and getMode. Java runs static initializers in text order, so this false value
     * is already set when the endpoint fields below call getMode. Setting it to true later does
     * not rebuild those endpoints.
     */
    public static boolean isDebug = false;
    /**
     * Full address on its own host, not joined with any base, so isDebug has no effect on it.
     */
    public static final String DOWN_LOAD_NEW = "http://channel.gamebox.example/two/game.html";
    /**
     * 调试环境
     */
    public static String URL_DEBU = "http://api.gamebox.example/GoldBox/";

    /**
     * 正式环境
     */
    public static String URL_RELEASE = "http://api.gamebox.example/GoldBox/";

    /**
     * Base for the H5 endpoints, which concatenate it directly and so ignore isDebug. Like the
     * other bases it ends with a slash, so a path such as game/allTypeGame appended to it forms a
     * valid URL.
     */
    public static String URL_H5 = "http://h5.gamebox.example/Gamebox/";
    /**
     * Base for get_jpush_url and URL_WEICHAT_LOGIN, which also do not switch with isDebug.
     */
    public static String URL_WWW = "http://api.gamebox.example/";

    /**
     * Returns the same flag as isDebug under another name, so callers share one switch for logging
     * and host choice.
     */
    public static boolean getLog() {
        return isDebug;
    }

    /**
     * With isDebug false this returns URL_RELEASE. URL_DEBU and URL_RELEASE hold the same string,
     * so either branch yields the same host. The Retrofit client in API takes URL_DEBU directly as
     * its base and does not go through this method.
     */
    public static String getMode() {
        String url;
        // isDebug is read on every call, but the endpoint fields below call this only once, during
        // class initialization.
        if (isDebug) {
            url = URL_DEBU;
        } else {
            url = URL_RELEASE;
        }
        return url;
    }

    /**
     * Absolute addresses on separate hosts, so getMode plays no part in them.
     */
    public static final String get_is_show_gm = "http://box.gamebox.example/GMGame/boxgm";
    public static final String url_game_fenbao = "http://m.partner.example/game/fanbao";

    /**
     * First field that calls getMode, evaluated once at class load. For example, with isDebug
     * false it becomes URL_RELEASE followed by Gamevc/newloading. Because the initializer is a
     * method call, these final fields are not compile-time constants and are not inlined into
     * other classes.
     */
    public static final String get_img = HttpUrl.getMode() + "Gamevc/newloading"; //获取加载页图
    /**
     * Non-final, unlike the field above, so other code can reassign it at run time. The final
     * endpoints cannot be changed.
     */
    public static String get_all_game = HttpUrl.getMode() + "game/allGame"; //获取所有游戏
    public static final String getRebateMessage = HttpUrl.getMode() + "gm/checkFanli";//获取用户返利信息
    public static final String submitRebateInfo = HttpUrl.getMode() + "gm/applyFanli";//提交返利申请
    public static final String getRebateRecord = HttpUrl.getMode() + "gm/listFanli";//返利消费记录
    public static String get_type_game = HttpUrl.getMode() + "gamevc/allTypeGame"; //获取全部分类游戏
    /**
     * Pairs with get_type_game, using the same resource path on the H5 base, which stays fixed
     * whatever isDebug says.
     */
    public static String get_h5type_game = HttpUrl.URL_H5 + "game/allTypeGame"; //获取H5全部分类游戏
    public static String get_download_url = HttpUrl.getMode() + "one/game";//获取下载connect(yd_gameid = PHP PKGNAME)
    public static String get_slide_url = HttpUrl.getMode() + "gamevc/gameSlide";//首页提取cms游戏
    public static String get_alone_slide_url = HttpUrl.getMode() + "gamevc/gameSlidedj";//首页提取cms独家游戏
    public static String get_discount_slide_url = HttpUrl.getMode() + "gamevc/gameSlidezk";//首页提取cms折扣游戏
    public static String get_h5slide_url = HttpUrl.URL_H5 + "game/gameSlide";//首页提取cms游戏
    public static String get_newgame_url = HttpUrl.getMode() + "gamevc/newgame";//首页提新游(手游，H5)
    public static String get_homechangegame_url = HttpUrl.getMode() + "Homegame/index";//首页游戏和首页类型i切换
    public static String get_h5newgame_url = HttpUrl.URL_H5 + "game/newgame";//首页提新游(手游，H5)
    public static String get_synewgame_url = HttpUrl.getMode() + "GameRecom/index";//首页必玩游戏
    public static String get_marquee_url = HttpUrl.getMode() + "comments/fanliCollection";//首页露出
    public static String get_h5synewgame_url = HttpUrl.URL_H5 + "game/hotgame";//首页必玩游戏
    public static String get_hotgame_url = HttpUrl.getMode() + "gamevc/index_games";//首页提热玩
    public static String get_fenleihotgame_url = HttpUrl.getMode() + "gamevc/flhotgame";//首页提热玩
    public static String get_h5fenleihotgame_url = HttpUrl.URL_H5 + "game/flhotgame";//首页提热玩
    public static String get_SpeedUpgame_url = HttpUrl.getMode() + "gamevcs/speedup";//首页加速游戏
    public static String get_MaxVipgame_url = HttpUrl.getMode() + "gamevcs/maxv";
    public static String get_adv_url = HttpUrl.getMode() + "gamevc/mvSlide"; //获取广告接口
    public static String get_h5adv_url = HttpUrl.URL_H5 + "game/mvSlide"; //获取H5广告接口
    public static String get_recommend_url = HttpUrl.getMode() + "gamevc/index";//推荐页
    public static String get_h5recommend_url = HttpUrl.URL_H5 + "game/index";//H5推荐页
    public static final String getRebateUserMessage = HttpUrl.getMode() + "part/getinfo";//获取分包
    public static String get_server_url = HttpUrl.getMode() + "gamevc/getserver";//获取服务器
    public static String get_h5server_url = HttpUrl.URL_H5 + "game/getserver";//获取服务器
    /**
     * Uses unqualified getMode(); inside this class that is the same call as HttpUrl.getMode().
     */
    public static String get_transfer_url = getMode() + "Turngame/turngame";//游戏转游
    public static String get_transfer_record = getMode() + "Turngame/Recordturn";//转游记录
    public static String get_Searchtransfer_url = getMode() + "Turngame/searchturn";//转游游戏搜索
    public static String get_allsearch_url = HttpUrl.getMode() + "gamevc/search";//搜索页游戏
    public static String get_h5allsearch_url = HttpUrl.URL_H5 + "game/search";//H5搜索页游戏
    public static String get_search_url = HttpUrl.getMode() + "gamevc/toSearch";//搜索热词与联想
    public static String get_H5search_url = HttpUrl.URL_H5 + "game/toSearch";
    public static String get_gamedetail_url = HttpUrl.getMode() + "gamevc/gameDetails";//游戏详情
    public static String get_h5gamedetail_url = HttpUrl.URL_H5 + "game/gameDetails";//h5游戏详情
    public static String get_gamedetailcomments_url = HttpUrl.getMode() + "Commentsdp/get";//获取游戏评论
    public static String get_Segamedetailcomments_url = HttpUrl.getMode() + "Commentsdp/listscomments";//获取游戏评论
    public static String get_likegamedetailcomments_url = HttpUrl.getMode() + "Commentsdp/good";//点赞游戏评论
    /**
     * Path Commentsdp/commit differs by one letter from Commentsdp/commits, which
     * API.commitComment posts to through Retrofit, so the two strings name different paths.
     */
    public static String send_gamedetailcomments_url = HttpUrl.getMode() + "Commentsdp/commit";//发表游戏评论
    public static String event_message = HttpUrl.getMode() + "gm/tjSlide";
    public static String normal_register_url = HttpUrl.getMode() + "user/GeneralReg";//快速注册
    public static String yzm_url = HttpUrl.getMode() + "user/yzm";//手机注册验证码
    public static String forgetpwd_url = HttpUrl.getMode() + "user/forgetPassword";//短信验证修改密码
    public static String phone_register_url = HttpUrl.getMode() + "user/register";//手机注册
    public static String login_url = HttpUrl.getMode() + "user/login";//登录
    public static String gift_hot = HttpUrl.getMode() + "gift/hotgift";//热门礼包
    public static String gift_senior = HttpUrl.getMode() + "gift/senior";//高级充值
    public static String gift_exclusive = HttpUrl.getMode() + "gift/exclusive";//独家专享
    public static String get_rebate_event = HttpUrl.getMode() + "Information/fanlihuodong";//返利活动
    public static String get_new_service = HttpUrl.getMode() + "Information/xinfuyugao";//新服预告
    public static String getAuthentication = HttpUrl.getMode() + "user/is_check";//获取认证信息
    public static String setAuthentication = HttpUrl.getMode() + "user/idcheck";//提交认证信息
    public static String getCode = HttpUrl.getMode() + "gift/getCode";//领取礼包
    public static String geth5Code = HttpUrl.URL_H5 + "gift/getCode";//领取礼包
    public static String getNovice = HttpUrl.getMode() + "gift/novice";//新手礼包
    public static String getMygift = HttpUrl.getMode() + "user/mygift";//我的礼包
    public static String getBinding = HttpUrl.getMode() + "usermm/phoneBinding";//手机绑定
    public static String getcheckBinding = HttpUrl.getMode() + "Commentsdp/phoneBangState";//查询绑定状态
    public static String getchangeBinding = HttpUrl.getMode() + "user/jieBinding";//更换绑定状态
    public static String getGameDetialGiftBag = HttpUrl.getMode() + "game/gameGift";//游戏详情礼包
    public static String getMessage1 = HttpUrl.getMode() + "Information/news";//游戏新闻
    public static String getMessage2 = HttpUrl.getMode() + "Information/activitys";//游戏活动
    public static String getMessage3 = HttpUrl.getMode() + "Information/raiders";//游戏攻略
    public static String getMessage4 = HttpUrl.getMode() + "Information/evaluating";//游戏评测
    public static String get_game_server_url = HttpUrl.getMode() + "game/detailserver";//游戏最新开服
    public static String get_gameDetailsInfomation_url = HttpUrl.getMode() + "game/getInfomation";//游戏详情-咨询
    public static String get_gameDetailsInfomationan_url = HttpUrl.getMode() + "gamevc/getInfomationan";//游戏详情-咨询
    public static String get_h5gameDetailsInfomationan_url = HttpUrl.URL_H5 + "game/getInfomation";//游戏详情-咨询
    public static String get_changename_url = HttpUrl.getMode() + "user/setName"; //修改用户名
    public static String get_checkIsVip_url = HttpUrl.getMode() + "Supermember/getSupermember";//检测VIP
    public static String set_pass_url = HttpUrl.getMode() + "user/setPass";//设置密码
    public static String get_customer_url = HttpUrl.getMode() + "user/about";//查询客服
    public static String get_gmgame_url = HttpUrl.getMode() + "gamevc/gmgame";//首页改版GM礼包游戏
    public static String agreement_url = HttpUrl.getMode() + "user/information";//厂商信息,用户协议
    public static String wxpay_url = HttpUrl.getMode() + "Wxpay/wxpay";//微信支付
    public static String alipay_url = HttpUrl.getMode() + "Alipay/alipay";//支付宝支付
    public static String JZpay_url = HttpUrl.getMode() + "Jzpay/pay";//近者
    /**
     * The ptb, vip and small-account purchase groups each come as an app-pay path and an h5 path
     * variant, all on the mode base.
     */
    public static String ptb_alipay_official_url = HttpUrl.getMode() + "AlipayBuySupermember/apppayptb";
    public static String ptb_alipay_h5_url = HttpUrl.getMode() + "AlipayBuyH5/h5ptbpay";
    public static String aliViPpay_url = HttpUrl.getMode() + "AlipayBuySupermember/apppay";//vip支付宝支付
    public static String JZVippay_url = HttpUrl.getMode() + "Jzsvip/pay";//vip近者
    public static String VIP_WX_PAY = HttpUrl.getMode() + "Jzsvip/gfwxpay";
    public static String vip_alipay_h5_pay_url = HttpUrl.getMode() + "AlipayVipH5/h5vippay";
    public static String alipay_smallPay_url = HttpUrl.getMode() + "AlipayBuySupermember/apppayxhbuy";
    public static String small_acount_wxpay_official_url = HttpUrl.getMode() + "Pigpay/gfxhbuy";
    public static String alipay_h5_smallPay_url = HttpUrl.getMode() + "AlipayXhH5/h5xhpay";
    public static String search_ptb_url = HttpUrl.getMode() + "Pay/index";//充值代金币
    public static String ptb_record_url = HttpUrl.getMode() + "Pay/ptbRecord";//充值代金币记录
    public static String ptb_gameRecord_url = HttpUrl.getMode() + "Pay/gameRecord";//代金币游戏记录
    public static String get_invate_url = HttpUrl.getMode() + "Invitedvc/getlist";//获取邀请接口
    public static String get_update_url = HttpUrl.getMode() + "Updatevc/versionCode";//版本更新
    /**
     * Built on URL_WWW rather than getMode, so it does not follow isDebug.
     */
    public static String get_jpush_url = HttpUrl.URL_WWW + "Apicloud/Getjpush/start";//获取推送
    public static String get_show_type = HttpUrl.getMode() + "gm/boxtype";//金币手机盒登录开关
    public static String get_pay_type = HttpUrl.getMode() + "BoxSets/getnewPayWay";//获取支付
    public static String get_main_tab_show_type = HttpUrl.getMode() + "BoxSets/hzpfgh";//开关是否显示充值加速积分签到任务礼品福利公会礼包
    public static String get_mall_index_url = HttpUrl.getMode() + "Shop/index";//积分商城首页
    public static String get_mall_detail_url = HttpUrl.getMode() + "Shop/gift";
    public static String get_mall_list_url = HttpUrl.getMode() + "Shop/listgift";//福利列表
    public static String get_exchage_record_url = HttpUrl.getMode() + "Shop/score";//兑换记录
    public static String get_mall_dogift_url = HttpUrl.getMode() + "Shop/dogift";//兑换礼包
    public static String get_mall_score_url = HttpUrl.getMode() + "Shop/checkjf";//读取会员积分
    public static String get_mall_coin_url = HttpUrl.getMode() + "GoldCoin/getcoin";//检测会员金币
    public static String get_exchange_coin_url = HttpUrl.getMode() + "GoldCoin/exchangedjq";//兑换金币
    public static String get_exchange_djq_url = HttpUrl.getMode() + "Hongbao/dui_huan";//兑换代金券
    public static String put_address__url = HttpUrl.getMode() + "Shop/addaddress";//添加收货地址
    public static String get_make_score__url = HttpUrl.getMode() + "Shop/task";//怎么获取积分
    public static String get_mall_sign__url = HttpUrl.getMode() + "Shop/signin";//帐号签到
    public static String mall_gettask_url = HttpUrl.getMode() + "Shop/gettask";//签到获取积分
    public static String signlog_log_url = HttpUrl.getMode() + "Shop/signin_log";//签到记录
    public static String exchange_game_url = HttpUrl.getMode() + "GoldCoinvc/gamelist";//兑换代金券游戏

    /**
     * Same path, GoldCoin/getcoin, as get_mall_coin_url, so both resolve to an identical string.
     * This copy is final and the other is not.
     */
    public static final String URL_GET_TTB_COIN = HttpUrl.getMode() + "GoldCoin/getcoin";

    //微信登陆
    public static String GET_QQ_UNIONID = "https://graph.qq.com/oauth2.0/me?access_token=ACCESSTOKEN&unionid=1";
    /**
     * Template whose uppercase tokens APPID, SECRET and CODE take the place of real values.
     * Nothing in this class substitutes them, so the string cannot be requested as-is.
     */
    public static String GET_CODE_REQUEST = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    /**
     * Needs ACCESS_TOKEN and OPENID replaced. The token spelling differs from ACCESSTOKEN in
     * GET_QQ_UNIONID, so one replace call for both templates would miss one of them.
     */
    public static String GET_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
    /**
     * Joined with URL_WWW, not the mode base, like get_jpush_url.
     */
    public static final String URL_WEICHAT_LOGIN = HttpUrl.URL_WWW + "Sdkapi/Login/bang_handle";

    /**
     * Native and H5 variants of the same gamestypes resource; only the first follows isDebug.
     */
    public static final String url_game_Type = HttpUrl.getMode() + "gamevc/gamestypes";//获取游戏分页类型
    public static final String url_h5game_Type = HttpUrl.URL_H5 + "game/gamestypes";//获取游戏分页类型
    public static final String getInvateMessage = getMode() + "welcome/about";//获取邀请确认

    //币购游戏自动购买，微信和支付宝
    public static final String PTB_PAY = getMode() + "Buyxiaohaoalipay/buy";
    public static final String WECHAT_PAY = getMode() + "Buyxiaohaowx/buy";
    /**
     * Small-account trade endpoints. DEAL_LIST through DEALSELL_OFF share the transaction/ prefix,
     * while DEALSELL_YZM sits under user/ next to yzm_url.
     */
    public static final String DEAL_LIST = getMode() + "transaction/transactionlists";//小号交易列表
    public static final String DEAL_RECORD = getMode() + "transaction/trades";//买入卖出类型
    public static final String DEAL_DETAIL = getMode() + "transaction/details";//小号交易详情
    public static final String SEARCHER_GAME = getMode() + "transaction/searchxiaohaogamelists";//搜索游戏
    public static final String DEALSELL_GAME = getMode() + "transaction/gamelists";//直接出售游戏列表
    public static final String DEALSELL_XIAOHAO = getMode() + "transaction/xiaohaolists";//小号列表
    public static final String DEALSELL_OFF = getMode() + "transaction/off";//下架小号
    public static final String DEALSELL_YZM = getMode() + "user/yzm2";//修改密码的验证码
    public static final String DEAL_JZPAY = getMode() + "Pigpay/buy";
    public static final String get_gamedetails_changegame = getMode() + "gamevc/gamechange";
    public static final String get_h5gamedetails_changegame = HttpUrl.URL_H5 + "game/gamechange";
    public static final String get_djq_award = HttpUrl.getMode() + "gamevc/gamelbdjq";

    /**
     * Question-and-answer endpoints, all under the Commentswd/ prefix on the mode base.
     */
    public static final String get_answer_count = HttpUrl.getMode() + "Commentswd/interlocution";
    public static final String send_answer = HttpUrl.getMode() + "Commentswd/interlocutioncommits";
    public static final String get_answer_log = HttpUrl.getMode() + "Commentswd/interlocutionget";
    public static final String send_reply = HttpUrl.getMode() + "Commentswd/interlocutionReply";

    public static final String get_answer_detail = HttpUrl.getMode() + "Commentswd/interlocutionDetails";
    public static final String get_is_played = HttpUrl.getMode() + "Commentswd/isPlayed";

    public static final String GET_STAND_ALONE_GAME = HttpUrl.getMode() + "DJ/DJgame";//获取游戏独享
    public static final String GET_MAKE_POINTMENT_GAME = HttpUrl.getMode() + "gameyy/booking";//获取游戏预约
    public static final String MAKE_POINTMENT_GAME = HttpUrl.getMode() + "user/booking";//预约游戏

    /**
     * Red packet endpoints under Hongbao/, the same prefix used by get_exchange_djq_url.
     */
    public static final String TODAY_REDPACKET = HttpUrl.getMode() + "Hongbao/getlist";//今日红包
    public static final String RECIVE_REDPACKET = HttpUrl.getMode() + "Hongbao/gethb";//领取红包
    public static final String RECORD_REDPACKET = HttpUrl.getMode() + "Hongbao/hblog";//红包记录


    /**
     * Transfer endpoints share the Turngame/ prefix with get_transfer_url and its neighbours
     * higher up.
     */
    public static String get_transfergame_url = getMode() + "Turngame/index";/*获取转游游戏列表*/
    public static String get_refreshPoint_url = getMode() + "Turngame/gamespots";//获取转游游戏刷点列表
    /**
     * Final, unlike the two transfer fields above it, so it cannot be reassigned after class load.
     */
    public static final String get_Trans_apply_url = getMode() + "Turngame/applyZhuanyou";//申请转游
}
