package com.zallezo.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * "红包列表" page of RedPacketActivity. Its reply (requestRecordRedPacketUrl, RedPacketRecordResult)
 * has no member the tree reads, so the page is its plainest form: empty.
 */
public class RedPacketRecordFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = new FrameLayout(context);
        return fragment_view;
    }
}
