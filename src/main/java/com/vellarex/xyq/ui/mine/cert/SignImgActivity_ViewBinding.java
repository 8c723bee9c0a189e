/*
 * The constructor fails at bind time with IllegalStateException if any of the three ids is missing
 * from the layout. unbind clears target first, so a second call throws, then nulls ivSignImg and
 * removes both click listeners.
 */
package com.vellarex.xyq.ui.mine.cert;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

/**
 * Binder for SignImgActivity. Both the back arrow and rl_sign_img_return feed onClick through
 * debouncing listeners. unbind detaches both.
 */
public class SignImgActivity_ViewBinding implements Unbinder {
  public SignImgActivity target;

  public View viewTopBack;

  /**
   * Held, like viewTopBack, only so unbind can detach its listener.
   */
  public View viewSignImgReturn;

  @UiThread
  public SignImgActivity_ViewBinding(final SignImgActivity target, View source) {
    this.target = target;

    View view;
    target.ivSignImg = Utils.findRequiredViewAsType(source, R.id.iv_signimg, "field 'ivSignImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    viewTopBack = view;
    // The listener captures the final target parameter, so it must be removed in unbind to stop
    // clicks reaching the activity afterwards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign_img_return, "method 'onClick'");
    viewSignImgReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, ivSignImg is null, so the activity must not read it.
    target.ivSignImg = null;

    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewSignImgReturn.setOnClickListener(null);
    viewSignImgReturn = null;
  }
}
