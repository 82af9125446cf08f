package com.zallezo.gamebox.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zallezo.gamebox.domain.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page whose subclass inflates its own view in onCreateView. Once the view exists it binds
 * the subclass's checked-in ButterKnife binding (if it has one) and, when isBindEventBusHere(),
 * delivers EventBus events to onEventComming until the view is destroyed.
 */
public class BaseFragment extends Fragment {

    protected FragmentActivity context;
    protected View fragment_view;
    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens once the view exists and is undone in onDestroyView, so a recreated view
        // binds afresh.
        unbinder = ButterKnife.bind(this, view);
        // The isRegistered check keeps EventBus from throwing on a second register of the same
        // subscriber.
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with onViewCreated, so no event reaches a page that has no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventCenter eventCenter) {
        onEventComming(eventCenter);
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    protected void onEventComming(EventCenter eventCenter) {
    }
}
