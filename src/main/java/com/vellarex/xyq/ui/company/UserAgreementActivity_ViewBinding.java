/*
 * Binds an activity's title text, progress bar and web view fields to views found under a given
 * root, and sends clicks on the back button through a debouncing listener to the activity's
 * onBtnClick. unbind reverses all of it: it clears the fields, removes the click listener and
 * forgets the activity, so it works once per binding.
 */
package com.vellarex.xyq.ui.company;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  public UserAgreementActivity target;

  public View viewBtnBack;

  @UiThread
  public UserAgreementActivity_ViewBinding(final UserAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBtnClick'");
    // Kept so that unbind can remove the listener from the same view later.
    viewBtnBack = view;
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
    UserAgreementActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.progressBar = null;
    target.webView = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
