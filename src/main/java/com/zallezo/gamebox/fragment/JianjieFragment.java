/*
 * Shows the introduction tab of a game detail screen. The game id and type come from the fragment
 * arguments, and the GameDetail arrives through an event callback and is kept in datas. lazyLoad
 * builds every view from that detail and then starts two requests: initData appends activity items
 * and changeGame swaps in a batch of recommended games. Both request callbacks notify adapters
 * that initView creates, so initView has to run first. Tapping the award button checks login, then
 * phone binding on a background AsyncTask, then sends the voucher claim, and disables the button
 * when the claim succeeds.
 */
package com.zallezo.gamebox.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.ChangeGameAdapter;
import com.zallezo.gamebox.adapter.DetailsActivityAdapter;
import com.zallezo.gamebox.adapter.DetailsGiftAdapter;
import com.zallezo.gamebox.adapter.DetailsServiceAdapter;
import com.zallezo.gamebox.adapter.JianjieAdapter;
import com.zallezo.gamebox.domain.ABCResult;
import com.zallezo.gamebox.domain.ChangeGameResult;
import com.zallezo.gamebox.domain.CheckBindResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.GameDetail;
import com.zallezo.gamebox.domain.InformationBean;
import com.zallezo.gamebox.myinterface.ICallBack;
import com.zallezo.gamebox.network.GetDataImpl;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.zallezo.gamebox.ui.H5GameDetailActivity;
import com.zallezo.gamebox.ui.ImageActivity;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.ui.MessageDetailsActivity;
import com.zallezo.gamebox.ui.SafeActivity;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.DialogUtil;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The LazyLoadFragment hooks below supply the layout, opt into event delivery and build the tab in
 * lazyLoad. The fragment is also the click listener for every row that initView registers with
 * this.
 */
public class JianjieFragment extends LazyLoadFragment implements View.OnClickListener {

    private TextView jianjie_tv_apply;
    private TextView tvGameContent;
    private Button mBtnAward;
    private RelativeLayout mRlAward;
    private LinearLayout linear_introduce;
    private LinearLayout linear_feature;
    private LinearLayout linear_rebate;
    private TextView tv_introduce;
    private TextView tv_features;
    private TextView tv_back_pay;
    private TextView tv_version;
    private TextView tv4;
    private LinearLayout ll_jieshao;
    /**
     * Game id from the arguments. It is sent with all three requests and is the gift adapter's
     * fallback id when the detail has no C part.
     */
    private String gid;
    /**
     * Game type from the arguments. initView replaces a null or empty value with "0", and the
     * value "2" switches both the item layout and the detail screen opened from the recommended
     * list.
     */
    private String gameType;
    private LinearLayout vip_more;
    private LinearLayout content_more;
    private LinearLayout introduce_more;
    private LinearLayout feature_more;
    private RecyclerView rvPropaganda;
    /**
     * Reassigned in initView: the first, horizontal instance goes to rvPropaganda, then a new
     * vertical one goes to lvActivity, and rvPropaganda keeps the first.
     */
    private LinearLayoutManager mLayoutManager;
    private ImageView mIvVipMore;
    private ConstraintLayout mVipRoot;

    private DetailsActivityAdapter activityAdapter;
    private DetailsServiceAdapter serviceAdapter;
    private DetailsGiftAdapter giftAdapter;
    private ChangeGameAdapter changeGameAdapter;
    private RecyclerView lvActivity, lvService, rvGift, rvChangeGame;
    private LinearLayoutManager serviceManager, giftmanager, changeGameManager;
    private RelativeLayout rlChange;
    /**
     * Starts as an empty GameDetail, so lazyLoad can proceed before any event arrives; in that
     * case getC() may be null, which initView checks before every use.
     */
    private GameDetail datas = new GameDetail();
    /**
     * Shared by initData, which appends to it, by activityAdapter, which displays it, and by the
     * item click handler, which indexes it by position.
     */
    private List<InformationBean.ListsBean> dataActivity = new ArrayList<>();
    /**
     * changeGame clears and refills this list in place instead of replacing it, because
     * changeGameAdapter was built over this same list object.
     */
    private List<ChangeGameResult> changeDatas = new ArrayList<>();
    /**
     * Screenshot URLs copied from the detail's photo list in initView, before JianjieAdapter is
     * created over them.
     */
    private List<String> ImgDatas = new ArrayList<>();

