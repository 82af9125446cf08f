/*
 * Shows a web page in a red-toolbar screen and keeps all link navigation inside its WebView. At
 * view setup it builds a signed URL from the user name, a login-time stamp, the app key and the
 * app id, then loads it once. The sign is an MD5 hash of text that includes the app key, which is
 * not itself put in the URL.
 */
package com.zallezo.gamebox.ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.util.Md5Util;
import com.zallezo.gamebox.util.MyApplication;
import com.gyf.barlibrary.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LotteryActivity extends BaseActivity {

    private WebView wv;
    private String url;
    private RelativeLayout mRlToolBar;
    private View mDeliver;

    @Override
    protected boolean isBindEventBusHere() {
        // Returning false keeps this screen off the event bus, so onEventComming is left empty.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        setToolBarColor(R.color.common_red);
        initTitle(R.id.navigation_title, R.id.tv_back, "金币抽奖");
        wv= findViewById(R.id.wv_lottery);
        WebSettings wvSettings = wv.getSettings();
        wvSettings.setJavaScriptEnabled(true);
        // Loading every clicked link in the same view and returning true keeps navigation inside
        // this WebView rather than handing it to another app.
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mRlToolBar = (RelativeLayout) findViewById(R.id.title);
        mRlToolBar.setBackgroundColor(getResources().getColor( R.color.common_red));
        mDeliver = findViewById(R.id.deliver);
        // The divider under the title bar is hidden on this screen.
        mDeliver.setVisibility(View.GONE);


        WebSettings settings = wv.getSettings();
        // 设置wevView支持放大和缩小操作
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //设置图片自适应
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //设置单列布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置wevView加载器是否支持调整图片以适合屏幕大小
        settings.setLoadWithOverviewMode(true);
        //启用setJavaScriptEnabled
        settings.setJavaScriptEnabled(true);
        //允许访问文件数据
        settings.setAllowFileAccess(true);
        //设置文本编码
        settings.setDefaultTextEncodingName("UTF-8");
        //开启DomStorage缓存
        settings.setDomStorageEnabled(true);
        //设置是否记住密码
        settings.setSavePassword(false);
        settings.getUserAgentString();


        // 获取当前时间
        Date date = new Date(System.currentTimeMillis());
        // This gives a 14-digit local time, from year down to second, with no separators.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The same time string goes into both the signed text and the logintime parameter, so the
        // two always match.
        String time = simpleDateFormat.format(date).trim();
        // 生成sign验证签名
        String security_key = "username=" + MyApplication.username + "&key=" + MyApplication.appkey + "&logintime=" + time + "&SIGN_SALT_PLACEHOLDER";
        // Only this hash leaves the device; the key in the signed text is never added to the URL.
        String sign = Md5Util.md5(security_key);
        url = "http://www.goldbox-host.example/GoldBox/draw/index?username=" + MyApplication.username
                + "&logintime=" + time
                + "&sign=" + sign
                + "&appid=" + MyApplication.appId;
        wv.loadUrl(url);

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_lottery;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after the base teardown and releases the ImmersionBar state held for this
        // activity.
        ImmersionBar.with(this).destroy();
        }
}
