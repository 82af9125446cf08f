/*
 * Shows the signed-in user's account page and lets the user change their avatar and nickname.
 * lazyLoad binds the views, builds the bottom avatar-choice dialog and calls checkLoginState.
 * checkLoginState fills the page from the static session fields in MyApplication and starts
 * background requests for VIP status, platform balance and coins, or resets everything to defaults
 * when nobody is logged in. onClick routes each tap to a screen, and most screens go to login
 * first when there is no session. An avatar change runs from dialog to permission checks to the
 * camera or album, then through onActivityResult to a downsampled decode, a JPEG file on external
 * storage and an upload. portraitFile and temporaryCameraFile carry state between those steps.
 */
package com.zallezo.gamebox.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.GoldCoinResult;
import com.zallezo.gamebox.domain.VIPResult;
import com.zallezo.gamebox.domain.ZBCDResult;
import com.zallezo.gamebox.network.GetDataImpl;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.AuthenticationActivity;
import com.zallezo.gamebox.ui.CoinExchangeActivity;
import com.zallezo.gamebox.ui.DaliyActivity;
import com.zallezo.gamebox.ui.GameManageActivity;
import com.zallezo.gamebox.ui.InvateActivity;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.ui.LotteryActivity;
import com.zallezo.gamebox.ui.MallActivity;
import com.zallezo.gamebox.ui.MyGiftActivity;
import com.zallezo.gamebox.ui.PaymentsRecordActivity;
import com.zallezo.gamebox.ui.PtbActivity;
import com.zallezo.gamebox.ui.RedPacketActivity;
import com.zallezo.gamebox.ui.SafeActivity;
import com.zallezo.gamebox.ui.ServiceActivity;
import com.zallezo.gamebox.ui.SettingActivity;
import com.zallezo.gamebox.ui.VIPActivity;
import com.zallezo.gamebox.util.APPUtil;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;
import com.zallezo.gamebox.view.WancmsDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single click handler serves every bound view, including the three buttons inside the avatar
 * dialog. onClick tells them apart only by view id.
 */
public class TabUserFragment extends LazyLoadFragment implements View.OnClickListener {
    private TextView mNickNameView;
    private TextView mUsernameView;
    private RelativeLayout rl_mygame, rl_qian;
    private RelativeLayout rl_VIP;
    private RelativeLayout rl_certification;
    private RelativeLayout rl_exchange;
    private RelativeLayout rl_invite;
    private RelativeLayout rl_lottery;
    private RelativeLayout rl_mall;
    private RelativeLayout rl_ptb;
    private RelativeLayout rl_record;
    private RelativeLayout rl_setting;
    private RelativeLayout relativeLayout_change_nick;
    private LinearLayout linearLayout_gift;
    private LinearLayout linearLayout_service;
    private TextView mLoginView;
    private TextView tv_viptime;
    //对话框
    private Dialog dialogBottom;
    //设置头像用到的变量
    private SimpleDraweeView user_iv_icon;
    /**
     * portraitFile is the JPEG that gets uploaded, and temporaryCameraFile is where the camera
     * writes its full-size photo. Both must survive while the camera or album activity runs, and
     * both are set back to null after a successful upload.
     */
    private File portraitFile, temporaryCameraFile;
    //回调code
    public final int CAMERA_PERMISSION_REQUEST_CODE = 0x10;//拍照权限
    public final int READ_PERMISSION_REQUEST_CODE = 0x11;//读取权限
    public final int START_CAMERA_REQUEST_CODE = 0x20;//调用照相机返回图片文件
    public final int START_ALBUM_REQUEST_CODE = 0x21;//调用相册获取图 片文件
    /**
     * Only the name of the portrait file is fixed here. portraitSaveFileCreate places it in the
     * external storage root, and each new avatar overwrites it.
     */
    private String portraitFileName = "portrait.jpeg";
    private LinearLayout ll_vip;
    private TextView tv_ptb;
    private TextView tv_jb;
    private LinearLayout ll_ptb;
    private LinearLayout ll_jb;
    private TextView tv_redPacket;
    private LinearLayout ll_red;
    private LinearLayout ll_safe;

