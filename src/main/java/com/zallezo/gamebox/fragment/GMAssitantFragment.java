package com.zallezo.gamebox.fragment;

/**
 * GM assistant page of ChildGMGameFragment: the GM game list with isAssistant "1".
 */
public class GMAssitantFragment extends GMFragment {

    public GMAssitantFragment() {
        // Runs after GMFragment's constructor, so every request from this page sends "1".
        isAssistant = "1";
    }
}
