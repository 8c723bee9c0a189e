/*
 * Puts ResetGestureActivity's two text fields and its code button into the activity's fields, and
 * routes clicks on the code button, back button and login button to onBtnClick. Each lookup is
 * required, so a layout lacking any of these ids fails during binding rather than on first use.
 * unbind nulls the activity's view fields and detaches all three listeners, and may run only once.
 */
package com.vellarex.xyq.ui.launch;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;
import com.vellarex.xyq.customview.ValidCodeButton;

public class ResetGestureActivity_ViewBinding implements Unbinder {
  public ResetGestureActivity target;

  public View view2131297055;

  public View view2131296607;

  public View view2131297042;

  @UiThread
  public ResetGestureActivity_ViewBinding(final ResetGestureActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", EditText.class);
    target.etValidCode = Utils.findRequiredViewAsType(source, R.id.etValidCode, "field 'etValidCode'", EditText.class);
    // The code button is both a bound field and a click target, so one lookup serves both, and the
    // cast checks that it really is a ValidCodeButton.
    view = Utils.findRequiredView(source, R.id.tvValidCode, "field 'tvValidCode' and method 'onBtnClick'");
    target.tvValidCode = Utils.castView(view, R.id.tvValidCode, "field 'tvValidCode'", ValidCodeButton.class);
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBtnClick'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onBtnClick'");
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled, so the
    // guard fires on any second call.
    ResetGestureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    target.etValidCode = null;
    target.tvValidCode = null;

    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
  }
}