    public JianjieFragment() {
        this.dataActivity = new ArrayList<>();
        this.changeDatas = new ArrayList<>();
    }

    /**
     * Stores the id and type under "gid" and "type", which are the keys onCreate reads back.
     */
    public static Fragment getInstance(String id, String type) {
        JianjieFragment jianjieFragment = new JianjieFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", id);
        bundle.putString("type", type);
        jianjieFragment.setArguments(bundle);
        return jianjieFragment;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only code 30 is handled: its payload is cast to GameDetail and replaces datas. Views are
        // filled from datas only in initView, so a detail that arrives after that does not update
        // them.
        switch (eventCenter.getEventCode()) {
            case 30:
                datas = (GameDetail) eventCenter.getData();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, gid and gameType stay null; initView later defaults gameType to "0",
        // but gid remains null.
        if (bundle != null) {
            gid = bundle.getString("gid");
            gameType = bundle.getString("type");
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_jianjie;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        // datas can be null here only if event 30 carried null data; in that case nothing is built
        // and no request is sent.
        if (datas != null) {
            // initView must come first, because both request callbacks call notifyDataSetChanged
            // on adapters it creates.
            initView();
            initData();
        }
    }

    /**
     * 获取简介的一些数据
     */
    private void initData() {
        // Sends gid, the device identifiers held in MyApplication and gameType. The reply's lists
        // are appended, not swapped in, so calling this twice would show the items twice.
        NetWork.getInstance().getGameDetailsinformationUrl(gid, MyApplication.imei, MyApplication.phoneType, gameType, new OkHttpClientManager.ResultCallback<InformationBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(InformationBean informationBean) {
                if (informationBean != null) {
                    dataActivity.addAll(informationBean.getLists());
                }
                // Runs even when the bean is null, leaving the list unchanged.
                activityAdapter.notifyDataSetChanged();
            }
        });
        // Started right after the activity request, without waiting for it; the two replies can
        // arrive in either order.
        changeGame();
    }

    /**
     * Also called from the change row's click, so each tap asks the server for a new batch of
     * recommended games.
     */
    private void changeGame() {
        NetWork.getInstance().getGameDetailsChangeGame(gid, MyApplication.phoneType, APPUtil.getAgentId(mActivity), gameType, new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<ChangeGameResult> changeGameResults) {
                if (changeGameResults != null) {
                    // Clearing happens only for a non-null reply, so a null reply keeps the
                    // current batch. Example: if 4 games are shown and the reply holds 3, the list
                    // ends up with exactly those 3.
                    changeDatas.clear();
                    for (int i = 0; i < changeGameResults.size(); i++) {
                        ChangeGameResult changeGameResult = changeGameResults.get(i);
                        changeDatas.add(changeGameResult);
                    }
                }
                changeGameAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up the views, wires listeners and adapters, then fills the sections that come from the
     * detail. Everything after the getC() null check reads the detail's C part.
     */
    private void initView() {

        tv_introduce = (TextView) findViewById(R.id.jianjie_tv_introduce);
        tv_features = (TextView) findViewById(R.id.jianjie_tv_features);
        mVipRoot = (ConstraintLayout) findViewById(R.id.constraint_vip_root);
        mVipRoot.setOnClickListener(this);
        vip_more = (LinearLayout) findViewById(R.id.vip_more);
        content_more = (LinearLayout) findViewById(R.id.content_more);

        lvActivity = (RecyclerView) findViewById(R.id.game_details_lvactivity);
        lvService = (RecyclerView) findViewById(R.id.game_details_lvservice);
        rvGift = (RecyclerView) findViewById(R.id.game_details_rvgift);
        rvChangeGame = (RecyclerView) findViewById(R.id.gamedetails_rv_game);
        rlChange = (RelativeLayout) findViewById(R.id.game_details_change);
        rlChange.setOnClickListener(this);
        linear_introduce = (LinearLayout) findViewById(R.id.linear_introduce);
        linear_feature = (LinearLayout) findViewById(R.id.linear_feature);
        linear_rebate = (LinearLayout) findViewById(R.id.linear_rebate);
        linear_introduce.setOnClickListener(this);
        linear_feature.setOnClickListener(this);
        linear_rebate.setOnClickListener(this);
        ll_jieshao = (LinearLayout) findViewById(R.id.ll_jieshao);
        tvGameContent = (TextView) findViewById(R.id.jianjie_tv_content);
        ll_jieshao.setOnClickListener(this);
        rvPropaganda = (RecyclerView) findViewById(R.id.game_details_rv_propaganda);
        // Horizontal manager for the screenshot strip.
        mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPropaganda.setLayoutManager(mLayoutManager);

        introduce_more = (LinearLayout) findViewById(R.id.introduce_more);
        feature_more = (LinearLayout) findViewById(R.id.features_more);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, and
        // the null item animator turns off change animations when data is refreshed.
        lvActivity.setHasFixedSize(true);
        lvActivity.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        serviceManager = new LinearLayoutManager(mActivity);
        serviceManager.setOrientation(LinearLayoutManager.VERTICAL);
        giftmanager = new LinearLayoutManager(mActivity);
        giftmanager.setOrientation(LinearLayoutManager.VERTICAL);
        changeGameManager = new LinearLayoutManager(mActivity);
        changeGameManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvActivity.setLayoutManager(mLayoutManager);
        // Nested scrolling is disabled on the four lists so that a scrolling parent handles the
        // gestures instead.
        lvActivity.setNestedScrollingEnabled(false);
        lvService.setLayoutManager(serviceManager);
        lvService.setNestedScrollingEnabled(false);
        rvGift.setLayoutManager(giftmanager);
        rvGift.setNestedScrollingEnabled(false);
        rvChangeGame.setLayoutManager(changeGameManager);
        rvChangeGame.setNestedScrollingEnabled(false);


        mBtnAward = (Button) findViewById(R.id.btn_get_award);
        mRlAward = (RelativeLayout) findViewById(R.id.rl_award);
        mBtnAward.setOnClickListener(this);
        // A missing detail or an empty voucher count hides the whole award row. A value of "1"
        // from getIsdjqlq marks the voucher as already claimed, so the button starts disabled and
        // grey.
        if (datas.getC() == null || TextUtils.isEmpty(datas.getC().getLbdjqnum())) {
            mRlAward.setVisibility(View.GONE);
        } else {
            mRlAward.setVisibility(View.VISIBLE);
            if (datas.getC().getIsdjqlq().equals("1")) {
                mBtnAward.setEnabled(false);
                mBtnAward.setBackgroundResource(R.drawable.gray_dp15_bg);
                mBtnAward.setText("已领取");
            } else {
                mBtnAward.setEnabled(true);
            }
        }
        if (TextUtils.isEmpty(gameType)) {
            gameType = "0";
        }
        // "2" picks the h5 item layout; the item click below repeats the same test to open
        // H5GameDetailActivity instead of GameDetailsActivity.
        if (gameType.equals("2")) {
            changeGameAdapter = new ChangeGameAdapter(mActivity, R.layout.h5_recomand_game_item, changeDatas);
        } else {
            changeGameAdapter = new ChangeGameAdapter(mActivity, R.layout.shoye_recomand_game_item, changeDatas);
        }
        //加载动画
        rvChangeGame.setAdapter(changeGameAdapter);
        changeGameAdapter.openLoadAnimation();
        activityAdapter = new DetailsActivityAdapter(R.layout.game_details_activity, dataActivity);
        lvActivity.setAdapter(activityAdapter);
        // Without a detail (event 30 not yet delivered) the server and gift lists start empty.
        serviceAdapter = new DetailsServiceAdapter(R.layout.game_details_openservice, datas.getC() == null ? null : datas.getC().getKf());
        lvService.setAdapter(serviceAdapter);
        // Besides the gift list, the adapter receives gameType and an id: the detail's own id when
        // C exists, otherwise gid.
        giftAdapter = new DetailsGiftAdapter(R.layout.gift_item, datas.getC() == null ? null : datas.getC().getGift(), gameType, datas.getC() == null ? gid : datas.getC().getId());
        rvGift.setAdapter(giftAdapter);
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //活动跳转
                MessageDetailsActivity.startSelf(mActivity, dataActivity.get(position).getOpenurl());
            }
        });
        changeGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转换一换之后的详情
                if (gameType.equals("2")) {
                    H5GameDetailActivity.startSelf(mActivity, changeDatas.get(position).getId(), gameType);
                } else {
                    GameDetailsActivity.startSelf(mActivity, changeDatas.get(position).getId(), gameType);
                }

            }
        });


        // With no C part, the VIP image, screenshots and the three text blocks keep their layout
        // defaults, and mIvVipMore is never assigned.
        if (datas.getC() == null) {
            return;
        }

        // The VIP image is loaded only when vippic is non-empty and contains ".png" or ".jpg". For
        // example, "a/b.jpg" is loaded through Glide, while "a/b.gif" hides the whole VIP root.
        // Because the test uses contains, "x.png?v=2" also passes.
        if (!TextUtils.isEmpty(datas.getC().getVippic())) {
            if (datas.getC().getVippic().contains(".png") || datas.getC().getVippic().contains(".jpg")) {
                mIvVipMore = (ImageView) findViewById(R.id.jianjie_iv_vip);
                mIvVipMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the image viewer with a one-element URL array, index 0,
                        // orientation "0" and FLAG_ACTIVITY_NEW_TASK. The screenshot click below
                        // passes every URL and sets no flags.
                        Intent intent = new Intent(mActivity, ImageActivity.class);
                        String[] strs = new String[1];
                        for (int i = 0; i < strs.length; i++) {
                            strs[i] = datas.getC().getVippic();
                        }
                        intent.putExtra("imgurl", strs);
                        intent.putExtra("index", 0);
                        intent.putExtra("oritation", "0");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                });
                Glide.with(mActivity).load(datas.getC().getVippic()).into(mIvVipMore);
            } else {
                mVipRoot.setVisibility(View.GONE);
            }

        } else {
            mVipRoot.setVisibility(View.GONE);
        }

        // Copies the photo URLs in order, so a position in ImgDatas matches the same position in
        // the photo list.
        for (int i = 0; i < datas.getC().getPhoto().size(); i++) {
            ImgDatas.add(datas.getC().getPhoto().get(i).getUrl());
        }

        // 游戏介绍条
        tv_introduce.setText(datas.getC().getBox_content());
        // The line count is known only after layout, hence the global layout listener. Text longer
        // than 3 lines is clamped to 3 and introduce_more is shown. Example: 5 lines become 3 plus
        // the indicator, while 2 lines are left alone.
        tv_introduce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                tv_introduce.getLineCount();
                if (tv_introduce.getLineCount() > 3) {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                // The listener removes itself on its first pass, so the clamp runs once.
                // removeOnGlobalLayoutListener needs API 16, which is why the method carries
                // RequiresApi JELLY_BEAN.
                tv_introduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        //简介
        tvGameContent.setText(datas.getC().getContent());
        // Same one-time, three-line clamp for the content text, with content_more as its
        // indicator.
        tvGameContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {

                tvGameContent.getLineCount();
                if (tvGameContent.getLineCount() > 3) {
                    tvGameContent.setMaxLines(3);
                    content_more.setVisibility(View.VISIBLE);
                }
                tvGameContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        // The fanli text goes into tv_features, using the same three-line rule with feature_more.
        tv_features.setText(datas.getC().getFanli());
        tv_features.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {

                tv_introduce.getLineCount();
                if (tv_features.getLineCount() > 3) {
                    tv_features.setMaxLines(3);
                    feature_more.setVisibility(View.VISIBLE);
                }
                tv_features.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // ImgDatas is fully built by this point, so the adapter starts with every screenshot URL.
        JianjieAdapter recyclerAdapter = new JianjieAdapter(ImgDatas,mActivity);
        recyclerAdapter.setOnItemClickListener(new GameDetailsActivity.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> data) {
                Intent intent = new Intent(mActivity, ImageActivity.class);
                // Copies every URL into an array and opens the viewer at the tapped index. For
                // example, with 4 screenshots, tapping the third passes index 2.
                String[] strs = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    strs[i] = data.get(i);
                }
                intent.putExtra("imgurl", strs);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
        rvPropaganda.setAdapter(recyclerAdapter);
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Each text row toggles between collapsed and expanded. A row whose line count is under 4 does
     * nothing. A maxLines under 5 counts as collapsed, since the clamp sets 3; it expands to 100
     * lines and hides the indicator, and otherwise collapses back to 3 and shows the indicator.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_jieshao:
                if (tvGameContent.getLineCount() < 4) {
                    return;
                }
                if (tvGameContent.getMaxLines() < 5) {
                    tvGameContent.setMaxLines(100);
                    content_more.setVisibility(View.GONE);
                } else {
                    tvGameContent.setMaxLines(3);
                    content_more.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.linear_introduce:
                if (tv_introduce.getLineCount() < 4) {
                    return;
                }
                if (tv_introduce.getMaxLines() < 5) {
                    tv_introduce.setMaxLines(100);
                    introduce_more.setVisibility(View.GONE);
                } else {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.linear_feature:
                if (tv_features == null) {
                    return;
                }
                if (tv_features.getLineCount() < 4) {
                    return;
                }
                if (tv_features.getMaxLines() < 5) {
                    tv_features.setMaxLines(100);
                    feature_more.setVisibility(View.GONE);
                } else {
                    tv_features.setMaxLines(3);
                    feature_more.setVisibility(View.VISIBLE);
                }


                break;
            case R.id.linear_rebate:
                if (tv_back_pay == null) {
                    return;
                }
                if (tv_back_pay.getLineCount() < 4) {
                    return;
                }
                if (tv_back_pay.getMaxLines() < 5) {
                    tv_back_pay.setMaxLines(100);
                } else {
                    tv_back_pay.setMaxLines(3);
                }
                break;

            // Requests a fresh recommended batch, which replaces changeDatas when the reply comes
            // back.
            case R.id.game_details_change:
                changeGame();
                break;

            // Swaps which of the VIP image and vip_more is visible, so one hides as the other
            // shows.
            case R.id.constraint_vip_root:
                if (mIvVipMore.getVisibility() == View.GONE) {
                    vip_more.setVisibility(View.GONE);
                    mIvVipMore.setVisibility(View.VISIBLE);
                } else {
                    mIvVipMore.setVisibility(View.GONE);
                    vip_more.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_get_award:
                // A user who is not logged in is sent to the login screen; a logged-in user goes
                // through the binding check before any claim is sent.
                if (MyApplication.isLogined) {
                    isBinding();
                } else {
                    Util.skip(mActivity, LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Runs getcheckBindingUrl on a background thread; onPostExecute then handles the result on the
     * main thread, where dialogs and further requests can start.
     */
    public void isBinding() {
        new AsyncTask<Void, Void, CheckBindResult>() {

            @Override
            protected CheckBindResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(mActivity).getcheckBindingUrl();
            }

            @Override
            protected void onPostExecute(CheckBindResult checkBindResult) {
                super.onPostExecute(checkBindResult);
                // No reply or a null status ends the check silently, with no prompt and no claim.
                if (checkBindResult == null || checkBindResult.getA() == null) {
                    return;
                }
                // Status "1" with state 1 moves on to the claim. Status "1" with any other state
                // shows a prompt whose OK button opens SafeActivity, and cancel does nothing. Any
                // other status is ignored.
                if (checkBindResult.getA().equals("1")) {
                    if (checkBindResult.getC().getState() == 1) {
                        getDjqAward();
                    } else {
                        DialogUtil.popupWarmPromptDialog(mActivity, false, "温馨提示", "请先绑定手机号哦！", "现在绑定", new ICallBack() {
                            @Override
                            public void onOkClick() {
                                Intent intent = new Intent(mActivity, SafeActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            }
        }.execute();
    }

    /**
     * Claims the voucher for gid and the current username. On status "1" the button gets the same
     * disabled, grey, claimed look that initView applies, so it cannot be tapped again. Any other
     * status shows a failure toast, and a null reply changes nothing.
     */
    private void getDjqAward() {
        NetWork.getInstance().getDjqAward(gid, MyApplication.username, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ABCResult response) {
                if (response != null) {
                    if (response.getA().equals("1")) {
                        Toast.makeText(mActivity, "领取成功", Toast.LENGTH_SHORT).show();
                        mBtnAward.setEnabled(false);
                        mBtnAward.setBackgroundResource(R.drawable.gray_dp15_bg);
                        mBtnAward.setText("已领取");
                    } else {
                        Toast.makeText(mActivity, "领取失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
