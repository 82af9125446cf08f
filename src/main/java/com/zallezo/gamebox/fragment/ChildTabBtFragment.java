/*
 * Builds and fills a tab screen made of a slide banner, a scrolling rebate marquee, a horizontal
 * recommend strip, an editor list with ad rows spliced in, and a game list that switches by
 * category. When the tab first becomes visible, lazyLoad runs initView, which binds the views,
 * wires the listeners and starts the ad, tab-list, editor, recommend and marquee requests, and
 * then getSlideData loads the banner. Each reply writes into a field-held list and notifies its
 * adapter, so the adapter-bound lists are cleared and refilled rather than replaced. The category
 * string edithome is shared by the click handlers, the tab-list request and its reply, and decides
 * both what is fetched and which screen a tap opens.
 */
package com.zallezo.gamebox.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.AdvListAdapter;
import com.zallezo.gamebox.adapter.ShouYeRecommendAdapter;
import com.zallezo.gamebox.adapter.SychangeGameAdapter;
import com.zallezo.gamebox.db.SaveUserInfoManager;
import com.zallezo.gamebox.domain.AdvImgResult;
import com.zallezo.gamebox.domain.EditorRecommendData;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.MarqueeResult;
import com.zallezo.gamebox.domain.RecommendResult;
import com.zallezo.gamebox.domain.RecommendedGameBean;
import com.zallezo.gamebox.domain.SlideResult;
import com.zallezo.gamebox.domain.SychangeResult;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.AllGameActivity;
import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.zallezo.gamebox.ui.MakeAppointmentActivity;
import com.zallezo.gamebox.ui.MallActivity;
import com.zallezo.gamebox.ui.SpeedUpActivity;
import com.zallezo.gamebox.ui.TransferActivity;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;
import com.zallezo.gamebox.view.ScollerTextView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

/**
 * Acts as the click listener and the radio-group listener for its own views. onClick and
 * onCheckedChanged both dispatch on view ids, and both category controls set edithome before
 * calling getNewestGameData.
 */
