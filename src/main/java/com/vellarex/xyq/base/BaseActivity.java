/*
 * Base screen that registers itself with App for its lifetime, builds its dependency component and
 * owns a spinner dialog and a network-failure alert. Subclasses call showMessage to put up the
 * spinner with text and onComplete to take it down. Before requesting permissions, subclasses fill
 * permissions and permissionNames as parallel lists so the result handler can name each denied
 * one.
 */
package com.vellarex.xyq.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.vellarex.xyq.App;

import app.di.ActivityComponent;
import app.di.ActivityModule;
import app.di.DaggerActivityComponent;
import app.update.view.BaseView;
import app.dialog.ToastUtils;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity implements BaseView {

  public ProgressDialog progressDialog;
  public AlertDialog alertDialog;
  public ActivityComponent component;
  /**
   * Must stay index-aligned with permissionNames, because entry j here is shown as
   * permissionNames.get(j) in the denial message.
   */
  public final ArrayList<String> permissions = new ArrayList<>();
  public final ArrayList<String> permissionNames = new ArrayList<>();
  @Override
  public void onComplete() {
    if (progressDialog != null && progressDialog.isShowing())
      progressDialog.dismiss();
  }

  public final void init() {

    component = DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).build();
  }

  @Override
  public void showMessage(String msg) {
    // Creates the dialogs lazily if this runs before onCreate has built them.
    if (progressDialog == null) initDialogs();
    // Dismissing first means a second call while the spinner is up only swaps its text.
    onComplete();
    progressDialog.setMessage(msg);
    progressDialog.show();
  }

  @Override
  public void showToast(String msg) {
    ToastUtils.showShortToast(this, msg);
  }

  public final void initDialogs() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setMessage("联网授权中...");
    alertDialog = new AlertDialog.Builder(this)
        .setMessage("联网授权失败！请检查网络")
        .setCancelable(false)
        .setNegativeButton("确定", null)
        .create();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    App.getInstance().addActivity(this);
    // The component and the dialogs are both ready once super.onCreate returns.
    init();
    initDialogs();
  }

  @Override
  public void onDestroy() {
    App.getInstance().removeActivity(this);
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Collects the display names of denied permissions, each followed by the separator. For
    // example, CAMERA denied with permissions [CAMERA, STORAGE] gives the name at index 0 plus the
    // separator. A permission listed twice is named twice, and a denied permission missing from
    // the list is skipped.
    final StringBuilder nopermission = new StringBuilder();
    for (int i = 0; i < permissions.length; i++) {
      if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
        for (int j = 0; j < this.permissions.size(); j++) {
          if (permissions[i].equals(this.permissions.get(j))) {
            nopermission.append(permissionNames.get(j)).append("、");
          }
        }
      }
    }

    // The dialog appears only if at least one listed permission was denied, and substring drops
    // the trailing separator.
    if (nopermission.length() > 0) {
      new AlertDialog.Builder(this)
          .setMessage("您已禁止" + nopermission.substring(0, nopermission.length() - 1) + "权限，部分功能不可用，请在权限设置里开启权限")
          .setCancelable(false)
          .setNegativeButton("确定", null)
          .create()
          .show();
    }
  }


}
