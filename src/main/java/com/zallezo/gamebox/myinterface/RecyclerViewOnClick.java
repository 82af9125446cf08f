/*
 * Callbacks for a list item click by position and a separate button click.
 */
package com.zallezo.gamebox.myinterface;

public interface RecyclerViewOnClick {
    void OnItemClick(int pos);
    void OnButtonClick();
}
