/*
 * Injects RedPacketActivity's six annotated tab views and connects both tab layouts to
 * onViewClicked. The constructor looks up each id under a root view, failing on a missing or
 * mistyped view, and keeps the two clickable layouts. unbind later clears the injected fields and
 * removes both listeners, and it can run only once.
 */
package com.zallezo.gamebox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallezo.gamebox.R;

public class RedPacketActivity_ViewBinding implements Unbinder {
  private RedPacketActivity target;

  private View transferRlGameView;
  private View transferRlRecordView;

  @UiThread
  public RedPacketActivity_ViewBinding(RedPacketActivity target) {
    // With only the activity given, the window's decor view serves as the lookup root for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketActivity_ViewBinding(final RedPacketActivity target, View source) {
    this.target = target;

    View view;
    target.transferTvGame = Utils.findRequiredViewAsType(source, R.id.transfer_tvGame, "field 'transferTvGame'", TextView.class);
    target.transferImgGame = Utils.findRequiredViewAsType(source, R.id.transfer_imgGame, "field 'transferImgGame'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.transfer_rl_game, "field 'transferRlGame' and method 'onViewClicked'");
    target.transferRlGame = Utils.castView(view, R.id.transfer_rl_game, "field 'transferRlGame'", RelativeLayout.class);
    // Kept so unbind can detach the listener after the target's own field is nulled.
    transferRlGameView = view;
    // DebouncingOnClickListener drops a rapid second click, so a double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.transferTvRecord = Utils.findRequiredViewAsType(source, R.id.transfer_tvRecord, "field 'transferTvRecord'", TextView.class);
    target.transferImgRecord = Utils.findRequiredViewAsType(source, R.id.transfer_imgRecord, "field 'transferImgRecord'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.transfer_rl_record, "field 'transferRlRecord' and method 'onViewClicked'");
    target.transferRlRecord = Utils.castView(view, R.id.transfer_rl_record, "field 'transferRlRecord'", RelativeLayout.class);
    transferRlRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferTvGame = null;
    target.transferImgGame = null;
    target.transferRlGame = null;
    target.transferTvRecord = null;
    target.transferImgRecord = null;
    target.transferRlRecord = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    transferRlGameView.setOnClickListener(null);
    transferRlGameView = null;
    transferRlRecordView.setOnClickListener(null);
    transferRlRecordView = null;
  }
}
