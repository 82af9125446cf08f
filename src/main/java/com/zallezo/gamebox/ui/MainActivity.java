/*
 * Hosts the app's main screen: a pager of four fragments (home, trade, red packet, user) that does
 * not swipe, switched by a bottom tab bar whose icons and label colours follow a festival theme.
 * On creation it ensures MyApplication.imei holds an identifier, either the device id or a random
 * UUID. It then builds the pager, registers with EventBus and, once storage permission is held or
 * granted, asks the server for an update. A higher server version code opens a dialog whose OK
 * button starts an OkDownload task; that task's listener drives the dialog's progress views and
 * installs the APK when it finishes. A sticky EventBus event with code 200 sets showType, which
 * picks the icon set and the colours that selectTab applies.
 */
package com.zallezo.gamebox.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ApkModel;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.UpdateResult;
import com.zallezo.gamebox.fragment.RedPacketFragment;
import com.zallezo.gamebox.fragment.DealFragment;
import com.zallezo.gamebox.fragment.TabMainFragment;
import com.zallezo.gamebox.fragment.TabUserFragment;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.DialogUtil;
import com.zallezo.gamebox.util.LogUtils;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;
import com.zallezo.gamebox.view.NotSlideViewpager;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends FragmentActivity
        implements View.OnClickListener {

    /**
     * Static, so other classes can reach the pager without a reference to this activity; initView
     * reassigns it, so it holds the pager of the most recently created MainActivity.
     */
    public static NotSlideViewpager mViewPager;

    private LinearLayout mTabGame;
    private LinearLayout mTabGift;
    private LinearLayout mTabMessage;
    private LinearLayout mTabUser;
    private ImageView mImgGame;
    private ImageView mImgGift;
    private ImageView mImgMessage;
    private ImageView mImgUser;
    /**
     * Centre function button: onClick sends a logged-in user to FunctionActivity and everyone else
     * to LoginActivity.
     */
    private ImageView mIvAdd;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private TextView tv1, tv2, tv3, tv4;

    /**
     * Written only by onEventMainThread from the sticky event; selectTab and the event handler
     * branch on it, and a value other than the three listed matches no branch and leaves colours
     * and icons as they were.
     */
    private String showType = "0";//"0":平时，"1"：春节，"2"：元宵节

    private TabMainFragment mainFragment;
    /**
     * Declared as a plain Fragment because it comes from DealFragment.getInstance; it is used only
     * as pager page 1.
     */
    private Fragment tabDealFragment;
    private RedPacketFragment eventFragment;
    private TabUserFragment userFragment3;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always exceed the 2000 ms window.
     */
    private long exitTime = 0;
    private Context context;
    /**
     * Version code from the last update response whose a field is "1"; it stays 0 until such a
     * response arrives, and onResume compares the installed code against it.
     */
    private int newVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // The content view is set after requestWindowFeature because Android requires window
        // features to be requested before content is added; the reverse order throws.
        setContentView(R.layout.activity_main);
        settoolbar(R.color.toolbarcolor);

        // Fetched before the permission check and kept final so the permission callback below can
        // read the device id from it.
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Every branch except onFinish ends in genarateImei, so an identifier is produced whether
        // the permission is granted, denied or the dialog is closed.
        if (!HiPermission.checkPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
            permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "读取设备信息", R.drawable.permission_ic_phone));
            HiPermission.create(MainActivity.this)
                    .permissions(permissionItems)
                    .checkSinglePermission(Manifest.permission.READ_PHONE_STATE, new PermissionCallback() {
                        @Override
                        public void onClose() {
                            LogUtils.e("onClose");
                            // Closing the dialog without granting still needs an identifier, so it
                            // goes straight to the UUID fallback.
                            genarateImei();
                        }

                        @Override
                        public void onFinish() {
                            LogUtils.e("onFinish");
                        }

                        @Override
                        public void onDeny(String permisson, int position) {
                            LogUtils.e("onDeny");
                            genarateImei();
                        }

                        @Override
                        public void onGuarantee(String permisson, int position) {
                            LogUtils.e("onGuarantee1");
                            if (permisson.equals(Manifest.permission.READ_PHONE_STATE)) {
                                LogUtils.e("onGuarantee2");
                                // getDeviceId can throw SecurityException if the permission is
                                // revoked; the catch leaves imei unchanged and genarateImei fills
                                // it if it is empty.
                                try {
                                    MyApplication.imei = tm.getDeviceId();
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                                genarateImei();
                            }
                        }
                    });
        } else {
            LogUtils.e("have permission");
            try {
                MyApplication.imei = tm.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            genarateImei();
        }

        // The fragments are created before initData, which adds them to the list; that order fixes
        // pages 0 to 3, the same indices selectTab and onClick use.
        mainFragment = new TabMainFragment();
        tabDealFragment = DealFragment.getInstance("");
        eventFragment = new RedPacketFragment();
        userFragment3 = new TabUserFragment();

        // initView must run before EventBus registration, because registering delivers any stored
        // sticky event at once and the handler writes to tv1 and the tab images; it must also run
        // before initData, which uses mViewPager.
        initView();
        initEvents();
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * Guarantees MyApplication.imei is not empty: when the device id was not read (denied, closed
     * or null), a fresh random UUID string is used.
     */
    private void genarateImei() {
        if (TextUtils.isEmpty(MyApplication.imei)) {
            MyApplication.imei = UUID.randomUUID().toString();
        }
        if (TextUtils.isEmpty(MyApplication.imei)) {
            MyApplication.imei = "00000000";
        }
    }

    private void initView() {
        // Each call replaces the static mViewPager with this activity's pager.
        mViewPager = (NotSlideViewpager) findViewById(R.id.vp_content);

        mImgGame = (ImageView) findViewById(R.id.ib_game);
        mImgGift = (ImageView) findViewById(R.id.ib_gift);
        mImgMessage = (ImageView) findViewById(R.id.ib_message);
        mImgUser = (ImageView) findViewById(R.id.ib_user);

        mTabGame = (LinearLayout) findViewById(R.id.ll_game);
        mTabGift = (LinearLayout) findViewById(R.id.ll_gift);
        mTabMessage = (LinearLayout) findViewById(R.id.ll_message);
        mTabUser = (LinearLayout) findViewById(R.id.ll_user);

        // tv1 to tv4 label the tabs in pager order, matching indices 0 to 3 in selectTab.
        tv1 = (TextView) findViewById(R.id.tv_game);//游戏
        tv2 = (TextView) findViewById(R.id.tv_gift);//交易
        tv3 = (TextView) findViewById(R.id.tv_message);//抽红包
        tv4 = (TextView) findViewById(R.id.tv_user);//个人中心
        mIvAdd = (ImageView) findViewById(R.id.iv_function);
    }

    private void initEvents() {
        // Each tab and the function button send their clicks to onClick, which maps view ids to
        // page indices.
        mTabGame.setOnClickListener(this);
        mTabGift.setOnClickListener(this);
        mTabMessage.setOnClickListener(this);
        mTabUser.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
    }

    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(mainFragment);
        mFragments.add(tabDealFragment);
        mFragments.add(eventFragment);
        mFragments.add(userFragment3);

        // Returns the prebuilt fragment instances by position, so getCount is 4 and the pages are
        // fixed for the life of the activity.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LogUtils.e("实例化fragment" + position);
                return super.instantiateItem(container, position);
            }
        };

        mViewPager.setAdapter(mAdapter);
        // With four pages, a limit of 3 keeps every page alive whichever one is shown, so tab
        // switches never destroy and recreate a fragment.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The update check depends on storage permission: when it is already held, update runs at
        // once; otherwise it runs from onFinish or a grant of READ_EXTERNAL_STORAGE, while onClose
        // and onDeny do nothing.
        if (!HiPermission.checkPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
            permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储卡权限", R.drawable.permission_ic_storage));
            HiPermission.create(MainActivity.this)
                    .permissions(permissionItems)
                    .checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void onClose() {
                        }

                        @Override
                        public void onFinish() {
                            update();
                        }

                        @Override
                        public void onDeny(String permisson, int position) {
                        }

                        @Override
                        public void onGuarantee(String permisson, int position) {
                            if (permisson.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                update();
                            }
                        }
                    });

        } else {
            update();
        }

    }

    /**
     * Sends the agent id and phone type; in the reply, a equal to "1" means c carries version,
     * text and download_url, and otherwise b holds a message that is only logged. Network errors
     * are ignored. Example: installed code 5 with server version "7" sets newVersion to 7 and
     * shows the dialog; with "5" it only logs that the app is current. A non-numeric version makes
     * Integer.valueOf throw NumberFormatException inside onResponse.
     */
    private void update() {
        NetWork.getInstance().getUpdateUrl(APPUtil.getAgentId(context), MyApplication.phoneType, new OkHttpClientManager.ResultCallback<UpdateResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(final UpdateResult response) {
                if (response.getA().equals("1")) {
                    // Stored before the comparison, so newVersion is set even when no update is
                    // needed; onResume relies on it.
                    newVersion = Integer.valueOf(response.getC().getVersion());
                    if (APPUtil.getVersionCode(MainActivity.this) < Integer.valueOf(response.getC().getVersion())) {
                        DialogUtil.updateDialog(context, response.getC().getText(), new DialogUtil.UpdateBack() {
                            @Override
                            public void onOkClick(ProgressBar progressBar, AlertDialog alertDialog, TextView textView) {
                                try {
                                    final String url = response.getC().getDownload_url();
                                    // The url is the task tag; removing any earlier task under it
                                    // makes OkDownload.request build a new task instead of
                                    // returning the old one.
                                    OkDownload.getInstance().removeTask(url);
                                    if (url != null) {
                                        ApkModel model = new ApkModel();
                                        model.name = response.getC().getText();
                                        model.url = url;
                                        // extra1 carries the ApkModel that onProgress reads back
                                        // from progress.extra1; save records the task with
                                        // OkDownload before start.
                                        DownloadTask task = OkDownload.request(url, OkGo.<File>get(model.url))
                                                .priority(model.priority)
                                                .extra1(model)
                                                .save();
                                        // The url is passed both as the listener tag and as the
                                        // key that onProgress uses to look the task up again when
                                        // it finishes.
                                        task.register(new GameDownloadListener(url, progressBar, alertDialog, textView, url)).start();
                                    }
                                } catch (Exception e) {
                                    alertDialog.dismiss();
                                    Util.toast(context, "下载失败");
                                }
                            }
                        });
                    } else {
                        LogUtils.e("你的版本已经是最新的了");
                    }
                } else {
                    LogUtils.e(response.getB());
                }
            }

        });
    }


    /**
     * Highlights tab i and shows page i. In theme "0" it also sets the status bar colour and swaps
     * each icon between selected and normal; in themes "1" and "2" only the label colours change
     * (the selected one red), because the festival icons set by onEventMainThread stay as they
     * are. Example: showType "1" and i = 2 make tv3 red, the others gray, then show page 2.
     */
    private void selectTab(int i) {
        switch (i) {
            case 0:
                if (showType.equals("0")) {
                    settoolbar(R.color.common_white);
                    mImgGame.setImageResource(R.mipmap.bottom_homepage_selected);
                    mImgGift.setImageResource(R.mipmap.bottom_game_normal);
                    mImgMessage.setImageResource(R.mipmap.bottom_message_normal);
                    mImgUser.setImageResource(R.mipmap.bottom_user_normal);
                    tv1.setTextColor(getResources().getColor(R.color.primaryTextColor));
                    tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                } else if (showType.equals("1")) {
                    tv1.setTextColor(getResources().getColor(R.color.common_red));
                    tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                } else if (showType.equals("2")) {
                    tv1.setTextColor(getResources().getColor(R.color.common_red));
                    tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                }
                break;
            case 1:
                if (showType.equals("0")) {
                    settoolbar(R.color.common_white);
                    mImgGame.setImageResource(R.mipmap.bottom_homepage_normal);
                    mImgGift.setImageResource(R.mipmap.bottom_game_selected);
                    mImgMessage.setImageResource(R.mipmap.bottom_message_normal);
                    mImgUser.setImageResource(R.mipmap.bottom_user_normal);
                    tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv2.setTextColor(getResources().getColor(R.color.primaryTextColor));
                    tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                } else if (showType.equals("1")) {
                    tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv2.setTextColor(getResources().getColor(R.color.common_red));
                    tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                } else if (showType.equals("2")) {
                    tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv2.setTextColor(getResources().getColor(R.color.common_red));
                    tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                }
                break;
            case 2:
                if (showType.equals("0")) {
                    // Page 2 is the only page whose status bar uses colorBackground; the others
                    // use common_white.
                    settoolbar(R.color.colorBackground);
                    mImgGame.setImageResource(R.mipmap.bottom_homepage_normal);
                    mImgGift.setImageResource(R.mipmap.bottom_game_normal);
                    mImgMessage.setImageResource(R.mipmap.bottom_message_selected);
                    mImgUser.setImageResource(R.mipmap.bottom_user_normal);
                    tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv3.setTextColor(getResources().getColor(R.color.primaryTextColor));
                    tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                } else if (showType.equals("1")) {
                    tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv3.setTextColor(getResources().getColor(R.color.common_red));
                    tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                } else if (showType.equals("2")) {
                    tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv3.setTextColor(getResources().getColor(R.color.common_red));
                    tv4.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                }
                break;
            case 3:
                if (showType.equals("0")) {
                    settoolbar(R.color.common_white);
                    mImgGame.setImageResource(R.mipmap.bottom_homepage_normal);
                    mImgGift.setImageResource(R.mipmap.bottom_game_normal);
                    mImgMessage.setImageResource(R.mipmap.bottom_message_normal);
                    mImgUser.setImageResource(R.mipmap.bottom_user_selected);
                    tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv4.setTextColor(getResources().getColor(R.color.primaryTextColor));
                } else if (showType.equals("1")) {
                    tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv4.setTextColor(getResources().getColor(R.color.common_red));
                } else if (showType.equals("2")) {
                    tv1.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv2.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv3.setTextColor(getResources().getColor(R.color.common_text_gray_l));
                    tv4.setTextColor(getResources().getColor(R.color.common_red));
                }
                break;
        }
        // Outside the switch, so the page changes in every theme, including one that matched no
        // branch.
        mViewPager.setCurrentItem(i);
    }

    /**
     * Reflects one download in the update dialog: progress updates fill the bar and set the label
     * text, completion installs the APK and dismisses the dialog.
     */
    private class GameDownloadListener extends DownloadListener {
        private ProgressBar progressBar;
        private AlertDialog alertDialog;
        private TextView textView;
        private String url;

        public GameDownloadListener(Object tag, ProgressBar progressBar, AlertDialog alertDialog, TextView textView, String url) {
            super(tag);
            this.progressBar = progressBar;
            this.alertDialog = alertDialog;
            this.textView = textView;
            this.url = url;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            ApkModel apk = (ApkModel) progress.extra1;

            // Scales the 0 to 1 fraction by 10000 and truncates; for example, 0.4567 becomes 4567.
            progressBar.setProgress((int) (progress.fraction * 10000));

            switch (progress.status) {
                // The three states fall through to one label, so an error and a pause look the
                // same in the dialog.
                case Progress.NONE://初始状态
                case Progress.PAUSE://暂停
                case Progress.ERROR://下载错误
                    textView.setText("继续下载");
                    break;
                case Progress.WAITING://排队等待
                    textView.setText("等待");
                    break;
                case Progress.LOADING://正在下载
                    // %% prints a literal percent sign; a fraction of 0.4567 shows as 已下载45.67%.
                    textView.setText(String.format("已下载%.2f%%", progress.fraction * 100));
                    break;
                case Progress.FINISH://下载完成
                    // Looks the task up again by url to get the saved file path, then hands that
                    // file to APPUtil.installApk.
                    DownloadTask task = OkDownload.getInstance().getTask(url);
                    APPUtil.installApk(context, new File(task.progress.filePath));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(Progress progress) {
            // Only logs the cause; the dialog stays open with whatever label the last progress
            // update set.
            Throwable throwable = progress.exception;
            if (throwable != null)
                throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Closes the update dialog once the download completes; installation is started from
            // the FINISH case in onProgress.
            alertDialog.dismiss();
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    @Override
    public void onClick(View arg0) {
        // Indices 0 to 3 here must match the order of mFragments in initData.
        switch (arg0.getId()) {
            case R.id.ll_game:
                selectTab(0);
                break;
            case R.id.ll_gift:
                selectTab(1);
                break;
            case R.id.ll_message:
                selectTab(2);
                break;
            case R.id.ll_user:
                selectTab(3);
                break;
            case R.id.iv_function:
                // The early return keeps a logged-in user from also being sent to LoginActivity.
                if (MyApplication.isLogined) {
                    startActivity(new Intent(this, FunctionActivity.class));
                    return;
                }
                Util.skip(this, LoginActivity.class);
                break;
        }
    }

    /**
     * 返回键退出
     *
     * @see Activity#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Double press to exit: a press more than 2000 ms after the last toast shows the toast and
        // records the time, and a press within 2000 ms finishes the activity and ends the process.
        // Example: with exitTime at 0, a press at 10000 shows the toast and stores 10000; a press
        // at 11500 (difference 1500) exits. Returning true consumes the key, so the default back
        // handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()
                == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(),
                        "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void settoolbar(@ColorRes int back) {
        // Takes a colour resource id, not a colour value; dark status bar icons are requested, and
        // 0.2f is the darkening ImmersionBar applies where dark icons are not supported.
        ImmersionBar.with(this).statusBarColor(back).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's ImmersionBar state before unregistering from EventBus.
        ImmersionBar.with(MainActivity.this).destroy();
        // Clears every sticky event on the default bus, including the code 200 theme event, so a
        // later MainActivity starts in the default theme until the event is posted again.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a response reported a higher version code, coming back to this activity ends the
        // process; for example, installed 5 and newVersion 7 exit on every resume, while before
        // any response newVersion is 0.
        if (APPUtil.getVersionCode(context) < newVersion) {
            System.exit(0);
        }
    }

    /**
     * Launches a fresh MainActivity from the given context with a plain intent and no extra flags.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sticky, so it receives the last stored EventCenter as soon as onCreate registers, then every
     * later post; with no threadMode given, EventBus runs it on the posting thread.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            // Only code 200 is handled, and its data must be a String: other data types throw
            // ClassCastException on the cast, and null data throws on equals.
            if (eventCenter.getEventCode() == 200) {
                showType = (String) eventCenter.getData();
                // Each theme sets the function button and all four tab icons, but only tv1's
                // colour, so the other labels keep their previous colours until selectTab runs;
                // theme "0" shows the home icon as selected.
                if (showType.equals("0")) {
                    tv1.setTextColor(getResources().getColor(R.color.primaryTextColor));
                    mIvAdd.setImageResource(R.mipmap.bottom_function);
                    mImgGame.setImageResource(R.mipmap.bottom_homepage_selected);
                    mImgGift.setImageResource(R.mipmap.bottom_game_normal);
                    mImgMessage.setImageResource(R.mipmap.bottom_message_normal);
                    mImgUser.setImageResource(R.mipmap.bottom_user_normal);
                }
                if (showType.equals("1")) {
                    tv1.setTextColor(getResources().getColor(R.color.common_red));
                    mIvAdd.setImageResource(R.mipmap.bottom_spring_festival_function);
                    mImgGame.setImageResource(R.mipmap.bottom_spring_festival_recomend);
                    mImgGift.setImageResource(R.mipmap.bottom_spring_festival_trade);
                    mImgMessage.setImageResource(R.mipmap.bottom_spring_festival_redpacket);
                    mImgUser.setImageResource(R.mipmap.bottom_spring_festival_user);
                }
                if (showType.equals("2")){
                    tv1.setTextColor(getResources().getColor(R.color.common_red));
                    mIvAdd.setImageResource(R.mipmap.bottom_lantern_festival_function);
                    mImgGame.setImageResource(R.mipmap.bottom_lantern_festival_recommend);
                    mImgGift.setImageResource(R.mipmap.bottom_lantern_festival_trade);
                    mImgMessage.setImageResource(R.mipmap.bottom_lantern_festival_redpacket);
                    mImgUser.setImageResource(R.mipmap.bottom_lantern_festival_user);
                }
            }
        }
    }
}
