/*
 * Wires MineFragment's annotated views and the header click in the constructor, and reverses that
 * in unbind. unbind may run only once: a second call finds target cleared and throws
 * IllegalStateException.
 */
package com.vellarex.xyq.ui.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.xyq.R;

public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment target;

  /**
   * Kept so unbind can detach the click listener from the header row.
   */
  public View viewMineInfo;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_mine_menu, "field 'listView'", ListView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_mine_userphone, "field 'tvUserPhone'", TextView.class);
    target.tvLoginRegister = Utils.findRequiredViewAsType(source, R.id.tv_mine_login, "field 'tvLoginRegister'", TextView.class);
    target.tvUseAgreement = Utils.findRequiredViewAsType(source, R.id.tv_mine_use_agreement, "field 'tvUseAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_info, "method 'onClick'");
    viewMineInfo = view;
    // The debouncing listener filters out taps that arrive in quick succession before forwarding
    // to MineFragment.onClick.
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // tvOrgName is absent here because MineFragment finds it by id in onCreateView rather than
    // through binding.
    target.listView = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvLoginRegister = null;
    target.tvUseAgreement = null;

    viewMineInfo.setOnClickListener(null);
    viewMineInfo = null;
  }
}
