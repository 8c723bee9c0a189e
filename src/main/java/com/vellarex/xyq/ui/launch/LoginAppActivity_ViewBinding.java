/*
 * Connects LoginAppActivity's logo and app name views to its onClick handler and releases them
 * again. Both use debouncing listeners, so rapid repeat taps are collapsed before they reach
 * onClick. unbind may run only once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.vellarex.xyq.ui.launch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

public class LoginAppActivity_ViewBinding implements Unbinder {
  public LoginAppActivity target;

  public View view2131296685;

  public View view2131296702;

  @UiThread
  public LoginAppActivity_ViewBinding(final LoginAppActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.logoView, "method 'onClick'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appNameLabel, "method 'onClick'");
    view2131296702 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the reference it holds to the activity, which the nulled field
    // alone would not release.
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
  }
}
