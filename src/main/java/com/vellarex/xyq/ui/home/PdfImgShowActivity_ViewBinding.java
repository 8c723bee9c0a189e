/*
 * Fills the activity's ivPdf field from the view with id iv_pdf under the given root, failing if
 * it is absent or not an ImageView. unbind clears the field and the stored activity, so it can
 * succeed only once.
 */
package com.vellarex.xyq.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

public class PdfImgShowActivity_ViewBinding implements Unbinder {
  public PdfImgShowActivity target;

  @UiThread
  public PdfImgShowActivity_ViewBinding(PdfImgShowActivity target, View source) {
    this.target = target;

    target.ivPdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf, "field 'ivPdf'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfImgShowActivity target = this.target;
    // A repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPdf = null;
  }
}
