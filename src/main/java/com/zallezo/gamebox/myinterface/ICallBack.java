/*
 * Callback pair for a confirm choice and a cancel choice.
 */
package com.zallezo.gamebox.myinterface;

public interface ICallBack {

    void onOkClick();

    void onCancel();
}
