/*
 * Shows the detail page of one game picked by the "gid" intent extra, and routes taps on its
 * buttons to login, DealServiceActivity, sharing or the game's web page. initView binds the views
 * and links the tab bar with the pager, then calls initData to request the detail. The reply fills
 * the header and builds a one-page pager. It also posts the detail as a sticky EventBus event and
 * trims gamename to a leading run of characters. onClick reads state that only the reply fills
 * (datas, gamename, weburl, openurl), and downloadApk passes gamename, weburl and openurl to
 * H5WebActivity for a logged-in user or sends other users to login. getApkPath maps a game name to
 * an .apk file in the public Downloads folder.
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
 * Handles its own clicks: initView registers this activity as the listener on four views, and
 * onClick tells them apart by view id.
 */
public class H5GameDetailActivity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView simpleDraweeView;
    private Button btn_download;
    private TextView downLoad;
    private LinearLayout imgBack;
    /**
     * Replaced by the server reply in initData. Until then it is an empty GameDetail, and that
     * empty object is what the launch branch of onClick reads if tapped early.
     */
    private GameDetail datas = new GameDetail();
    /**
     * Filled from StorageApkUtil.getFileName in the reply handler and null before that.
     */
    List<String> apkNames = null;
    /**
     * gid comes from the starting intent. gamename stays null until the reply arrives, first takes
     * the full game name, and is then cut to its leading run of characters in the range 19968 to
     * 40869.
     */
    private String gid, gamename = null;
    private TextView tvGameName, tvTopGameName, tvNew, tvGameStyle, tvLab1, tvLab2, tvLab3, tvGameScore;
    private LinearLayout ll_write;
    private CustomViewPager viewPager;
    private CustomTabBar tableLayout;
    private LinearLayout gamedetail_iv_share;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private int h;
    /**
     * weburl and openurl stay empty strings until a successful reply copies them in, and
     * downloadApk forwards them unchanged to H5WebActivity.
     */
    private String weburl = "";
    private String openurl = "";



    @Override
    protected int getLayoutView() {
        return R.layout.activity_h5game_details;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up by init in initView, after the base class has done its
        // own teardown.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Fetches the game detail and builds the page from it. The loading dialog is dismissed when the
     * reply or an error arrives. A null response, or one whose getA() is -1, leaves the screen with
     * its initial views and an empty GameDetail.
     */
    private void initData() {
        // The dialog is shown before the request, and each of the two callbacks dismisses it
        // first, so it closes on success, failure and an ignored reply alike.
        showLoadingDialog();
        NetWork.getInstance().getH5GameDetailsUrl(gid, MyApplication.imei
                , MyApplication.phoneType, MyApplication.username, new OkHttpClientManager.ResultCallback<GameDetail>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(GameDetail response) {
                        dismissLoadingDialog();
                        if (response == null){
                            return;
                        }
                        // A getA() of -1 is handled like a missing reply: the handler returns
                        // before any field or view is changed.
                        if(response.getA() == -1){
                            return;
                        }
                        datas = response;
                        // The two URLs are stored before the views are touched, so a later
                        // exception in this handler still leaves downloadApk with the web
                        // addresses.
                        weburl = response.getC().getWeburl();
                        openurl = response.getC().getOpenurl();
                        // Photo URLs are appended to ImgDatas, the same list object the
                        // JianjieAdapter below stores by reference, so the adapter sees them
                        // without a copy.
                        for (int i=0;i<response.getC().getPhoto().size();i++){
                            ImgDatas.add(response.getC().getPhoto().get(i).getUrl());
                        }

                        // The first-pay value is multiplied by ten and shown only when the result
                        // is below 10. For example "0.65" gives 6.5, shown as "6.5" plus the
                        // suffix character, while "1" gives 10 and leaves the view's visibility as
                        // the layout set it.
                        if(!TextUtils.isEmpty(response.getC().getFirstpay())) {
                            if (Double.valueOf(response.getC().getFirstpay()).floatValue() * 10f < 10) {
                                tvNew.setVisibility(View.VISIBLE);
                                DecimalFormat df = new DecimalFormat("0.0");
                                tvNew.setText(df.format(Double.valueOf(response.getC().getFirstpay()).floatValue() * 10f) + "\u6298"); //首充
                            }
                        }else {
                            tvNew.setVisibility(View.GONE);
                        }
                        tvGameName.setText(datas.getC().getGamename());
                        gamename = datas.getC().getGamename();
                        tvTopGameName.setText(datas.getC().getGamename());
                        // Up to three welfare labels are filled in order. With only two entries,
                        // get(2) throws, the third label keeps its layout text, and the catch lets
                        // the rest of the handler run.
                        try {
                            tvLab1.setText(datas.getC().getFuli().get(0));
                            tvLab2.setText(datas.getC().getFuli().get(1));
                            tvLab3.setText(datas.getC().getFuli().get(2));
                        }catch (Exception e){

                        }

                        tvGameScore.setText(datas.getC().getScore());
                        tvGameStyle.setText(datas.getC().getCellAbstract());

                        // The pager gets a single JianjieFragment built from gid and the fixed
                        // type "2".
                        mFragments = new ArrayList<>();
                        mFragments.add(JianjieFragment.getInstance(gid,"2"));

                        // Posted as sticky with code 30, so EventBus also delivers this reply to
                        // subscribers that register after this call.
                        EventBus.getDefault().postSticky(new EventCenter<>(30,response));
                        // Serves fragments straight from mFragments by position; the override of
                        // instantiateItem only logs the position before delegating.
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
                                LogUtils.e("\u5b9e\u4f8b\u5316fragment" + position);
                                return super.instantiateItem(container, position);
                            }
                        };
                        viewPager.setAdapter(mAdapter);
                        viewPager.setCurrentItem(0);
                        viewPager.setOffscreenPageLimit(0);
//        viewpager选择页面发生改变时回调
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
                        // On an image tap, the adapter's URL list is copied into a String array
                        // and sent to ImageActivity with the tapped position as "index".
                        final JianjieAdapter adapter = new JianjieAdapter(ImgDatas);
                        adapter.setOnItemClickListener(new OnItemClickListener() {//图片浏览
                            @Override
                            public void onItemClick(View view, int position, List<String> urls) {
                                Intent intent = new Intent(context, ImageActivity.class);
                                String[] imgUrls = new String[urls.size()];
                                for (int i = 0; i < urls.size(); i++) {
                                    imgUrls[i] = urls.get(i);
                                }
                                intent.putExtra("imgurl", imgUrls);
                                intent.putExtra("index", position);
                                startActivity(intent);
                            }
                        });
                        adapter.notifyDataSetChanged();
                        // Keeps characters from the front of the name while each code is between
                        // 19968 and 40869 inclusive, and stops at the first one outside. A name
                        // starting with 'A' (65) therefore yields an empty string.
                        char[] chars = datas.getC().getGamename().toCharArray();
                        StringBuilder sb = new StringBuilder();
                        for (char ch : chars) {
                            if (ch >= 19968 && ch <= 40869) {
                                sb.append(ch);
                            } else {
                                break;
                            }
                        }
                        gamename = sb.toString();
                        // Local APK file names are only logged here, one line per name.
                        apkNames = StorageApkUtil.getFileName();
                        // pic1 from the reply becomes the header image.
                        simpleDraweeView.setImageURI(Uri.parse(datas.getC().getPic1()));
                        for(int i = 0 ; i < apkNames.size(); i++){
                            LogUtils.e("\u672c\u5730\u6e38\u620f\u540d\uff1a"+apkNames.get(i));
                            if(gamename.equals(apkNames.get(i))){ //检查是否安装
                            }
                        }


                    }
                });
    }

    @Override
    protected void initView() {
        // Closes the splash screen if it is still alive, so back navigation does not return to it.
        if(SplishActivity.instance != null){
            SplishActivity.instance.finish();
        }
        // Read before initData, which sends it with the request and passes it to the fragment.
        gid = getIntent().getStringExtra("gid");
        ImmersionBar.with(this)
                .statusBarColor(R.color.primaryTextColor)     //状态栏颜色
                .init();

        // All views are bound before initData runs, because the reply handler writes into them.
        tvTopGameName = (TextView) findViewById(R.id.game_details_gamename);
        tvGameName = (TextView) findViewById(R.id.tv_game_name);
        tvGameStyle = (TextView) findViewById(R.id.gamedetail_item_style);
        tvLab1 = (TextView) findViewById(R.id.gamedetail_item_label1);
        tvLab2 = (TextView) findViewById(R.id.gamedetail_item_label2);
        tvLab3 = (TextView) findViewById(R.id.gamedetail_item_label3);
        tvNew = (TextView) findViewById(R.id.game_item_discount);
        tvGameScore = (TextView) findViewById(R.id.details_score);

        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.game_item_sdv);

        tableLayout = (CustomTabBar) findViewById(R.id.game_details_table);
        viewPager = (CustomViewPager) findViewById(R.id.game_details_viewpager);
        //关联ViewPager
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tableLayout.onSelect(position);//选中i个
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
//        点击选择时，设置对应的viewPager
        tableLayout.setOnTabCLickListener(new CustomTabBar.OnTabCLickListener() {
            @Override
            public void onTabClick(int position) {
                // Tab positions are shifted down by one before selecting a page, so tab 1 selects
                // page 0.
                viewPager.setCurrentItem(position-1);
            }
        });

        ll_write = (LinearLayout) findViewById(R.id.gamedetail_iv_comment);
        ll_write.setOnClickListener(this);

        gamedetail_iv_share = (LinearLayout) findViewById(R.id.gamedetail_iv_share);
        gamedetail_iv_share.setOnClickListener(this);

        imgBack = (LinearLayout) findViewById(R.id.game_details_back);
        imgBack.setOnClickListener(this);


        // downLoad and btn_download look up the same id, so the click listener set here and the
        // label that onClick reads through btn_download belong to one widget.
        downLoad = (TextView) findViewById(R.id.game_details_btn_download);
        downLoad.setOnClickListener(this);
        btn_download = (Button) findViewById(R.id.game_details_btn_download);
        btn_download.setTextColor(getResources().getColor(R.color.common_white));

        // Called last, once every view and listener is in place.
        initData();
    }


    /**
     * Built when the activity object is created, so it already exists when the reply handler
     * appends to it.
     */
    private List<String> ImgDatas = new ArrayList<>();

    /**
     * Passes the clicked view, its position and the adapter's whole URL list, so the receiver can
     * open a gallery at that index.
     */
    public interface OnItemClickListener{
        public void onItemClick(View view, int postion, List<String> data);
    }

    /**
     * RecyclerView adapter that shows one image per URL in the list it was built with, and reports
     * taps through an optional OnItemClickListener.
     */
    public class JianjieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private OnItemClickListener mOnItemClickListener;

        private List<String> imgUrls;

        public JianjieAdapter(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }


        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.jianjieimgitem_layout, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Only ItemViewHolder rows are bound, which are the only kind onCreateViewHolder
            // makes.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).game_item_sdv.setImageURI(Uri.parse(imgUrls.get(position)));

                // The listener is read at bind time, so it must be set before rows are bound; rows
                // bound while it is null get no click handler.
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is the one captured at bind time, not a position looked
                            // up when the click happens.
                            mOnItemClickListener.onItemClick(holder.itemView, position, imgUrls);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns the list size: both branches give the same value, and an empty list shows no
            // rows.
            return imgUrls.size() == 0 ? 0 : imgUrls.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView game_item_sdv;

            public ItemViewHolder(View itemView) {
                super(itemView);

                // Each row's image view is looked up once here and reused on every bind.
                game_item_sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv_jianjie);
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onClick(View v) {
        // Dispatches on the id of the clicked view.
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.game_details_back:
                finish();
                break;
            case R.id.gamedetail_iv_comment:
                // The comment button opens DealServiceActivity for a logged-in user and the login
                // screen otherwise.
                if (MyApplication.isLogined == true) {
                    DealServiceActivity.startSelf(context);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }

                break;
            case R.id.game_details_btn_download:
                // First step: when the label is the install label, open the app if it is
                // installed, else install a usable APK from Downloads, else download, and leave
                // the switch. Any exception shows a toast instead.
                if (btn_download.getText().equals("\u5b89\u88c5\u6e38\u620f")) {
                    // 检查是否安装apk，再进行安装、启动操作，else=下载apk包。
                    try {
                        // gamename here is the trimmed prefix set by the reply handler, not the
                        // full name shown on screen.
                        if (APPUtil.checkAppIsInstall(H5GameDetailActivity.this, gamename)) {
                            APPUtil.openOtherApp(context, gamename);
                        } else {
                            // For gamename "X" this checks the path <Downloads>/X.apk, as built by
                            // getApkPath.
                            String apkPath = getApkPath(gamename);
                            if (APPUtil.isApkUsable(context, apkPath)) {
                                File file = new File(apkPath);
                                APPUtil.installApk(context, file);
                            } else {
                                downloadApk();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "\u8bf7\u624b\u52a8\u6253\u5f00\u6e38\u620f", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    break;
                }

                // The second label launches by the apkname field of the reply rather than by
                // gamename. A failure here is only printed, with no toast.
                if (btn_download.getText().equals("\u542f\u52a8\u6e38\u620f")) {
                    try {
                        APPUtil.openOtherApp(context, datas.getC().getApkname());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (MyApplication.isLogined == false && btn_download.getText().equals("\u4e0b\u8f7d")) {
                    Toast.makeText(context, "\u8bf7\u5148\u767b\u9646!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // Every other case, including a logged-in user with the download label, first
                    // checks write access to external storage.
                    boolean isHave = HiPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!isHave) {
                        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "\u8bfb\u53d6\u5b58\u50a8\u5361", R.drawable.permission_ic_storage));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "\u5199\u5b58\u50a8\u5361", R.drawable.permission_ic_storage));
                        // Asks for both read and write storage permissions through the application
                        // context. onFinish reads the label again and downloads only if it still
                        // matches the download label, and onClose only shows a toast.
                        HiPermission.create(context.getApplicationContext())
                                .permissions(permissionItems)
                                .checkMutiPermission(new PermissionCallback() {
                                    @Override
                                    public void onClose() {
                                        Util.toast(context, "\u7528\u6237\u5173\u95ed\u6743\u9650\u7533\u8bf7");
                                    }

                                    @Override
                                    public void onFinish() {
                                        if (btn_download.getText().toString().equals("\u4e0b\u8f7d")) {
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
                    } else {
                        // Permission is already granted, so downloadApk runs at once; it still
                        // redirects to login if needed.
                        downloadApk();
                    }
                }
                break;
            case R.id.gamedetail_iv_share:// 分享
                // Sharing needs a logged-in user; other users are sent to login through Util.skip.
                if (MyApplication.isLogined == true) {
                    // The dialog is shown before its window is changed, and then it sits at the
                    // bottom, at full width and wrapped height, with no padding.
                    final InvateDialog invateDialog = new InvateDialog(context, R.style.style_dialog);
                    invateDialog.show();
                    final Window window = invateDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);//设置窗口出现的位置
                    window.setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
                    window.getDecorView().setPadding(0, 0, 0, 0);//不留边框
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp); //将属性设置给窗体
                    // One ShareParams object is built per tap and used by all four share
                    // callbacks, so changes made by one callback are seen by any later share from
                    // the same dialog.
                    final ShareParams shareParams = new ShareParams();
                    shareParams.setTitle("\u8fd9\u662f\u4e2a\u7889\u5821\u7684\u94fe\u63a5\uff0c\u80c6\u5c0f\u52ff\u5165\uff01");
                    shareParams.setText("\u53d8\u6001\u624b\u6e38\u76d2\u5b50\uff0c\u6562\u8fdb\u6562\u9001");
                    shareParams.setShareType(3);
                    // Joins URL_RELEASE with a fixed path and the user's id; for an id of 42 it
                    // ends in "welcome2/index?uid=42".
                    shareParams.setUrl(HttpUrl.URL_RELEASE + "welcome2/index?uid=" + MyApplication.id);
                    shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.user_logo));
                    invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
                        @Override
                        public void doCancel() {
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doQQShare() {
                            // QQ and QZone share on the calling thread with the logo image set
                            // above. The dialog is dismissed right after share is called, without
                            // waiting for any callback, and callbacks only log.
                            JShareInterface.share(QQ.Name, shareParams, new
                                    PlatActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            LogUtils.e("\u5206\u4eab\u6210\u529f");
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                            LogUtils.e("\u5206\u4eab\u9519\u8bef");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            LogUtils.e("\u5206\u4eab\u53d6\u6d88");
                                        }
                                    });
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doQQZoneShare() {
                            JShareInterface.share(QZone.Name, shareParams, new
                                    PlatActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            LogUtils.e("\u5206\u4eab\u6210\u529f");
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                            LogUtils.e("\u5206\u4eab\u9519\u8bef");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            LogUtils.e("\u5206\u4eab\u53d6\u6d88");
                                        }
                                    });
                            invateDialog.dismiss();
                        }

                        @Override
                        public void doWechatShare() {
                            // The WeChat paths decode another bitmap on a new thread and overwrite
                            // the image data in the shared params before sharing. The dialog is
                            // dismissed on the calling thread right after the thread starts.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.wancms_no_records);
                                    shareParams.setImageData(bmp);
                                    JShareInterface.share(Wechat.Name, shareParams, new
                                            PlatActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                    LogUtils.e("\u5206\u4eab\u6210\u529f");
                                                    Util.toast(context, "\u5206\u4eab\u6210\u529f");
                                                }

                                                @Override
                                                public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                                    LogUtils.e("\u5206\u4eab\u9519\u8bef");
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {
                                                    LogUtils.e("\u5206\u4eab\u53d6\u6d88");
                                                }
                                            });
                                }
                            }).start();

                            invateDialog.dismiss();
                        }

                        @Override
                        public void doWechatZonehare() {
                            // Same as the WeChat path, but shares to WechatMoments.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.wancms_no_records);
                                    shareParams.setImageData(bmp);
                                    JShareInterface.share(WechatMoments.Name, shareParams, new
                                            PlatActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                    LogUtils.e("\u5206\u4eab\u6210\u529f");
                                                    Util.toast(context, "\u5206\u4eab\u6210\u529f");
                                                }

                                                @Override
                                                public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                                    LogUtils.e("\u5206\u4eab\u9519\u8bef");
                                                }

                                                @Override
                                                public void onCancel(Platform platform, int i) {
                                                    LogUtils.e("\u5206\u4eab\u53d6\u6d88");
                                                }
                                            });
                                }
                            }).start();

                            invateDialog.dismiss();
                        }


                    });
                } else {
                    // The share case has no break and falls into default, which only breaks.
                    Util.skip(H5GameDetailActivity.this, LoginActivity.class);
                }
            default:
                break;
        }
    }

    /**
     * Opens H5WebActivity with gamename, weburl and openurl as they stand at the time of the call,
     * so a tap before the reply arrives passes null and empty values. Users who are not logged in
     * go to LoginActivity instead.
     */
    private void downloadApk() {
        if (MyApplication.isLogined) {
            H5WebActivity.startself(context, gamename,weburl,openurl);
        } else {
            LoginActivity.startSelf(context);
        }
    }


    /**
     * Starts this screen for one game. Of the two extras, only "gid" is read back in initView
     * here.
     */
    public static void startSelf(Context context, String gid,String gameType) {
        Intent intent = new Intent(context, H5GameDetailActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("gametype", gameType);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 200 from any activity started for a result closes this screen as well.
        if (resultCode == 200) {
            finish();
        }
    }




    /**
     * Builds <public Downloads>/<gameName>.apk without checking that the file exists; the install
     * branch of onClick checks it with APPUtil.isApkUsable.
     */
    private String getApkPath(String gameName) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        String apkPath = path + File.separator + gameName + ".apk";
        return apkPath;
    }

}
