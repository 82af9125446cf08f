package com.zallezo.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Server page (GameFragment page 3, GM screen page 2). Its reply (requestOpenService,
 * OldServerResult) has no member the tree reads, so the page is its plainest form: empty.
 */
public class WishesServerFragment extends BaseFragment {

    /**
     * The edition ("0" games, "2" GM) would select the server list, which is never read.
     */
    public static WishesServerFragment getInstance(String edition) {
        return new WishesServerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = new FrameLayout(context);
        return fragment_view;
    }
}
