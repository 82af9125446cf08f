/*
 * Wires GameDownLoadFragment's tv_back and text_manger views to its onClick through debouncing
 * listeners, and unbind detaches both listeners and clears the references.
 */
package com.zallezo.gamebox.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallezo.gamebox.R;

public class GameDownLoadFragment_ViewBinding implements Unbinder {
  private GameDownLoadFragment target;

  private View tvBackView;

  private View textMangerView;

  @UiThread
  public GameDownLoadFragment_ViewBinding(final GameDownLoadFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so the layout must contain both
    // views.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_manger, "method 'onClick'");
    textMangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
    textMangerView.setOnClickListener(null);
    textMangerView = null;
  }
}
