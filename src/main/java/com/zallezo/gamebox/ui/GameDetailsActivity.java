/*
 * Shows one game's details from a server request keyed by the "gid" intent extra, and lets the
 * user open, install or fetch the game and share an invite link. initView binds every view and
 * wires the tab bar and pager together, then calls initData. The network callback fills the text
 * views, the discount label, the screenshot strip and a one-page fragment pager, and posts the
 * response as a sticky EventBus event. The callback also sets datas, gamename, weburl and openurl,
 * which onClick and downloadApk read later, so a click that comes before the response sees their
 * starting values. The download button chooses its action from its current label; the share button
 * opens a bottom dialog that sends one shared ShareParams to QQ, QZone, WeChat or WeChat Moments
 * through JShareInterface.
 */
package com.zallezo.gamebox.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.GameDetail;
import com.zallezo.gamebox.fragment.JianjieFragment;
import com.zallezo.gamebox.network.HttpUrl;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.LogUtils;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.StorageApkUtil;
import com.zallezo.gamebox.util.Util;
import com.zallezo.gamebox.view.CustomTabBar;
import com.zallezo.gamebox.view.CustomViewPager;
import com.zallezo.gamebox.view.InvateDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener: onClick handles the back, comment, share and download views
 * registered in initView.
 */
