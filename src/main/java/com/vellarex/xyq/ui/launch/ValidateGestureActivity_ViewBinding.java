/*
 * Binds ValidateGestureActivity's pattern view and status label into its fields and sends taps on
 * the reset link to onClick through a debouncing listener. Each view is required, so a missing id
 * fails while binding. unbind clears both fields and the listener, and throws
 * IllegalStateException if called a second time.
 */
package com.vellarex.xyq.ui.launch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;
import com.vellarex.xyq.customview.LocusPwdView;

public class ValidateGestureActivity_ViewBinding implements Unbinder {
  public ValidateGestureActivity target;

  public View view2131297018;

  @UiThread
  public ValidateGestureActivity_ViewBinding(final ValidateGestureActivity target, View source) {
    this.target = target;

    View view;
    target.locusview = Utils.findRequiredViewAsType(source, R.id.locusview, "field 'locusview'", LocusPwdView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvReset, "method 'onClick'");
    view2131297018 = view;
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
    // The local copy lets the activity's fields be cleared after the guard has marked this binding
    // as released.
    ValidateGestureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locusview = null;
    target.tvStatus = null;

    view2131297018.setOnClickListener(null);
    view2131297018 = null;
  }
}
