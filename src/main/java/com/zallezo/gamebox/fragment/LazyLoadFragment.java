/*
 * Defers a page's loading until it both has a view and is visible. onViewCreated,
 * setUserVisibleHint and onResume each call tryLazyLoad, which runs lazyLoad once and sets isLoad
 * so that later calls do nothing. onDestroyView clears rootView and isLoad, so a recreated view
 * loads again from scratch. EventBus registration lasts from onCreate to onDestroy and outlives
 * each view. Subclasses also get a shared progress dialog and view lookup.
 */
package com.zallezo.gamebox.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.util.APPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page that loads when it is first shown: inflates setContentView() and runs lazyLoad() once per
 * view, as soon as the view exists and the page is visible (a pager sets the visibility through
 * setUserVisibleHint). When isBindEventBusHere(), EventBus events, sticky ones included, reach
 * onEventComming from onCreate on, so they arrive before lazyLoad.
 */
public abstract class LazyLoadFragment extends Fragment {

    /**
     * Set in onAttach, so it is ready before any view or load step runs.
     */
    protected FragmentActivity mActivity;
    // True once lazyLoad has run for the current view.
    protected boolean isLoad = false;
    /**
     * Non-null only between onCreateView and onDestroyView; both findViewById and tryLazyLoad
     * depend on it.
     */
    private View rootView;
    /**
     * Created on first use and reused after that; dismissed when the view is destroyed.
     */
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any view exists, so an event handler can run before lazyLoad has found
        // any views. The isRegistered check prevents a second registration.
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here; the framework attaches the returned view itself.
        rootView = inflater.inflate(setContentView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before the view exists; in that case the load waits for
        // onViewCreated or onResume.
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a page that was already marked visible when its view came back.
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // All three must hold: a view, no load yet for that view, and visibility. E.g. a pager
        // page created offscreen has a rootView but a false hint, so it waits. When it is swiped
        // to, setUserVisibleHint(true) passes the check and the page loads once.
        if (rootView != null && !isLoad && getUserVisibleHint()) {
            // Set before lazyLoad so that a call back into tryLazyLoad from inside it cannot load
            // twice.
            isLoad = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the dialog is not left showing after the page's view is gone.
        dismissLoadingDialog();
        // Both are cleared together so the next view triggers a fresh lazyLoad.
        rootView = null;
        isLoad = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration happens only here, so events keep arriving while the page has no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky, so a page that registers late still gets the last sticky EventCenter posted before
     * it registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventBusMessage(EventCenter eventCenter) {
        onEventComming(eventCenter);
    }

    protected abstract int setContentView();

    protected abstract void lazyLoad();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventCenter eventCenter);

    /**
     * Valid only while the view exists; before onCreateView or after onDestroyView, rootView is
     * null and this call throws.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected void settoolbar(int colorRes) {
        APPUtil.settoolbar(mActivity.getWindow(), mActivity, colorRes);
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mActivity);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Showing is skipped while the activity is finishing or the dialog is already up, so
        // repeated calls show only one dialog.
        if (!mActivity.isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
