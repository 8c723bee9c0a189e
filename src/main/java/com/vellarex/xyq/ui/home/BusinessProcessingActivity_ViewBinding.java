/*
 * Connects the back button and the business_handle view to the activity's onBtnClick, each through
 * its own debouncing listener. unbind removes both listeners and forgets the activity; the view
 * fields exist only so unbind can reach those views.
 */
package com.vellarex.xyq.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

public class BusinessProcessingActivity_ViewBinding implements Unbinder {
  public BusinessProcessingActivity target;

  public View view2;

  public View view3;

  @UiThread
  public BusinessProcessingActivity_ViewBinding(final BusinessProcessingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBtnClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // Both views share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.business_handle, "method 'onBtnClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target makes unbind a one-time call; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
