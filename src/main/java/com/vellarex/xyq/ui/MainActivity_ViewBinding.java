/*
 * Binds MainActivity's six tab icon and label views and sends clicks on the three tab containers
 * to onTabClick. It keeps those containers so that unbind can remove their listeners. The
 * constructor looks up each view by id in source and fails at once if any is missing. unbind
 * clears the activity's fields and listeners and may run only once.
 */
package com.vellarex.xyq.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View homeTabView;

  public View scanTabView;

  public View mineTabView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home, "method 'onTabClick'");
    homeTabView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a tab
    // triggers only one fragment transaction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'onTabClick'");
    scanTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine, "method 'onTabClick'");
    mineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target marks a binding that has already been cleared, which makes a second call fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.tvHome = null;
    target.ivMine = null;
    target.tvMine = null;
    target.tvScan = null;
    target.ivScan = null;

    // Removing the listeners stops the views from keeping the anonymous classes, and through them
    // the activity, alive.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    scanTabView.setOnClickListener(null);
    scanTabView = null;
    mineTabView.setOnClickListener(null);
    mineTabView = null;
  }
}