public class GameDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Starts as an empty GameDetail and is replaced by the server response in initData; the "启动游戏"
     * branch of onClick reads the package name from it.
     */
    private GameDetail datas = new GameDetail();
    /**
     * Filled from StorageApkUtil.getFileName once the detail response arrives; each entry is only
     * logged.
     */
    List<String> apkNames = null;
    private TextView tvTopGameName;
    private TextView tvGameName;
    private TextView tvGameContent;
    private TextView tvGameScore;

    private TextView tvGameStyle;

    private RecyclerView rvPropaganda;
    private LinearLayout imgBack, ll_write;
    private LinearLayout gamedetail_iv_share;
    /**
     * Read from the "gid" extra that startSelf puts in the intent; it keys the detail request and
     * is handed to JianjieFragment.
     */
    private String gid;
    /**
     * Holds the full game name briefly, then only its leading run of CJK characters; that shorter
     * form is used to find the installed app, the local APK file and the H5 page title.
     */
    private String gamename = null;
    private TextView downLoad;
    private Button btn_download;
    private SimpleDraweeView simpleDraweeView;
    private TextView tvLab1;
    private TextView tvLab2;
    private TextView tvLab3;
    private TextView tvNew;
    //tab布局
    private CustomTabBar tableLayout;
    //viewpager布局
    private CustomViewPager viewPager;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Screenshot URLs in server order; JianjieAdapter is given this same list object, and
     * ImageActivity receives a copy of it as an array.
     */
    private List<String> ImgDatas = new ArrayList<>();
    private int h;
    /**
     * Both URLs stay empty strings until the detail response sets them; downloadApk passes them to
     * H5WebActivity.
     */
    private String weburl = "";
    private String openurl = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initView, after the base class has run its own
        // teardown.
        ImmersionBar.with(this).destroy();
    }

    /**
     * 获取h5游戏详情
     */
    private void initData() {

        // The dialog is dismissed in both callbacks below, so it closes on failure as well as on
        // success.
        showLoadingDialog();
        NetWork.getInstance().getH5GameDetailsUrl(gid, MyApplication.imei,
                MyApplication.phoneType, MyApplication.username, new OkHttpClientManager.ResultCallback<GameDetail>() {


                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(GameDetail response) {
                        dismissLoadingDialog();
                        // A null response or an A value of -1 returns early and leaves every view
                        // with its layout defaults.
                        if (response == null) {
                            return;
                        }

                        if (response.getA() == -1) {
                            return;
                        }

                        datas = response;
                        weburl = response.getC().getWeburl();
                        openurl = response.getC().getOpenurl();
                        // Appends one URL per photo; the list is never cleared, so each response
                        // adds its photos after any already present.
                        for (int i = 0; i < response.getC().getPhoto().size(); i++) {
                            ImgDatas.add(response.getC().getPhoto().get(i).getUrl());
                        }
                        // firstpay holds a decimal fraction, and multiplying it by ten gives the
                        // discount in tenths. For example "0.85" becomes 8.5, which is below 10,
                        // so the label shows "8.5折". A value of "1" gives 10, so the label's
                        // visibility is left as the layout set it. An empty value hides the label.
                        if (!TextUtils.isEmpty(response.getC().getFirstpay())) {
                            Float discount = Double.valueOf(response.getC().getFirstpay()).floatValue() * 10;
                            if (discount < 10) {
                                tvNew.setVisibility(View.VISIBLE);
                                // The "0.0" pattern keeps exactly one decimal place, so 7 shows as
                                // "7.0" and 8.5 as "8.5".
                                DecimalFormat format = new DecimalFormat("0.0");
                                tvNew.setText(format.format(Double.valueOf(response.getC().getFirstpay()).floatValue() * 10) + "折");
                            }
                        } else {
                            tvNew.setVisibility(View.GONE);
                        }

                        tvGameName.setText(datas.getC().getGamename());
                        gamename = datas.getC().getGamename();
                        tvTopGameName.setText(datas.getC().getGamename());
                        tvGameContent.setText(datas.getC().getContent());
                        // Fills up to three perk labels. If the list has fewer entries, the
                        // exception ends the block, and labels from the first missing index onward
                        // keep their layout text.
                        try {
                            tvLab1.setText(datas.getC().getFuli().get(0));
                            tvLab2.setText(datas.getC().getFuli().get(1));
                            tvLab3.setText(datas.getC().getFuli().get(2));
                        } catch (Exception e) {

                        }
                        tvGameScore.setText(datas.getC().getScore());
                        tvGameStyle.setText(datas.getC().getCellAbstract());
                        // The pager holds a single page, a JianjieFragment built from gid and "1".
                        mFragments = new ArrayList<>();
                        mFragments.add(JianjieFragment.getInstance(gid, "1"));
                        // Posted as sticky with code 30 and the full response, so a subscriber
                        // that registers after this post still receives it from EventBus.
                        EventBus.getDefault().postSticky(new EventCenter<GameDetail>(30, response));
                        //适配viewpager
                        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return mFragments.get(position);
                            }

                            @Override
                            public int getCount() {
                                return mFragments.size();
                            }


                            @Override
                            public Object instantiateItem(ViewGroup container, int position) {
                                // Logs each page index as the pager instantiates it.
                                LogUtils.e("实例化fragment" + position);
                                return super.instantiateItem(container, position);
                            }
                        };
                        viewPager.setAdapter(mAdapter);
                        //设置选中
                        viewPager.setCurrentItem(0);
                        viewPager.setOffscreenPageLimit(0);
                        // This listener is added alongside the tab-bar listener from initView, so
                        // a page change both resizes the pager and updates the tab bar.
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {

                                viewPager.resetHeight(position);
                                viewPager.setCurrentItem(position);

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        // Tapping a screenshot opens ImageActivity with every URL as a String[]
                        // extra "imgurl" and the tapped index as "index".
                        JianjieAdapter adapter = new JianjieAdapter(ImgDatas);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position, List<String> imgurls) {
                                Intent intent = new Intent(context, ImageActivity.class);
                                String[] strr = new String[imgurls.size()];
                                for (int i = 0; i < imgurls.size(); i++) {
                                    strr[i] = imgurls.get(i);
                                }
                                intent.putExtra("imgurl", strr);
                                intent.putExtra("index", position);
                                startActivity(intent);
                            }
                        });
                        rvPropaganda.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Keeps the leading characters that fall in U+4E00..U+9FA5 and stops at
                        // the first one outside that range. For example "仙侠传说V2" becomes "仙侠传说",
                        // and a name that starts with a Latin letter becomes the empty string.
                        char[] chars = datas.getC().getGamename().toCharArray();
                        StringBuilder sb = new StringBuilder();
                        for (char c : chars) {
                            if (c < '\u4E00' || c > '\u9FA5') {
                                break;
                            }
                            sb.append(c);
                        }

                        gamename = sb.toString();
                        apkNames = StorageApkUtil.getFileName();
                        // pic1 is loaded into the icon view by Fresco from its URI.
                        simpleDraweeView.setImageURI(Uri.parse(datas.getC().getPic1()));

                        // Logs each APK name reported by StorageApkUtil; nothing in the loop
                        // changes any state.
                        for (int i = 0; i < apkNames.size(); i++) {
                            LogUtils.e("本地游戏名：" + apkNames.get(i));
                            gamename.equals(apkNames.get(i));
                        }
                    }
                });
    }

    @Override
    protected int getLayoutView() {
        // Supplies the layout that BaseActivity inflates for this screen.
        return R.layout.activity_h5game_details;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false; onEventComming below has an empty body.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        // Closes the splash screen through its static instance if it is still alive.
        if (SplishActivity.instance != null) {
            SplishActivity.instance.finish();
        }
        // Must be read before initData runs, because the request sends it.
        gid = getIntent().getStringExtra("gid");
        ImmersionBar.with(this).statusBarColor(R.color.primaryTextColor).init();
        tvTopGameName = findViewById(R.id.game_details_gamename);
        tvGameName = findViewById(R.id.tv_game_name);
        tvGameStyle = findViewById(R.id.gamedetail_item_style);
        tvLab1 = findViewById(R.id.gamedetail_item_label1);
        tvLab2 = findViewById(R.id.gamedetail_item_label2);
        tvLab3 = findViewById(R.id.gamedetail_item_label3);
        tvNew = findViewById(R.id.game_item_discount);
        tvGameScore = findViewById(R.id.details_score);
        tvGameContent = findViewById(R.id.game_details_content);
        simpleDraweeView = findViewById(R.id.game_item_sdv);
        rvPropaganda = findViewById(R.id.game_details_rv_propaganda);
        // Lays the screenshot strip out horizontally.
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPropaganda.setLayoutManager(mLayoutManager);
        tableLayout = findViewById(R.id.game_details_table);
        viewPager = findViewById(R.id.game_details_viewpager);
        //对viewpager进行监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tableLayout.onSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //点击tab切换页面
        tableLayout.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {
            @Override
            public void onTabClick(int position) {
                // Converts the tab position to a pager index by subtracting one, so tab position 1
                // selects page 0.
                viewPager.setCurrentItem(position - 1);

            }
        });
        ll_write = findViewById(R.id.gamedetail_iv_comment);
        ll_write.setOnClickListener(this);
        gamedetail_iv_share = findViewById(R.id.gamedetail_iv_share);
        gamedetail_iv_share.setOnClickListener(this);
        imgBack = findViewById(R.id.game_details_back);
        imgBack.setOnClickListener(this);
        // downLoad and btn_download are looked up by the same id and so refer to one view; onClick
        // reads that view's label to decide what to do.
        downLoad = findViewById(R.id.game_details_btn_download);
        downLoad.setOnClickListener(this);
        btn_download = findViewById(R.id.game_details_btn_download);
        btn_download.setTextColor(getResources().getColor(R.color.common_white));
        // Called last, after every view field is assigned, because the response callback writes
        // into those fields.
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back ids simply finish this screen.
            case R.id.tv_back:
                finish();
                break;
            case R.id.game_details_back:
                finish();
                break;
            // Dispatches on the button's current text. The "安装游戏" path leaves the switch once it
            // has opened, installed or downloaded the game, or shown why it could not.
            case R.id.game_details_btn_download:
                if (btn_download.getText().equals("安装游戏")) {
                    try {
                        if (APPUtil.checkAppIsInstall(this, gamename)) {
                            APPUtil.openOtherApp(context, gamename);
                        } else {
                            // The APK is looked for in the public Downloads folder under the
                            // shortened name; for example "仙侠传说" gives "<Downloads>/仙侠传说.apk".
                            String filepath = getApkPath(gamename);
                            if (APPUtil.isApkUsable(context, filepath)) {
                                File apkPath = new File(filepath);
                                APPUtil.installApk(context, apkPath);
                            } else {

                                downloadApk();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception thrown while checking, opening or installing ends in this
                        // toast asking the user to open the game by hand.
                        e.printStackTrace();
                        Toast.makeText(context, "请手动打开游戏", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    break;
                }
                // This branch opens the app by the apkname from the response rather than by the
                // shortened gamename.
                if (btn_download.getText().equals("启动游戏")) {
                    try {
                        APPUtil.openOtherApp(context, datas.getC().getApkname());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!MyApplication.isLogined && btn_download.getText().equals("下载")) {
                    Toast.makeText(context, "请先登陆!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // When write access to storage is already granted, downloadApk runs at once;
                    // otherwise HiPermission asks for both read and write access first.
                    if (HiPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        downloadApk();
                    } else {
                        List<PermissionItem> permissonItems = new ArrayList<>();
                        permissonItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储卡", R.drawable.permission_ic_storage));
                        permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写存储卡", R.drawable.permission_ic_storage));
                        HiPermission.create(context.getApplicationContext())
                                .permissions(permissonItems)
                                .checkMutiPermission(new PermissionCallback() {
                                    @Override
                                    public void onClose() {
                                        Util.toast(context, "用户关闭权限申请");
                                    }

                                    @Override
                                    public void onFinish() {
                                        // After the permission flow finishes, downloadApk runs
                                        // only if the button still reads "下载"; any other label
                                        // does nothing here.
                                        if (btn_download.getText().toString().equals("下载")) {
                                            downloadApk();
                                        }
                                    }

                                    @Override
                                    public void onDeny(String permission, int position) {

                                    }

                                    @Override
                                    public void onGuarantee(String permission, int position) {

                                    }
                                });


                    }
                }
                break;
            case R.id.gamedetail_iv_comment:
                // Opening DealServiceActivity requires a login; a logged-out user is sent to
                // LoginActivity instead.
                if (MyApplication.isLogined) {
                    DealServiceActivity.startSelf(context);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.gamedetail_iv_share:
                if (MyApplication.isLogined) {


                    // The window is adjusted after show(), which pins the dialog to the bottom
                    // edge at full width and removes the default padding.
                    InvateDialog invateDialog = new InvateDialog(context, R.style.style_dialog);
                    invateDialog.show();
                    //设置布局全屏
                    Window window = invateDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
                    //去掉系统默认留得白边
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                    // One ShareParams object serves all four platform callbacks. Its link carries
                    // the logged-in user's id as the uid query parameter after
                    // HttpUrl.URL_RELEASE.
                    ShareParams shareParams = new ShareParams();//分享参数
                    shareParams.setTitle("这是个碉堡的链接，胆小勿入！");//标题
                    shareParams.setText("变态手游盒子，敢进敢送");//文字
                    shareParams.setShareType(3);//分享类型

                    shareParams.setUrl(HttpUrl.URL_RELEASE + "welcome2/index?uid=" + MyApplication.id);//链接
                    // user_logo is the image the QQ and QZone shares send; the WeChat handlers
                    // overwrite it before sharing.
                    shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_logo));
                    invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {

                        @Override
                        public void doCancel() {
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doQQShare() {
                            // Starts the QQ share and closes the dialog right away; the outcome is
                            // only logged by the listener.
                            JShareInterface.share(QQ.Name, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    LogUtils.e("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                    LogUtils.e("分享错误");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    LogUtils.e("分享取消");
                                }
                            });
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doQQZoneShare() {

                            JShareInterface.share(QZone.Name, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    LogUtils.e("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                    LogUtils.e("分享错误");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    LogUtils.e("分享取消");
                                }
                            });
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doWechatShare() {
                            // Decodes a different bitmap on a new thread, overwrites the image in
                            // the shared ShareParams and then starts the WeChat share; the dialog
                            // closes without waiting for that thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.wancms_no_records);

                                    shareParams.setImageData(thumb);
                                    JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            LogUtils.e("分享成功");
                                            Util.toast(context, "分享成功");
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                            LogUtils.e("分享错误");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            LogUtils.e("分享取消");
                                        }
                                    });
                                }
                            }).start();

                            invateDialog.dismiss();
                        }

                        @Override
                        public void doWechatZonehare() {
                            // Same flow as doWechatShare, except that it targets WeChat Moments.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.wancms_no_records);
                                    shareParams.setImageData(thumb);
                                    JShareInterface.share(WechatMoments.Name, shareParams, new PlatActionListener() {

                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            LogUtils.e("分享成功");
                                            Util.toast(context, "分享成功");
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                            LogUtils.e("分享错误");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            LogUtils.e("分享取消");
                                        }
                                    });
                                }
                            }).start();

                            invateDialog.dismiss();
                        }
                    });
                } else {
                    Util.skip(GameDetailsActivity.this, LoginActivity.class);
                }


                break;


        }
    }


    /**
     * 下载应用
     */
    private void downloadApk() {
        // Despite the name, nothing is downloaded here: a logged-in user gets H5WebActivity with
        // the shortened name and both URLs, and everyone else gets the login screen.
        if (MyApplication.isLogined) {
            H5WebActivity.startself(context, gamename, weburl, openurl);
        } else {
            LoginActivity.startSelf(context);
        }
    }

    /**
     * Entry point for other screens; the "gid" extra set here is the one initView reads.
     */
    public static void startSelf(Context context, String id, String gametype) {
        Intent intent = new Intent(context, GameDetailsActivity.class);
        intent.putExtra("gid", id);
        intent.putExtra("gametype", gametype);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 200 from an activity started by this one closes this screen as well.
        if (resultCode == 200) {
            finish();
        }
    }

    /**
     * Adapter for the horizontal screenshot strip. It keeps the list reference it is given, so
     * URLs added to that list later appear after notifyDataSetChanged.
     */
    public class JianjieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> imgUrls;

        public JianjieAdapter(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        private OnItemClickListener mOnItemClickListener;

        /**
         * 添加setter方法
         */
        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates each item with the outer activity's context.
            View view = LayoutInflater.from(context).inflate(R.layout.jianjieimgitem_layout, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).game_item_sdv.setImageURI(Uri.parse(imgUrls.get(position)));


                // A click handler is attached only if a listener was set before the item was
                // bound; initData sets one before calling setAdapter.
                if (mOnItemClickListener != null) {
                    //为ItemView设置监听器
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the position captured at bind time together with the whole
                            // URL list, so the viewer can open at the tapped image.
                            mOnItemClickListener.onItemClick(holder.itemView, position, imgUrls);
                        }

                    });

                }

            }
        }

        @Override
        public int getItemCount() {
            // Returns the list size, which is 0 for an empty list.
            return imgUrls.size() == 0 ? 0 : imgUrls.size();
        }


        class ItemViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView game_item_sdv;

            public ItemViewHolder(View itemView) {
                super(itemView);
                game_item_sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv_jianjie);

            }
        }

    }

    /**
     * Callback for screenshot taps; it receives the tapped item's view, its position and the full
     * URL list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<String> imgurls);
    }

    /**
     * Joins the public Downloads directory, the given name and ".apk"; for example the name "abc"
     * gives "<Downloads>/abc.apk".
     */
    private String getApkPath(String name) {
        String downpath_root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        String filepath = downpath_root + File.separator + name + ".apk";
        return filepath;
    }
}
