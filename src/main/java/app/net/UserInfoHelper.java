/*
 * Looks up a user by phone number behind a non-cancelable progress dialog and reports the outcome
 * through a DialogCallback. queryUserInfo signs the request, sends it with ApiClient and, whatever
 * the outcome, dismisses the dialog first. It then either calls back with the server code, with -1
 * for local failures, or posts a ToggleFlags event for codes 403 and 411.
 */
package app.net;

import android.app.ProgressDialog;
import android.content.Context;

import app.dialog.RandomUtils;
import app.dialog.ToastUtils;
import app.model.ToggleFlags;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHelper {
    public static void queryUserInfo(final Context context, String phone, final DialogCallback callback) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // With no cancel path, only the ApiCallback branches close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("查询信息");
        dialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        params.put("version", String.valueOf(-1));
        params.put("phone", phone);
        params.put("equipmentId", RandomUtils.getEquipmentId());
        params.put("equipmentType", "android");
        params.put("nonce", RandomUtils.getNonce());
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Put last, for the same reason as in UpdatePresenter: sign only sees the entries already
        // in the map.
        params.put("signature", RandomUtils.sign(params));

        ApiClient.getInstance().request(params, ApiUrls.getUserInfoUrl(context), new ApiCallback() {
            @Override
            public void onResponse(String response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Unlike UpdatePresenter, rtnCode and rtnMsg are required here; if either is
                    // missing, the JSONException branch reports -1.
                    int rtnCode = jsonObject.getInt("rtnCode");
                    String rtnMsg = jsonObject.getString("rtnMsg");
                    if (rtnCode == 200) {
                        JSONObject objUserInfo = jsonObject.getJSONObject("userInfo");
                        // These reads only check that userInfo holds idCard, userName and grade;
                        // the values are discarded, and a missing one leads to the -1 path.
                        objUserInfo.getString("idCard");
                        objUserInfo.getString("userName");
                        objUserInfo.getInt("grade");
                        callback.onDialogAction(context, rtnCode, rtnMsg);

                    } else if (rtnCode == 403 || rtnCode == 411) {
                        showToast(context, rtnMsg);
                        ToggleFlags toggleFlags = new ToggleFlags();
                        toggleFlags.visible = true;
                        toggleFlags.enabled = true;
                        // Here the callback is not invoked; subscribers to ToggleFlags get both
                        // flags set to true instead.
                        EventBus.getDefault().post(toggleFlags);
                    } else {
                        showToast(context, rtnMsg);
                        // Any other server code is shown as a toast and passed on unchanged.
                        callback.onDialogAction(context, rtnCode, rtnMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(context, "服务异常");
                    callback.onDialogAction(context, -1, "服务异常");
                }
            }

            @Override
            public void onNetworkError() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showToast(context, "网络异常");
                callback.onDialogAction(context, -1, "网络异常");
            }

            @Override
            public void onNetworkDisabled() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showToast(context, "请开启网络");
                callback.onDialogAction(context, -1, "请开启网络");
            }
        });
    }

    /**
     * Shows a short toast.
     */
    public static void showToast(Context context, CharSequence message) {
        ToastUtils.showShortToast(context, message);
    }
}
