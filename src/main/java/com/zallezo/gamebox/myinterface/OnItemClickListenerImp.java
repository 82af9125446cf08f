/*
 * Gives every OnItemClickListener method an empty body, so subclasses override only the callbacks
 * they need.
 */
package com.zallezo.gamebox.myinterface;

public abstract class OnItemClickListenerImp implements OnItemClickListener {

    @Override
    public void onItemClick(String url) {

    }

    @Override
    public void onItemClick(int i) {

    }

    @Override
    public void onItemLongClick() {

    }
}
