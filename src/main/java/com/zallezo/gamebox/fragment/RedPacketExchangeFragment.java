package com.zallezo.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * "红包兑换" page of RedPacketActivity. No bean or NetWork call of the tree belongs to it, so the
 * page is its plainest form: empty.
 */
public class RedPacketExchangeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = new FrameLayout(context);
        return fragment_view;
    }
}
