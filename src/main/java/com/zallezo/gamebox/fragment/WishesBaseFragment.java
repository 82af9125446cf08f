/*
 * Abstract base page: subclasses supply the layout id, fill the inflated view in dealView, and
 * choose whether to receive EventBus events. Registration happens in onCreate and removal in
 * onDestroy. Events arrive on the main thread and are forwarded to onEventComming.
 */
package com.zallezo.gamebox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallezo.gamebox.domain.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base page: inflates setLayout() and hands the view to dealView. When isBindEventBusHere(),
 * EventBus events reach onEventComming.
 */
public abstract class WishesBaseFragment extends Fragment {

    protected Context mContext;
    protected Context context;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice.
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        context = getActivity();
        rootView = inflater.inflate(setLayout(), container, false);
        // dealView runs after rootView is set, so a subclass can use findViewById inside it.
        dealView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN lets onEventComming touch views directly, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventCenter eventCenter) {
        onEventComming(eventCenter);
    }

    protected abstract int setLayout();

    protected abstract void dealView(View view);

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventCenter eventCenter);

    /**
     * Valid only from dealView on. Before onCreateView, rootView is null.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
