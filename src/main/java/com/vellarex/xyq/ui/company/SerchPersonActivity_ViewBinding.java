/*
 * Connects the three annotated views of a SerchPersonActivity to its fields and clears them again
 * on unbind.
 */
package com.vellarex.xyq.ui.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

public class SerchPersonActivity_ViewBinding implements Unbinder {
  private SerchPersonActivity target;

  @UiThread
  public SerchPersonActivity_ViewBinding(SerchPersonActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type; the quoted text names the
    // field in that error.
    target.ivUserAgreement = Utils.findRequiredViewAsType(source, R.id.iv_user_agreement, "field 'ivUserAgreement'", ImageView.class);
    target.tvUseAgreement = Utils.findRequiredViewAsType(source, R.id.tv_use_agreement, "field 'tvUseAgreement'", TextView.class);
    target.ll_user_agreement = Utils.findRequiredViewAsType(source, R.id.ll_user_agreement, "field 'll_user_agreement'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerchPersonActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAgreement = null;
    target.tvUseAgreement = null;
    target.ll_user_agreement = null;
  }
}
