/*
 * Builds a message page that is only an empty FrameLayout. getInstance ignores its type, so every
 * type yields the same blank page.
 */
package com.zallezo.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One page of MessageFragment (type 1..4).
 */
public class MessageChildFragment extends BaseFragment {

    public static MessageChildFragment getInstance(int type) {
        // The type argument is unused: each call returns a new instance with no arguments.
        return new MessageChildFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fragment_view = new FrameLayout(context);
        return fragment_view;
    }
}