public class ChildTabBtFragment extends LazyLoadFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

    private Button btn_recommend, btn_newserver, btn_tuijian, btn_gift, btn_mall;
    private RadioGroup radioGroup;

    private ConvenientBanner convenientBanner;
    private RecyclerView editor_recommend_rv;
    private RecyclerView newest_game_rv;
    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager mBoutiqueLayoutManager;

    private SychangeGameAdapter mNewestGameAdapter;
    private LinearLayoutManager mNewGameLayoutManager;
    private List<String> networkImages;
    private List<SychangeResult.ListsBean> mNewestGameDatas;
    private List<EditorRecommendData.ListsBean> mEditorRecommendData;
    private List<MarqueeResult.CBean> messageList;
    private List<RecommendResult> mRecommendDataNet;
    protected ImageLoader imageLoader;

    private ShouYeRecommendAdapter boutiqueRecommendAdapter;
    private AdvListAdapter mEditorRecommendAdapter;

    private LinearLayout mLlMessageCourse;
    /**
     * Index of the marquee entry now on screen, updated by the marquee's item-change listener.
     * onClick uses it to pick the game to open when the message row is tapped, after checking it
     * against messageList's size.
     */
    private int messagePosition;
    private ImageView mIvPoint;
    private RelativeLayout mLlMore;

    private ScollerTextView tvMarquee;
    private TextView tvHotGame, tvNewGame, tvYYGame;
    private TextView mainMore2;
    private RelativeLayout rlHotGame,rlNewGame,rlYYGame;
    private ImageView ImgTrans,ImgHotGame,ImgNewGame,ImgYYGame,ImgGame,ImgKF;
    private RecyclerView boutique_recommend_rv;
    /**
     * Backs the horizontal recommend adapter, which keeps this exact reference, so getData and the
     * refresh listener clear and refill it instead of assigning a new list.
     */
    private List<RecommendedGameBean.Bean> mRecommendData = new LinkedList<>();
    /**
     * Sent as the page argument of the editor recommend request; nothing in this class changes it
     * from 1.
     */
    private int pagecode = 1;  //页数
    /**
     * Codes "1", "2" and "3" are mapped in getNewestGameData to the adapter tab types NewGame,
     * HotGame and BookingGame. Code "3" also makes a tab-list tap pass "5" instead of "0" to
     * GameDetailsActivity.
     */
    private String edithome = "1";//切换游戏类别
    public static String gid = "";
    public static Double downloadPercent = 0.0;

    /**
     * Filled by getAdvertising. Its first four entries become the ad rows that
     * getEditorRecommendData splices into the editor list.
     */
    private List<AdvImgResult.CBean> advImgResultData;

    /**
     * Creates every list before lazyLoad can run, because initView builds adapters on these lists
     * and the reply handlers clear them. The ImageLoader singleton is initialised here with its
     * default configuration for the host activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        networkImages = new ArrayList<>();
        mNewestGameDatas = new ArrayList<>();
        mEditorRecommendData = new ArrayList<>();
        messageList = new ArrayList<>();
        advImgResultData = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
    }

    @Override
    protected void lazyLoad() {
        // Must run before getSlideData, because it binds convenientBanner, which the slide reply
        // configures.
        initView();

        // The tab list is emptied before the slides are reloaded, so stale rows do not stay in the
        // adapter.
        if (mNewestGameDatas != null) {
            mNewestGameDatas.clear();
        }
        getSlideData();
    }

    /**
     * Binds the views, attaches listeners and starts the data requests. Some requests are sent
     * before the adapters lower in this method are created, so their replies are matched to
     * adapters that are built later.
     */
    public void initView() {
        btn_recommend = (Button) findViewById(R.id.btn_recommend);
        btn_newserver = (Button) findViewById(R.id.btn_newserver);
        btn_tuijian = (Button) findViewById(R.id.btn_tuijian);
        btn_tuijian.setOnClickListener(this);
        btn_gift = (Button) findViewById(R.id.btn_gift);
        btn_gift.setOnClickListener(this);
        btn_mall = (Button) findViewById(R.id.btn_mall);
        btn_mall.setOnClickListener(this);
        tvMarquee = (ScollerTextView) findViewById(R.id.main_test);
        tvMarquee.setItemChangeListener(new ScollerTextView.ItemChangeListener() {
            @Override
            public void itemChanged(int position) {
                messagePosition = position;
            }
        });
        ImgTrans = (ImageView) findViewById(R.id.main_img_transfer);
        mainMore2 = (TextView) findViewById(R.id.main_img_more2);
        mainMore2.setOnClickListener(this);
        tvHotGame = (TextView) findViewById(R.id.main_tv_hotgame);
        tvNewGame = (TextView) findViewById(R.id.main_tv_newgame);
        tvYYGame = (TextView) findViewById(R.id.main_tv_yygame);
        ImgNewGame = (ImageView) findViewById(R.id.main_iv_newgame);
        ImgHotGame = (ImageView) findViewById(R.id.main_iv_hotgame);
        ImgYYGame = (ImageView) findViewById(R.id.main_iv_yygame);
        rlNewGame = (RelativeLayout) findViewById(R.id.main_rl_newgame);
        rlHotGame = (RelativeLayout) findViewById(R.id.main_rl_hotgame);
        rlYYGame = (RelativeLayout) findViewById(R.id.main_rl_yygame);
        ImgGame = (ImageView) findViewById(R.id.main_img_game);
        ImgKF = (ImageView) findViewById(R.id.main_img_kf);
        ImgKF.setOnClickListener(this);
        ImgGame.setOnClickListener(this);
        rlYYGame.setOnClickListener(this);
        rlHotGame.setOnClickListener(this);
        rlNewGame.setOnClickListener(this);
        ImgTrans.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.tab_bt_radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        btn_newserver.setOnClickListener(this);
        btn_recommend.setOnClickListener(this);
        convenientBanner = (ConvenientBanner) findViewById(R.id.cb_tab);
        editor_recommend_rv = (RecyclerView)findViewById(R.id.editor_recommend_rv);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads only the tab list and the recommend strip. The banner, ads,
                // editor list and marquee are kept as they are. The spinner is stopped when the
                // tab-list request ends.
                mNewestGameDatas.clear();
                // The strip is emptied until getData's reply replaces its contents.
                mRecommendData.clear();
                boutiqueRecommendAdapter.notifyDataSetChanged();
                getData();
                getNewestGameData();
            }
        });

        // The editor list and the tab list each get their own vertical LinearLayoutManager,
        // because one layout manager cannot serve two RecyclerViews.
        mLayoutManager = new LinearLayoutManager(mActivity);
        editor_recommend_rv.setLayoutManager(mLayoutManager);
        editor_recommend_rv.setItemAnimator(null);//取消顶部刷新加载条目闪烁问题

        // The adapter is built on mNewestGameDatas itself, so getNewestGameData only fills that
        // list and calls notifyDataSetChanged.
        mNewestGameAdapter = new SychangeGameAdapter(mActivity, mNewestGameDatas, R.layout.game_item);
        mNewestGameAdapter.setOnItemClickListener(new SychangeGameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SychangeResult.ListsBean data) {
                // The detail screen gets "5" for the booking category and "0" for the new and hot
                // categories. edithome is read at tap time, so the value is the category shown
                // when the row is tapped.
                if (edithome.equals("3")) {
                    GameDetailsActivity.startSelf(mActivity,data.getId(),"5");
                }else {
                    GameDetailsActivity.startSelf(mActivity,data.getId(),"0");
                }
            }
        });

        mNewGameLayoutManager = new LinearLayoutManager(mActivity);
        newest_game_rv = (RecyclerView) findViewById(R.id.newest_game_rv);
        newest_game_rv.setLayoutManager(mNewGameLayoutManager);
        newest_game_rv.setItemAnimator(null);//取消顶部刷新加载条目闪烁问题
        newest_game_rv.setAdapter(mNewestGameAdapter);

        // The ads are requested before the editor list because the editor reply splices in only
        // the ads already stored. If the ad reply has not arrived yet, advImgResultData is still
        // the empty list from onCreate and no ad rows appear.
        getAdvertising();
        getNewestGameData();
        getEditorRecommendData();
        getData();
        getmarquee();

        boutique_recommend_rv = (RecyclerView) findViewById(R.id.boutique_recommend_rv);
        boutique_recommend_rv.setHasFixedSize(true);
        boutique_recommend_rv.setItemAnimator(null);
        mBoutiqueLayoutManager = new LinearLayoutManager(mActivity);
        // Horizontal orientation makes the recommend list scroll sideways as a strip.
        mBoutiqueLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列
        boutique_recommend_rv.setLayoutManager(mBoutiqueLayoutManager);
        boutiqueRecommendAdapter = new ShouYeRecommendAdapter(mRecommendData,mActivity);
        boutiqueRecommendAdapter.setOnItemClickListener(new ShouYeRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position indexes mRecommendData directly, the same list the adapter draws from,
                // so the tapped card and the opened game match.
                GameDetailsActivity.startSelf(mActivity,mRecommendData.get(position).getGameId(),"");
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
            }
        });
        boutique_recommend_rv.setAdapter(boutiqueRecommendAdapter);

        //编辑推荐的适配器
        mEditorRecommendAdapter = new AdvListAdapter(R.layout.game_item,mEditorRecommendData);
        editor_recommend_rv.setAdapter(mEditorRecommendAdapter);
        mEditorRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the spliced list, so a tapped ad row opens the id copied from
                // its ad entry, and game rows after an ad are still found correctly.
                GameDetailsActivity.startSelf(mActivity,mEditorRecommendData.get(position).getId(),"");
            }
        });

        mLlMessageCourse = (LinearLayout) findViewById(R.id.ll_message_course);
        mLlMessageCourse.setOnClickListener(this);
        mIvPoint = (ImageView) findViewById(R.id.iv_point);

        // Controls the red dot for the hot-game tab. If no time is saved, the dot keeps its layout
        // visibility. Otherwise it is shown once 24 * 60 * 60 * 1000 = 86,400,000 ms have passed
        // since the last save. For example, a time saved at t and checked at t + 90,000,000 gives
        // VISIBLE. The time is saved only when the hot-game layout is tapped in onClick.
        if (!TextUtils.isEmpty(SaveUserInfoManager.getInstance(mActivity).get("point_time"))) {
            long currentRecordTime = System.currentTimeMillis();
            long lastRecordTime = Long.parseLong(SaveUserInfoManager.getInstance(mActivity).get("point_time"));
            if (currentRecordTime - lastRecordTime >= 24 * 60 * 60 * 1000) {
                mIvPoint.setVisibility(View.VISIBLE);
            } else {
                mIvPoint.setVisibility(View.GONE);
            }
        }

        mLlMore = (RelativeLayout) findViewById(R.id.ll_more);
        mLlMore.setOnClickListener(this);
    }

    //跑马灯数据
    private void getmarquee(){
        // Only a reply with getA() == 1 is used; errors and other codes leave the marquee as it
        // is. Each entry becomes one coloured line, and the lines are handed to the marquee, which
        // then starts scrolling.
        NetWork.getInstance().requestmarqueeUrl(new OkHttpClientManager.ResultCallback<MarqueeResult>() {
            @Override
            public void onResponse(MarqueeResult response) {
                if (response.getA() == 1){
                    List<SpannableString> list = new ArrayList<>();
                    // The reply list replaces messageList, so the index reported by the marquee
                    // and the lookup in onClick point at the same entries.
                    messageList = response.getC();
                    for (int i = 0; i < messageList.size(); i++) {
                        String userName = response.getC().get(i).getUsername();
                        String gameName = response.getC().get(i).getGamename();
                        String money = "" + response.getC().get(i).getMoney();
                        // The rebate text comes from the main_rebate resource with three
                        // arguments: user name, game name and amount. The span offsets below rely
                        // on where that string places them.
                        String text = String.format(getResources().getString(R.string.main_rebate), userName, gameName, money);
                        SpannableString spannableString = new SpannableString(text);
                        // The offsets expect 2 characters before the user name, 4 between the name
                        // and the game, and 1 between the game and the amount. For example, a name
                        // of length 3, a game of length 5 and the amount "10" give black on 2..5,
                        // primary colour on 9..14 and red on 15..17, with the end offsets
                        // exclusive.
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_black)), 2, userName.length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryTextColor)), 2+userName.length()+4, 2+userName.length()+4 + gameName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_red)), 2+userName.length()+4 + gameName.length() + 1, 2+userName.length()+4 + gameName.length() + 1 + money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        list.add(spannableString);
                    }
                    tvMarquee.setList(list);
                    tvMarquee.startScroll();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    private void getEditorRecommendData(){
        // A null reply is ignored and leaves the previous list on screen. Errors do nothing.
        NetWork.getInstance().requestSyNewGameUrl(MyApplication.phoneType, MyApplication.imei, pagecode, new OkHttpClientManager.ResultCallback<EditorRecommendData>() {
            @Override
            public void onResponse(EditorRecommendData response) {
                if (response == null) {
                    return;
                }
                // Each reply replaces the list, so a repeated lazy load does not add the games and
                // ads again to the earlier entries.
                mEditorRecommendData.clear();
                mEditorRecommendData.addAll(response.getLists());
                // 在固定位置插入广告条目
                for(int i = 0; i<mEditorRecommendData.size(); i++){
                    // Ads are inserted while walking the list, and the loop bound re-reads the
                    // size. Each insert shifts later games by one, which is why the trigger
                    // indices are six apart. With 20 games and 4 ads, ad 0 lands after game 5, ad
                    // 1 after game 10, ad 2 after game 15 and ad 3 after game 20, for 24 rows. An
                    // ad is added only if that many ads exist and the list reaches the index.
                    if(i == 4 && advImgResultData.size()>0){
                        // The ad entry's id is copied into both gid and id, along with its display
                        // fields, so the adapter draws it and the click handler opens it like any
                        // game row.
                        EditorRecommendData.ListsBean listsBean = new EditorRecommendData.ListsBean();
                        listsBean.setGid(advImgResultData.get(0).getId());
                        listsBean.setId(advImgResultData.get(0).getId());
                        listsBean.setGamename(advImgResultData.get(0).getGamename());
                        listsBean.setAbstractX(advImgResultData.get(0).getAbstractX());
                        listsBean.setCellAbstract(advImgResultData.get(0).getCellAbstract());
                        listsBean.setApkname(advImgResultData.get(0).getApkname());
                        listsBean.setBox_discount(advImgResultData.get(0).getBox_discount());
                        listsBean.setContent(advImgResultData.get(0).getContent());
                        listsBean.setDownloadnum(advImgResultData.get(0).getDownloadnum());
                        listsBean.setExcerpt(advImgResultData.get(0).getExcerpt());
                        listsBean.setPic1(advImgResultData.get(0).getPic1());
                        listsBean.setGameDownUrl(advImgResultData.get(0).getGameDownUrl());
                        listsBean.setSlide_pic(advImgResultData.get(0).getSlide_pic());
                        listsBean.setWeburl(advImgResultData.get(0).getWeburl());
                        listsBean.setWelfare(advImgResultData.get(0).getWelfare());
                        listsBean.setGamesize(advImgResultData.get(0).getGamesize());
                        listsBean.setScore(advImgResultData.get(0).getScore());
                        // Inserting at i + 1 puts the ad right after the current row. On the next
                        // pass i lands on the ad itself, whose index matches no branch, so the
                        // loop moves on.
                        mEditorRecommendData.add(i + 1, listsBean);
                    }else if(i == 10 && advImgResultData.size()>1){
                        EditorRecommendData.ListsBean listsBean = new EditorRecommendData.ListsBean();
                        listsBean.setGid(advImgResultData.get(1).getId());
                        listsBean.setId(advImgResultData.get(1).getId());
                        listsBean.setGamename(advImgResultData.get(1).getGamename());
                        listsBean.setAbstractX(advImgResultData.get(1).getAbstractX());
                        listsBean.setCellAbstract(advImgResultData.get(1).getCellAbstract());
                        listsBean.setApkname(advImgResultData.get(1).getApkname());
                        listsBean.setBox_discount(advImgResultData.get(1).getBox_discount());
                        listsBean.setContent(advImgResultData.get(1).getContent());
                        listsBean.setDownloadnum(advImgResultData.get(1).getDownloadnum());
                        listsBean.setExcerpt(advImgResultData.get(1).getExcerpt());
                        listsBean.setPic1(advImgResultData.get(1).getPic1());
                        listsBean.setGameDownUrl(advImgResultData.get(1).getGameDownUrl());
                        listsBean.setSlide_pic(advImgResultData.get(1).getSlide_pic());
                        listsBean.setWeburl(advImgResultData.get(1).getWeburl());
                        listsBean.setWelfare(advImgResultData.get(1).getWelfare());
                        listsBean.setGamesize(advImgResultData.get(1).getGamesize());
                        listsBean.setScore(advImgResultData.get(1).getScore());
                        mEditorRecommendData.add(i + 1, listsBean);
                    }else if(i == 16 && advImgResultData.size()>2){
                        EditorRecommendData.ListsBean listsBean = new EditorRecommendData.ListsBean();
                        listsBean.setGid(advImgResultData.get(2).getId());
                        listsBean.setId(advImgResultData.get(2).getId());
                        listsBean.setGamename(advImgResultData.get(2).getGamename());
                        listsBean.setAbstractX(advImgResultData.get(2).getAbstractX());
                        listsBean.setCellAbstract(advImgResultData.get(2).getCellAbstract());
                        listsBean.setApkname(advImgResultData.get(2).getApkname());
                        listsBean.setBox_discount(advImgResultData.get(2).getBox_discount());
                        listsBean.setContent(advImgResultData.get(2).getContent());
                        listsBean.setDownloadnum(advImgResultData.get(2).getDownloadnum());
                        listsBean.setExcerpt(advImgResultData.get(2).getExcerpt());
                        listsBean.setPic1(advImgResultData.get(2).getPic1());
                        listsBean.setGameDownUrl(advImgResultData.get(2).getGameDownUrl());
                        listsBean.setSlide_pic(advImgResultData.get(2).getSlide_pic());
                        listsBean.setWeburl(advImgResultData.get(2).getWeburl());
                        listsBean.setWelfare(advImgResultData.get(2).getWelfare());
                        listsBean.setGamesize(advImgResultData.get(2).getGamesize());
                        listsBean.setScore(advImgResultData.get(2).getScore());
                        mEditorRecommendData.add(i + 1, listsBean);
                    }else if(i == 22 && advImgResultData.size()>3){
                        EditorRecommendData.ListsBean listsBean = new EditorRecommendData.ListsBean();
                        listsBean.setGid(advImgResultData.get(3).getId());
                        listsBean.setId(advImgResultData.get(3).getId());
                        listsBean.setGamename(advImgResultData.get(3).getGamename());
                        listsBean.setAbstractX(advImgResultData.get(3).getAbstractX());
                        listsBean.setCellAbstract(advImgResultData.get(3).getCellAbstract());
                        listsBean.setApkname(advImgResultData.get(3).getApkname());
                        listsBean.setBox_discount(advImgResultData.get(3).getBox_discount());
                        listsBean.setContent(advImgResultData.get(3).getContent());
                        listsBean.setDownloadnum(advImgResultData.get(3).getDownloadnum());
                        listsBean.setExcerpt(advImgResultData.get(3).getExcerpt());
                        listsBean.setPic1(advImgResultData.get(3).getPic1());
                        listsBean.setGameDownUrl(advImgResultData.get(3).getGameDownUrl());
                        listsBean.setSlide_pic(advImgResultData.get(3).getSlide_pic());
                        listsBean.setWeburl(advImgResultData.get(3).getWeburl());
                        listsBean.setWelfare(advImgResultData.get(3).getWelfare());
                        listsBean.setGamesize(advImgResultData.get(3).getGamesize());
                        listsBean.setScore(advImgResultData.get(3).getScore());
                        mEditorRecommendData.add(i + 1, listsBean);
                    }
                }

                // The request is sent from initView before mEditorRecommendAdapter is assigned, so
                // the reply checks for null before notifying.
                if (mEditorRecommendAdapter != null) {
                    mEditorRecommendAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Request request, Exception e) { }
        });
    }

    /**
     * networkImages is emptied before each request, so a repeated lazy load builds the banner from
     * the new slides only.
     */
    public void getSlideData(){
        networkImages.clear();
        NetWork.getInstance().requestSlideUrl(new OkHttpClientManager.ResultCallback<List<SlideResult>>() {
            @Override
            public void onResponse(final List<SlideResult> response) {
                if (response == null) {
                    return;
                }

                for (int i = 0; i < response.size(); i++) {
                    networkImages.add(response.get(i).getSlide_pic());
                }

                // Pages turn every 2000 ms, the two mipmaps act as the unselected and selected
                // indicator dots, and manual paging lets the user swipe as well.
                convenientBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                        .setPointViewVisible(true)
                        .startTurning(2000)
                        .setPageIndicator(new int[]{R.mipmap.wancms_point_black, R.mipmap.wancms_point_bule})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A slide with a null gid or a gid of "0" shows a toast and does
                                // not open a detail screen.
                                if (response.get(position).getGid() == null){
                                    Toast.makeText(mActivity,"未绑定游戏！",Toast.LENGTH_SHORT).show();
                                }else if (response.get(position).getGid().equals("0")) {
                                    Toast.makeText(mActivity,"未绑定游戏！",Toast.LENGTH_SHORT).show();
                                }else {
                                    GameDetailsActivity.startSelf(mActivity,response.get(position).getGid(),"");
                                }
                            }
                        }).setManualPageable(true);
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Page holder for the banner: createView makes a single ImageView stretched with FIT_XY, and
     * UpdateUI loads the page's URL into it. UpdateUI depends on createView having set imageView
     * first.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Glide is tied to the fragment's host activity for the load.
            Glide.with(ChildTabBtFragment.this.getActivity()).load(data).into(imageView);

        }
    }

    /**
     * 获取最新游戏
     */
    private void getNewestGameData() {
        // Both onError and onResponse dismiss the loading dialog. The refresh spinner is stopped
        // on error, on a null result and after the list is filled.
        showLoadingDialog();
        // Clearing the list before the request keeps rapid tab switches from stacking results, and
        // a reply for a category that is no longer selected is dropped.
        mNewestGameDatas.clear();
        mNewestGameAdapter.notifyDataSetChanged();
        // The category is captured at request time so the reply can be checked against it. For
        // example, tapping hot ("2") and then new ("1") sends two requests. When the hot reply
        // arrives, "2" does not equal edithome "1", so it is dropped and only the new-game reply
        // fills the list.
        final String category = edithome;
        NetWork.getInstance().requestSychangeGameUrl(edithome, "0", MyApplication.phoneType, APPUtil.getAgentId(mActivity), MyApplication.imei, -1,
                new OkHttpClientManager.ResultCallback<SychangeResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(SychangeResult result) {
                        dismissLoadingDialog();
                        // A null result returns after the dialog and the refresh spinner are
                        // stopped.
                        if (result == null) {
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        if (!category.equals(edithome)) {
                            return;
                        }


                        // Rows are appended, but the list was cleared when this request started,
                        // so it holds only this reply's games.
                        for (int i = 0; i < result.getLists().size(); i++) {
                            mNewestGameDatas.add(result.getLists().get(i));
                        }

                        // The tab type is set from the current category before notifying, so the
                        // adapter draws the rows in that category's style.
                        if (edithome.equals("3")) {
                            mNewestGameAdapter.setTabType(SychangeGameAdapter.TabType.BookingGame);
                        } else if (edithome.equals("2")) {
                            mNewestGameAdapter.setTabType(SychangeGameAdapter.TabType.HotGame);
                        } else {
                            mNewestGameAdapter.setTabType(SychangeGameAdapter.TabType.NewGame);
                        }
                        mNewestGameAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);


                    }


                });
    }


    /**
     * 获取首页推荐游戏列表
     */
    private void getData() {
        // Always asks for page 1. A null reply returns early and leaves the strip's current
        // contents; errors do nothing.
        NetWork.getInstance().requestRecommendUrl(MyApplication.phoneType, APPUtil.getAgentId(mActivity), MyApplication.imei, 1, new OkHttpClientManager.ResultCallback<List<RecommendedGameBean.Bean>>() {
            @Override
            public void onResponse(List<RecommendedGameBean.Bean> response) {
                if (response == null) {
                    return;
                }

                // Replaced, not appended, so a repeated lazy load shows each game once.
                mRecommendData.clear();
                mRecommendData.addAll(response);
                boutiqueRecommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Only the ids whose views were given this listener in
        // initView can arrive here.
        switch (v.getId()) {
            case R.id.btn_gift:
                Toast.makeText(mActivity,"正在开发中...",Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_mall:
                Util.skip(mActivity, MallActivity.class);
                break;
            case R.id.btn_newserver:
                startActivity(new Intent(mActivity, MakeAppointmentActivity.class));
                break;
            case R.id.btn_recommend:
                AllGameActivity.startself(mActivity,"0");
                break;
            case R.id.btn_tuijian:
                SpeedUpActivity.startself(mActivity);
                break;
            case R.id.ll_message_course:
                // Guards against an index left over from an earlier, longer marquee list after
                // messageList has been replaced.
                if (messagePosition < messageList.size()) {
                    GameDetailsActivity.startSelf(mActivity, messageList.get(messagePosition).getGid(), "0");
                }
                break;
            case R.id.ll_more:
                // "More" follows the current category: new games open the game list with 2, hot
                // games with 1, and booking opens the appointment screen.
                if (edithome.equals("1")) {
                    AllGameActivity.startself(mActivity,"0",2);

                } else if (edithome.equals("2")) {
                    AllGameActivity.startself(mActivity,"0",1);

                } else {
                    startActivity(new Intent(mActivity, MakeAppointmentActivity.class));
                }
                break;
            case R.id.main_img_game:
                AllGameActivity.startself(mActivity,"0",0);
                break;
            case R.id.main_img_kf:
                AllGameActivity.startself(mActivity,"0",3);
                break;
            case R.id.main_img_more1:
                AllGameActivity.startself(mActivity,"0");
                break;
            case R.id.main_img_more2:
                AllGameActivity.startself(mActivity,"0");
                break;
            case R.id.main_img_transfer:
                TransferActivity.startself(mActivity);
                break;
            case R.id.main_rl_hotgame:
                // Selects the hot category by showing its indicator and darkening its label. It
                // also hides the red dot and saves the current time in milliseconds, which
                // restarts the 24-hour check in initView. The list is then reloaded.
                edithome = "2";
                ImgNewGame.setVisibility(View.INVISIBLE);
                ImgHotGame.setVisibility(View.VISIBLE);
                ImgYYGame.setVisibility(View.INVISIBLE);
                tvNewGame.setTextColor(Color.parseColor("#8a96b3"));
                tvHotGame.setTextColor(Color.parseColor("#333333"));
                tvYYGame.setTextColor(Color.parseColor("#8a96b3"));
                mIvPoint.setVisibility(View.GONE);
                SaveUserInfoManager.getInstance(mActivity).save("point_time", String.valueOf(System.currentTimeMillis()));
                getNewestGameData();
                break;
            case R.id.main_rl_newgame:
                // The new and booking categories switch the indicator and colours the same way,
                // but they do not touch the red dot or its saved time.
                edithome = "1";
                ImgNewGame.setVisibility(View.VISIBLE);
                ImgHotGame.setVisibility(View.INVISIBLE);
                ImgYYGame.setVisibility(View.INVISIBLE);
                tvNewGame.setTextColor(Color.parseColor("#333333"));
                tvHotGame.setTextColor(Color.parseColor("#8a96b3"));
                tvYYGame.setTextColor(Color.parseColor("#8a96b3"));
                getNewestGameData();
                break;
            case R.id.main_rl_yygame:
                edithome = "3";
                ImgNewGame.setVisibility(View.INVISIBLE);
                ImgHotGame.setVisibility(View.INVISIBLE);
                ImgYYGame.setVisibility(View.VISIBLE);
                tvNewGame.setTextColor(Color.parseColor("#8a96b3"));
                tvHotGame.setTextColor(Color.parseColor("#8a96b3"));
                tvYYGame.setTextColor(Color.parseColor("#333333"));
                getNewestGameData();
                break;
        }
    }

    /**
     * Stores the ad list from the reply for getEditorRecommendData to splice in. A null reply or
     * an error keeps the earlier list, which starts empty from onCreate.
     */
    private void getAdvertising(){
        NetWork.getInstance().requestAdvGameUrl(new OkHttpClientManager.ResultCallback<AdvImgResult>() {
            @Override
            public void onResponse(AdvImgResult response) {
                if (response != null){
                    advImgResultData = response.getC();
                }

            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

        @Override
    protected int setContentView() {
        return R.layout.fragment_child_tab_bt;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false, so this fragment asks not to be bound to the event bus.
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.tab_bt_newgame:
                edithome = "1";
                getNewestGameData();
                break;
            case R.id.tab_bt_hotgame:
                edithome = "2";
                getNewestGameData();
                break;
            case R.id.tab_bt_yuyuegame:
                edithome = "3";
                getNewestGameData();
                break;
        }
    }
}