    /**
     * 接收eventBus的方法
     *
     * @param eventCenter
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only event code 50 is handled, and the refresh is gated on the inherited isLoad flag.
        // checkLoginState writes to views that are assigned only in lazyLoad.
        int code = eventCenter.getEventCode();
        switch (code) {
            case 50:
                if (isLoad) {
                    checkLoginState();
                }
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_user;
    }

    /**
     * Builds the avatar-choice dialog once, and dialogShow/dialogCancel reuse it. Its shooting,
     * album and cancel buttons report to this fragment's onClick.
     */
    private void intiDialogBottom(Context context) {
        dialogBottom = new Dialog(context, R.style.DialogBottom);
        dialogBottom.setCancelable(true);
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_head_choose, null);
        view.findViewById(R.id.shooting).setOnClickListener(this);
        view.findViewById(R.id.album).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialogBottom.setContentView(view);
        Window mWindow = dialogBottom.getWindow();
        // The window is pinned to the bottom edge, spans the full screen width and is 90% opaque.
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        // measure(0, 0) passes unspecified measure specs, so the measured height is the layout's
        // natural content height. That value becomes the window height, so the sheet wraps its
        // buttons rather than filling the screen.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 0.9f;
        mWindow.setAttributes(lp);
    }

    @Override
    protected void lazyLoad() {
        linearLayout_gift = (LinearLayout) findViewById(R.id.ll_gift);
        linearLayout_service = (LinearLayout) findViewById(R.id.ll_service);
        rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
        rl_setting.setOnClickListener(this);
        mUsernameView = (TextView) findViewById(R.id.user_tv_username);
        rl_invite = (RelativeLayout) findViewById(R.id.rl_invite);
        rl_invite.setOnClickListener(this);
        ll_safe = (LinearLayout) findViewById(R.id.ll_safe);
        ll_safe.setOnClickListener(this);
        ll_vip = (LinearLayout) findViewById(R.id.user_ll_vip);
        rl_ptb = (RelativeLayout) findViewById(R.id.rl_ptb);
        rl_ptb.setOnClickListener(this);
        ll_red = (LinearLayout) findViewById(R.id.ll_red);
        ll_red.setOnClickListener(this);
        rl_record = (RelativeLayout) findViewById(R.id.rl_record);
        rl_record.setOnClickListener(this);
        rl_lottery = (RelativeLayout) findViewById(R.id.rl_lottery);
        rl_lottery.setOnClickListener(this);
        rl_VIP = (RelativeLayout) findViewById(R.id.rl_VIP);
        rl_VIP.setOnClickListener(this);
        rl_certification = (RelativeLayout) findViewById(R.id.rl_certification);
        rl_certification.setOnClickListener(this);
        rl_exchange = (RelativeLayout) findViewById(R.id.rl_exchange);
        rl_exchange.setOnClickListener(this);
        user_iv_icon = (SimpleDraweeView) findViewById(R.id.user_iv_icon);
        user_iv_icon.setOnClickListener(this);
        relativeLayout_change_nick = (RelativeLayout) findViewById(R.id.rl_nicheng);
        relativeLayout_change_nick.setOnClickListener(this);
        mNickNameView = (TextView) findViewById(R.id.tv_nick);
        mNickNameView.setOnClickListener(this);
        tv_viptime = (TextView) findViewById(R.id.user_tv_viptime);
        rl_mygame = (RelativeLayout) findViewById(R.id.rl_mygame);
        rl_mygame.setOnClickListener(this);
        linearLayout_gift.setOnClickListener(this);
        linearLayout_service.setOnClickListener(this);
        rl_mall = (RelativeLayout) findViewById(R.id.rl_mall);
        rl_mall.setOnClickListener(this);
        rl_qian = (RelativeLayout) findViewById(R.id.rl_qian);
        rl_qian.setOnClickListener(this);
        mLoginView = (TextView) findViewById(R.id.user_tv_login);
        mLoginView.setOnClickListener(this);
        // The dialog is built before checkLoginState, so an avatar tap made after loading always
        // finds dialogBottom non-null.
        intiDialogBottom(mActivity);
        tv_ptb = (TextView) findViewById(R.id.tv_ptb2);
        tv_jb = (TextView) findViewById(R.id.tv_jb);
        ll_ptb = (LinearLayout) findViewById(R.id.ll_ptb);
        tv_redPacket = (TextView) findViewById(R.id.tv_red2);
        ll_ptb.setOnClickListener(this);
        ll_jb = (LinearLayout) findViewById(R.id.ll_jb);
        ll_jb.setOnClickListener(this);
        // Filling the page comes last because checkLoginState writes to nearly all the views found
        // above.
        checkLoginState();
    }

    /**
     * Asks for the platform-currency balance of MyApplication.id, sent as the JSON body {"d": id}.
     * The request runs off the main thread, and the returned string goes into tv_ptb unchanged.
     */
    private void refreshTTB() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("d", MyApplication.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return GetDataImpl.getInstance(mActivity).getTTB(jsonObject.toString());
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // onPostExecute runs on the main thread, so the view can be updated here directly.
                // A null result sets empty text.
                tv_ptb.setText(s);
            }
        }.execute();

    }

    /**
     * Fetches the gold-coin and red-packet balances in the background.
     */
    private void getCoin() {
        new AsyncTask<Void, Void, GoldCoinResult>() {
            @Override
            protected GoldCoinResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(mActivity).getCoinUrl();
            }

            @Override
            protected void onPostExecute(GoldCoinResult goldCoinResult) {
                super.onPostExecute(goldCoinResult);
                // Only a non-null result whose code "a" equals "1" updates the two views. Any
                // other outcome leaves the previous text, for example the "0" set while logged
                // out.
                if (goldCoinResult != null && goldCoinResult.getA().equals("1")) {
                    tv_jb.setText(goldCoinResult.getC().getgoldcoin());
                    tv_redPacket.setText(goldCoinResult.getC().getBalance());
                }
            }
        }.execute();
    }

    /**
     * Refreshes the whole page from the session. The VIP check runs in both states. When logged
     * in, it also refreshes balances, registers the push registration id for this username, and
     * chooses the display name and avatar. Otherwise it shows the login prompt and zeroes the
     * three balances.
     */
    private void checkLoginState() {
        showVip();
        if (MyApplication.isLogined) {
            refreshTTB();
            getCoin();
            // The push-id registration ignores its result: both callbacks are empty, so neither a
            // failure nor a response changes the page.
            NetWork.getInstance().getJpushUrl(JPushInterface
                            .getRegistrationID(getActivity()), "android",
                    MyApplication.username, "box",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                        }
                    });
            // A WeChat login with a non-empty avatar URL shows the username, and the avatar is not
            // touched here. Any other login shows the role when it is non-empty, otherwise the
            // username, and loads headimgurl or the bundled default image.
            if (MyApplication.loginType.equals("weixin") && MyApplication.headimgurl != null && !MyApplication.headimgurl.equals("")) {
                mNickNameView.setText(MyApplication.username);
            } else {
                if (MyApplication.role != null && !MyApplication.role.equals("")) {
                    mNickNameView.setText(MyApplication.role);
                } else {
                    mNickNameView.setText(MyApplication.username);
                }
                if (!MyApplication.headimgurl.equals("")) {
                    user_iv_icon.setImageURI(MyApplication.headimgurl);
                } else {
                    user_iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.user_logo));

                }
            }
            // The login button and the username line swap visibility, so only one of them shows at
            // a time.
            mLoginView.setVisibility(View.GONE);
            mUsernameView.setVisibility(View.VISIBLE);
            mUsernameView.setText(MyApplication.username);
        } else {
            user_iv_icon.setImageDrawable(getResources().getDrawable(R.mipmap.user_logo));
            mNickNameView.setText("点击立即登陆");
            mLoginView.setVisibility(View.VISIBLE);
            mUsernameView.setVisibility(View.GONE);
            tv_jb.setText("0");
            tv_ptb.setText("0");
            tv_redPacket.setText("0");
        }
        // The nickname view stays clickable in both states. onClick decides whether a tap opens
        // the rename dialog or the login screen.
        mNickNameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Most entries check MyApplication.isLogined and send the user to LoginActivity when it is
        // false. Certification, game management, service, settings, mall and VIP open with no such
        // check.
        switch (v.getId()) {
            case R.id.ll_ptb:
            case R.id.rl_ptb:
                if (MyApplication.isLogined) {
                    startActivity(new Intent(mActivity, PtbActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_red:
                if (MyApplication.isLogined) {
                    RedPacketActivity.startself(mActivity);
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_jb:
            case R.id.rl_exchange:
                if (MyApplication.isLogined) {
                    startActivity(new Intent(mActivity, CoinExchangeActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            // The cancel, shooting and album ids belong to the bottom dialog, not the page. Their
            // clicks arrive here because intiDialogBottom registered this fragment on them.
            case R.id.btn_cancel://关闭对话框
                dialogCancel();
                break;
            case R.id.rl_invite:
                if (!MyApplication.isLogined) {//没有登录则跳入登录页面
                    Util.skip(getActivity(), LoginActivity.class);
                } else {//如果已经登录
                    Util.skip(getActivity(), InvateActivity.class);
                }
                break;
            case R.id.rl_certification:
                startActivity(new Intent(mActivity, AuthenticationActivity.class));
                break;
            case R.id.shooting://相机
                startCameraBefore();
                break;
            case R.id.album://相册
                startAlbum();
                break;
            case R.id.rl_mygame:
                startActivity(new Intent(mActivity, GameManageActivity.class));
                break;
            case R.id.rl_lottery:
                if (MyApplication.isLogined) {
                    startActivity(new Intent(mActivity, LotteryActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.rl_qian:
                if (MyApplication.isLogined) {
                    startActivity(new Intent(mActivity, DaliyActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.rl_record:
                if (MyApplication.isLogined) {
                    startActivity(new Intent(mActivity, PaymentsRecordActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_gift:
                if (MyApplication.isLogined) {
                    startActivity(new Intent(mActivity, MyGiftActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_service:
                startActivity(new Intent(mActivity, ServiceActivity.class));
                break;
            // The avatar dialog opens only for a logged-in user, because the chosen picture is
            // uploaded against the current session.
            case R.id.user_iv_icon:
                if (!MyApplication.isLogined) {//没有登录则跳入登录页面
                    Util.skip(getActivity(), LoginActivity.class);
                } else {//如果已经登录
                    dialogShow();
                }
                break;
            case R.id.tv_nick:
            case R.id.rl_nicheng:
                if (MyApplication.isLogined) {
                    // A fresh rename dialog is built on each tap. The EditText from setView is the
                    // input field, and the typed text reaches doBind as its argument.
                    final WancmsDialog nickDialog = new WancmsDialog(mActivity, null, 2);
                    // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's window take input focus
                    // from the soft keyboard.
                    nickDialog.getWindow().clearFlags(WindowManager
                            .LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    EditText editText = new EditText(mActivity);
                    nickDialog.setView(editText);
                    nickDialog.setCanceledOnTouchOutside(false);
                    nickDialog.show();
                    // The Handler is created on the main thread, so the delayed Runnable runs
                    // there. It fires 200 ms after show(), once the dialog is on screen.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nickDialog.showKeyboard();
                        }
                    }, 200);
                    nickDialog.setClicklistener(new WancmsDialog.ClickListenerInterface() {
                        @Override
                        public void doCancel() {
                            nickDialog.dismiss();
                            nickDialog.hideKeyboard();
                        }

                        @Override
                        public void doBind(final String username) {
                            // The rename request runs in the background while the dialog is
                            // dismissed right away. Only when the result code is "1" are the new
                            // name shown and saved locally. Otherwise the server's message (or
                            // 网络错误 when no answer came) is shown in a toast.
                            new AsyncTask<Void, Void, ZBCDResult>() {

                                @Override
                                protected ZBCDResult doInBackground(Void... voids) {
                                    return GetDataImpl.getInstance(mActivity).getChangeNameUrl
                                            (MyApplication.id, username);
                                }

                                @Override
                                protected void onPostExecute(ZBCDResult zbcdResult) {
                                    super.onPostExecute(zbcdResult);
                                    if (zbcdResult == null) {
                                        Toast.makeText(mActivity, "网络错误", Toast.LENGTH_SHORT).show();
                                    } else if ("1".equals(zbcdResult.getZ())) {
                                        Toast.makeText(mActivity, "修改成功", Toast.LENGTH_SHORT).show();
                                        mNickNameView.setText(username);
                                        Util.saveUserName(mActivity, username);
                                    } else {
                                        Toast.makeText(mActivity, zbcdResult.getD(), Toast
                                                .LENGTH_SHORT).show();
                                    }
                                }
                            }.execute();
                            // The dialog closes at once, without waiting for the background
                            // rename. A failed rename therefore shows only a toast, and the user
                            // must reopen the dialog to try again.
                            nickDialog.dismiss();
                            WancmsDialog.closeKeyboard();
                        }
                    });
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.rl_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.rl_mall:
                Util.skip(getActivity(), MallActivity.class);
                break;
            case R.id.rl_VIP:
                startActivity(new Intent(mActivity, VIPActivity.class));
                break;
            case R.id.user_tv_login:
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
            case R.id.ll_safe:
                if (MyApplication.isLogined) {
                    startActivity(new Intent(mActivity, SafeActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code. The camera branch reads the temporary file once a
        // photo was taken (RESULT_OK), and the album branch reads the returned Intent.
        switch (requestCode) {
            // resultCode is checked only for the camera. A cancelled capture leaves the temporary
            // file as the empty one created before launch, and decoding it is skipped.
            case START_CAMERA_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    dealCameraData();
                }
                break;
            case START_ALBUM_REQUEST_CODE:
                // The album result is passed on whatever the resultCode. dealAlbumData returns at
                // once when a cancel brings back a null Intent.
                dealAlbumData(data);
                break;
            default:
                break;
        }
    }

    /**
     * 权限申请的回调方法
     * 读取权限被授予后打开相册
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted read permission opens the album; a granted permission the camera asked for
        // starts the camera again.
        if (requestCode == READ_PERMISSION_REQUEST_CODE) {
            // The first grant result matches the single permission each request asks for. An empty
            // array, which a cancelled request can return, counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager
                    .PERMISSION_GRANTED) {
                startActivityAlbum();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager
                    .PERMISSION_GRANTED) {
                // Going back into startCameraBefore rechecks both permissions. If the camera was
                // just granted but storage read is still missing, a second request follows under
                // the same code.
                startCameraBefore();
            }
        }
    }

    /**
     * Checks the VIP status of the current id and username in the background. The VIP row and the
     * expiry text appear only when the result code "a" is "1" and supermember is "1". Every other
     * case hides both, including a null result or a null code.
     */
    public void showVip() {
        new AsyncTask<Void, Void, VIPResult>() {

            @Override
            protected VIPResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(mActivity).getCheckIsVip(MyApplication.id, MyApplication.username);
            }

            @Override
            protected void onPostExecute(VIPResult vipResult) {
                super.onPostExecute(vipResult);
                if (vipResult != null && vipResult.getA() != null) {
                    if (vipResult.getA().equals("1")) {
                        if (vipResult.getC().getSupermember().equals("1")) {
                            ll_vip.setVisibility(View.VISIBLE);
                            tv_viptime.setVisibility(View.VISIBLE);
                            // The expiry value is shown as the server sends it, followed by the
                            // suffix "到期".
                            tv_viptime.setText(vipResult.getC().getmembership_expiry_time() + "到期");
                        } else {
                            ll_vip.setVisibility(View.GONE);
                            tv_viptime.setVisibility(View.GONE);
                        }
                    } else {
                        ll_vip.setVisibility(View.GONE);
                        tv_viptime.setVisibility(View.GONE);
                    }
                } else {
                    ll_vip.setVisibility(View.GONE);
                    tv_viptime.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /*******************以下是更改头像***************************/
    /**
     * 显示对话框
     */
    private void dialogShow() {
        // The null check covers the time before lazyLoad has built the dialog. The isShowing check
        // keeps a second tap from showing it again.
        if (dialogBottom != null) {
            if (!dialogBottom.isShowing()) {
                dialogBottom.show();
            }
        }
    }

    /**
     * 取消对话框
     */
    private void dialogCancel() {
        if (dialogBottom != null) {
            if (dialogBottom.isShowing()) {
                dialogBottom.cancel();
            }
        }
    }

    /**
     * 开始图库获取图片
     */
    private void startAlbum() {
        // The choice dialog is closed first, so it is not left on screen behind the gallery or the
        // permission prompt.
        dialogCancel();
        // On API 21 and above, storage read access is checked first. If it is missing, the album
        // opens later from onRequestPermissionsResult, once READ_PERMISSION_REQUEST_CODE comes
        // back granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean hasReadPermission = ContextCompat.checkSelfPermission(mActivity, Manifest
                    .permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!hasReadPermission) {
                requestPermissions(new String[]{Manifest.permission
                        .READ_EXTERNAL_STORAGE}, READ_PERMISSION_REQUEST_CODE);
            } else {
                startActivityAlbum();
            }
        } else {
            startActivityAlbum();
        }
    }

    /**
     * 选择相册
     */
    private void startActivityAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, START_ALBUM_REQUEST_CODE);
    }

    /**
     * 开始拍照之前，检查权限，然后申请权限
     */
    private void startCameraBefore() {
        // Runs both from the dialog's shooting button and again from the permission callback.
        // Closing the dialog is a no-op the second time.
        dialogCancel();
        // The permission requests are asynchronous. A missing permission is asked for, and the
        // camera starts from here again once the user has granted it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest
                    .permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!hasCameraPermission) {
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest
                        .permission.CAMERA);
                return;
            }
            boolean hasReadPermission = ContextCompat.checkSelfPermission(mActivity, Manifest
                    .permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!hasReadPermission) {
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest
                        .permission.READ_EXTERNAL_STORAGE);
                return;
            }
        }
        //创建拍照用的临时文件
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        try {
            if (temporaryCameraFile.exists()) {
                temporaryCameraFile.delete();
            }
            temporaryCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startCamera();
    }

    /**
     * 调用系统照相机拍照
     */
    private void startCamera() {
        // EXTRA_OUTPUT makes the camera write the full-size image into temporaryCameraFile. For
        // that reason dealCameraData reads the file rather than any data in the result Intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = null;
    /*
     * 兼容7.0
     */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(mActivity, APPUtil.getPackageName(mActivity) + ".fileProvider", temporaryCameraFile);
        } else {
            uri = Uri.fromFile(temporaryCameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, START_CAMERA_REQUEST_CODE);
    }

    /**
     * 获取对图片进行缩放的Options对象
     *
     * @param options
     * @param reqWidth  希望图片的 宽度
     * @param reqHeight 希望该图片的 高度
     * @return
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options options, int reqWidth,
                                              int reqHeight) {
        // The incoming options carry only the bounds from a decode with inJustDecodeBounds. A new
        // Options object is returned for the real pixel decode.
        BitmapFactory.Options resultOptions = new BitmapFactory.Options();
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Only the longer side is compared with its target. A 4000x3000 landscape photo with
        // reqWidth 200 gives 4000/200 = 20. A square image takes neither branch and keeps 1.
        if (width > height && width > reqWidth) {
            inSampleSize = width / reqWidth;
        } else if (width < height && height > reqHeight) {
            inSampleSize = height / reqHeight;
        }
        if (inSampleSize < 0) {
            inSampleSize = 1;
        }
        resultOptions.inSampleSize = inSampleSize;
        resultOptions.inJustDecodeBounds = false;
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, which an opaque avatar
        // photo does not need.
        resultOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        return resultOptions;
    }

    /**
     * 保存图片到本地
     *
     * @param bitmap
     * @param file
     */
    public void saveBitmapToFile(Bitmap bitmap, File file) {
        // A null file is logged and nothing is written. Any other exception, including one from a
        // null bitmap, is swallowed, so the caller cannot tell whether the JPEG was written.
        try {
            if (file == null) {
                Log.i("wishes", "file is null in saveBitmapToFile ");
                return;
            }
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new
                    FileOutputStream(file));
            try {
                // The JPEG is written at quality 100 into the file that portraitSaveFileCreate has
                // just emptied.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
            } finally {
                // The stream is closed in the finally block, so a failed compress or flush does
                // not leave the file handle open.
                bufferedOutputStream.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 对图片进行采样，并将图片返回Bitmap
     *
     * @param file
     * @param width  要求该图片的宽是多少
     * @param height 要求该图片的高是多少
     * @return
     */
    public Bitmap compressBitmap(File file, int width, int height) {
        // Works in two passes. With inJustDecodeBounds set, decodeFile reads only the width and
        // height into options and allocates no pixels. The second pass decodes with the sample
        // size computed from them.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            // Returns null only when the bounds pass throws. A file that decodes to nothing still
            // reaches the second pass, which returns null as well.
            return null;
        }
        options.inSampleSize = getSimpleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * 获取压缩倍数
     *
     * @param w  原图宽
     * @param h  原图高
     * @param rw 需要的宽
     * @param rh 需要的高
     * @return 压缩倍数
     */
    public int getSimpleSize(int w, int h, int rw, int rh) {
        // Same rule as dealOptions, but a result of 0 is also raised to 1. For example, h=4000,
        // w=3000 and rh=200 give 20. The decoder may round the value down to a power of two,
        // giving 16 here.
        int inSampleSize = 1;
        if (w > h && w > rw) {
            inSampleSize = w / rw;
        } else if (w < h && h > rh) {
            inSampleSize = h / rh;
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    /**
     * The order matters. The portrait file is emptied first, then the temporary camera photo is
     * decoded at the avatar view's current pixel size, written as JPEG and uploaded.
     */
    private void dealCameraData() {
        portraitSaveFileCreate();
        // The target size comes from the view as laid out on screen, so the upload is roughly the
        // size it is displayed at rather than the camera's full resolution.
        Bitmap bitmap = compressBitmap(temporaryCameraFile, user_iv_icon.getWidth(), user_iv_icon
                .getHeight());
        saveBitmapToFile(bitmap, portraitFile);
        uploadUserPortrait(portraitFile);
    }

    /**
     * 处理相册返回的图片
     *
     * @param data
     */
    private void dealAlbumData(Intent data) {
        // A null Intent is what a cancelled pick brings back, and the method returns without a
        // message.
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            Toast.makeText(mActivity, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            portraitSaveFileCreate();
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inJustDecodeBounds = true;
            // The Uri is opened twice because the bounds-only decode consumes the first stream.
            // The second stream supplies the pixels for the sampled decode.
            InputStream boundsStream = mActivity.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(boundsStream, null, options1);
            } finally {
                boundsStream.close();
            }
            // The sample size is computed against the avatar view's size in the same way as for
            // camera photos.
            BitmapFactory.Options options2 = dealOptions(options1, user_iv_icon.getWidth(),
                    user_iv_icon.getHeight());
            InputStream pixelStream = mActivity.getContentResolver().openInputStream(uri);
            Bitmap bitmapN;
            try {
                bitmapN = BitmapFactory.decodeStream(pixelStream, null, options2);
            } finally {
                pixelStream.close();
            }
            saveBitmapToFile(bitmapN, portraitFile);
            uploadUserPortrait(portraitFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传到服务器
     *
     * @param headFile
     */
    private void uploadUserPortrait(File headFile) {
        // The upload result arrives through a callback. Success updates the on-screen avatar, the
        // session's headimgurl and the saved login together, so a later checkLoginState shows the
        // same picture.
        GetDataImpl.getInstance(mActivity).uploadPortrait(headFile, new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String headimgurl) {
                user_iv_icon.setImageURI(Uri.parse(headimgurl));
                MyApplication.headimgurl = headimgurl;
                Util.saveLogin(mActivity, "1", MyApplication.id, MyApplication.username, MyApplication.role, MyApplication.headimgurl);
                // Clearing both references makes the next avatar change build new File objects. On
                // failure they are kept, and portraitSaveFileCreate reuses the existing
                // portraitFile.
                portraitFile = null;
                temporaryCameraFile = null;
            }

            @Override
            public void failure(String msg) {
                // A failure shows only a generic toast. The server's msg goes unused, and the old
                // avatar stays on screen.
                Toast.makeText(mActivity, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 当照相或添加相册时，根据资源文件名创建本地文件
     */
    public void portraitSaveFileCreate() {
        // The File object is created lazily and then kept. Any existing file is deleted and an
        // empty one created, so each save starts from a zero-length file.
        if (portraitFile == null) {
            portraitFile = new File(Environment.getExternalStorageDirectory(),
                    portraitFileName);
        }
        if (portraitFile.exists()) {
            portraitFile.delete();
        }
        try {
            portraitFile.createNewFile();
        } catch (IOException e) {
            // A failed createNewFile is only printed. FileOutputStream in saveBitmapToFile then
            // makes its own attempt to create the file.
            e.printStackTrace();
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission(int requestCode, String... permissions) {
        // Swaps the argument order into the fragment's requestPermissions, so the result comes
        // back to this fragment's onRequestPermissionsResult with the given code.
        requestPermissions(permissions, requestCode);
    }

}
