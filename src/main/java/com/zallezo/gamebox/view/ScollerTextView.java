/*
 * Cycles a list of styled lines through one ellipsized line of text using a single Runnable that
 * reposts itself on the view's message queue. startScroll shows index 0 and schedules it. Each run
 * advances the index modulo the list size, shows that line, tells the listener and reposts itself
 * after INTERVAL ms. Attaching to a window restarts the chain and detaching stops it.
 */
package com.zallezo.gamebox.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line text that shows its lines in turn, a few seconds each, and reports the index shown.
 */
public class ScollerTextView extends TextView {

    private static final long INTERVAL = 3000;

    private List<SpannableString> list = new ArrayList<>();
    private int position;
    private ItemChangeListener itemChangeListener;

    public interface ItemChangeListener {
        void itemChanged(int position);
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (list.isEmpty()) {
                return;
            }
            // Wraps around: with three lines the index goes 0, 1, 2, 0.
            position = (position + 1) % list.size();
            show();
            postDelayed(this, INTERVAL);
        }
    };

    public ScollerTextView(Context context) {
        super(context);
        init();
    }

    public ScollerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setList(List<SpannableString> list) {
        // Null becomes an empty list, so the isEmpty checks hold. The index resets, but nothing is
        // shown until startScroll.
        this.list = list == null ? new ArrayList<SpannableString>() : list;
        position = 0;
    }

    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    /**
     * Shows the first line and starts cycling; a second call starts over.
     */
    public void startScroll() {
        // Removing first keeps at most one pending chain, so repeated calls do not speed up the
        // cycle.
        removeCallbacks(next);
        if (list.isEmpty()) {
            return;
        }
        position = 0;
        show();
        postDelayed(next, INTERVAL);
    }

    private void show() {
        setText(list.get(position));
        if (itemChangeListener != null) {
            itemChangeListener.itemChanged(position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        if (!list.isEmpty()) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so no post runs while the view is out of a window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
