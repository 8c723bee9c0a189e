/*
 * Connects SelectTimeActivity's views. The constructor sets versionName from the common_bar_right
 * view and gives five views a debouncing click listener that calls onItemClick with the clicked
 * view, and unbind undoes both. Each view is kept in a field so that unbind can remove its
 * listener. If a required view is missing from the layout, the constructor throws instead of
 * leaving a null.
 */
package com.vellarex.xyq.ui.company;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

public class SelectTimeActivity_ViewBinding implements Unbinder {
  public SelectTimeActivity target;

  public View viewBackBtn;

  public View viewItemUpdate;

  public View viewItemAbout;

  public View viewItemLogout;

  public View viewActInfoPhoneImg;

  @UiThread
  public SelectTimeActivity_ViewBinding(final SelectTimeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the view is missing.
    target.versionName = Utils.findRequiredViewAsType(source, R.id.common_bar_right, "field 'versionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onItemClick'");
    viewBackBtn = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap does not run onItemClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_update, "method 'onItemClick'");
    viewItemUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "method 'onItemClick'");
    viewItemAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logout, "method 'onItemClick'");
    viewItemLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_info_phone_img, "method 'onItemClick'");
    viewActInfoPhoneImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTimeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionName = null;

    // Removing the listeners drops their references to target, so the views no longer hold the
    // activity after unbind.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewItemUpdate.setOnClickListener(null);
    viewItemUpdate = null;
    viewItemAbout.setOnClickListener(null);
    viewItemAbout = null;
    viewItemLogout.setOnClickListener(null);
    viewItemLogout = null;
    viewActInfoPhoneImg.setOnClickListener(null);
    viewActInfoPhoneImg = null;
  }
}
