/*
 * Callback for a click on one list item, giving the view and position.
 */
package com.zallezo.gamebox.myinterface;

import android.view.View;

/**
 * 点击recycler每个item的事件
 */
public interface AutoAdjustItemClickListener {
    void onItemClick(View v, int pos);
}
