/*
 * Base class for the app's screens. onCreate sets the layout, stores the activity in context,
 * registers with the default EventBus when asked, and only then calls initView. So a subclass can
 * use context, its views and events from inside initView. onDestroy undoes the dialog and the
 * registration in the reverse role.
 */
package com.zallezo.gamebox.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.util.APPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base screen: sets the layout and context, then calls initView. Gives the title bar, the
 * status-bar colour, a loading dialog and, when isBindEventBusHere(), EventBus events through
 * onEventComming.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context context;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutView());
        // context is set before initView runs, so listeners and callbacks created there can use
        // it.
        context = this;
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        // The unregister is guarded by isRegistered, so screens that return false from
        // isBindEventBusHere skip it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers each event on the UI thread, so onEventComming implementations may
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventCenter eventCenter) {
        onEventComming(eventCenter);
    }

    protected abstract int getLayoutView();

    protected abstract boolean isBindEventBusHere();

    protected abstract void initView();

    protected abstract void onEventComming(EventCenter eventCenter);

    /**
     * Sets the title text; the back view closes the screen.
     */
    protected void initTitle(int titleViewId, int backViewId, String title) {
        ((TextView) findViewById(titleViewId)).setText(title);
        findViewById(backViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setToolBarColor(int colorRes) {
        APPUtil.settoolbar(getWindow(), this, colorRes);
    }

    protected void showLoadingDialog() {
        // The dialog is created on first use and kept; later calls only show it again.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // isFinishing stops a dialog from being shown on a closing screen, and isShowing stops
        // repeated calls from showing it twice.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden, which lets
        // onDestroy call it every time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
