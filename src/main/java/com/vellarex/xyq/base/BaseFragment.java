/*
 * Fragment counterpart of the base screen: onCreate builds the dependency component and the
 * spinner and failure dialogs, and showMessage and onComplete put up and take down the spinner.
 * checkCameraPermission starts a QR scan at once when the camera is granted. Otherwise it first
 * shows an explanation dialog whose confirm button requests camera and storage, and the scan
 * starts only on grant. The scan is given the project id and user id read from SpHelper.
 */
package com.vellarex.xyq.base;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.bertsir.zbar.utils.PermissionUtils;

import com.vellarex.xyq.R;

import app.di.DaggerFragmentComponent;
import app.di.FragmentComponent;
import app.di.FragmentModule;
import app.update.view.BaseView;
import app.dialog.QrSignHelper;
import app.dialog.SpHelper;
import app.dialog.ToastUtils;
import app.inject.company.SimpleConfirmDialog;

import java.util.List;

public abstract class BaseFragment extends Fragment implements BaseView {

  public ProgressDialog progressDialog;
  public AlertDialog alertDialog;
  public FragmentComponent component;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    component =
        DaggerFragmentComponent.builder().fragmentModule(new FragmentModule(this)).build();
    initDialogs();
  }

  public final void initDialogs() {
    // Uses getContext(), so the fragment must be attached; calling this from onCreate meets that.
    progressDialog = new ProgressDialog(getContext());
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setMessage("联网授权中...");
    alertDialog = new AlertDialog.Builder(getContext()).setMessage("联网授权失败！请检查网络")
        .setCancelable(false)
        .setNegativeButton("确定", null)
        .create();
  }

  @Override
  public void onComplete() {
    // Creating the dialogs here lets showMessage rely on progressDialog being non-null after this
    // call.
    if (progressDialog == null) initDialogs();
    if (progressDialog.isShowing()) progressDialog.dismiss();
  }

  public void checkCameraPermission() {
    // The check covers only the camera; storage is requested with it only on the explained path.
    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      final SimpleConfirmDialog dialog = new SimpleConfirmDialog(getActivity());
      final TextView title = dialog.findViewById(R.id.dialog_msg);
      final TextView cancel = dialog.findViewById(R.id.cancel);
      title.setText("权限使用说明");
      cancel.setVisibility(View.VISIBLE);
      // Tapping outside dismisses the dialog without requesting anything, so no scan starts.
      dialog.setCanceledOnTouchOutside(true);
      dialog.setListener(new SimpleConfirmDialog.OnConfirmListener() {
        @Override public void onConfirm(String msg) {
          dialog.dismiss();
          PermissionUtils.permission(BaseFragment.this.getActivity(),
              Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE)
              .rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                  // Always asks again after a rationale prompt instead of giving up.
                  shouldRequest.again(true);
                }
              })
              .callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                  QrSignHelper.startQrScan(getActivity(),
                      SpHelper.getProjectId(getContext()), SpHelper.getUserUniqueId(getContext()));
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                  // On denial only a toast is shown and no scan starts.
                  Toast.makeText(getActivity(), "摄像头权限被拒绝！", Toast.LENGTH_SHORT).show();
                }
              })
              .request();
        }
      });
      dialog.show();
    } else {
      // Camera already granted: the scan starts without the explanation dialog or a storage
      // request.
      QrSignHelper.startQrScan(getActivity(),
          SpHelper.getProjectId(getContext()), SpHelper.getUserUniqueId(getContext()));
    }
  }

  @Override
  public void showMessage(String msg) {
    // Dismisses any showing spinner first, so a second call only swaps the message.
    onComplete();
    progressDialog.setMessage(msg);
    progressDialog.show();
  }

  @Override
  public void showToast(String msg) {
    ToastUtils.showShortToast(getActivity(), msg);
  }
}
