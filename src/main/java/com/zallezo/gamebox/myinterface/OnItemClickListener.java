/*
 * Item callbacks: a click with a URL, a click with an index, and a long click.
 */
package com.zallezo.gamebox.myinterface;

public interface OnItemClickListener {

    void onItemClick(String url);

    void onItemClick(int i);

    void onItemLongClick();
}
