package com.zallezo.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallezo.gamebox.R;

/**
 * Page 2 of MainActivity (tab "抽红包"). Its reply (requestTodayRedPacketUrl, RedPacketResult) has
 * no member the tree reads, so the page is its plainest form: the title bar only.
 */
public class RedPacketFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = inflater.inflate(R.layout.fragment_red_packet, container, false);
        ((TextView) fragment_view.findViewById(R.id.navigation_title)).setText("抽红包");
        return fragment_view;
    }
}
