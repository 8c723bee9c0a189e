/*
 * Requests a verification code by SMS and logs in with it, each sent through the shared ApiClient
 * as a signed form with device details. Both methods handle replies in the same way: code 200
 * calls onStatusChanged, codes 403 and 411 toast the message and post a ToggleFlags event with
 * visible and enabled set, and any other code toasts the message and calls onFailed. Unlike the
 * identity flow, network failures and parse errors also call onFailed, and rtnCode and rtnMsg are
 * required keys. Each callback calls onComplete first.
 */
package app.data.repo;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ToggleFlags;
import app.update.view.CodeView;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiUrls;
import app.dialog.RandomUtils;

/**
 * 验证码与登录
 */
public class LoginPresenter extends BasePresenter<CodeView> {

    /**
     * 构造方法
     */
    @Inject
    public LoginPresenter() {

    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(int requestCode, Context context, String phone, String msgType) {
        // The progress text is shown before the request starts; getView throws here if no view is
        // attached.
        getView().showMessage("获取验证码");
        HashMap<String, String> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        params.put("version", String.valueOf(2));
        params.put("phone", phone);
        params.put("msgType", msgType);
        params.put("equipmentId", RandomUtils.getEquipmentId());
        params.put("equipmentType", "android");
        params.put("nonce", RandomUtils.getNonce());
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // The signature is taken from the map at this point, so it covers every field put before
        // it.
        params.put("signature", RandomUtils.sign(params));
        ApiClient.getInstance().request(params, ApiUrls.getSmsSendUrl(context), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailed(requestCode);
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailed(requestCode);
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both keys are required: a reply missing either one throws JSONException, and
                    // the catch below calls onFailed.
                    int rtnCode = jsonObject.getInt("rtnCode");
                    String rtnMsg = jsonObject.getString("rtnMsg");
                    if (rtnCode == 200) {
                        getView().onStatusChanged(requestCode);
                    } else if (rtnCode == 403 || rtnCode == 411) {
                        getView().showToast(rtnMsg);
                        ToggleFlags toggleFlags = new ToggleFlags();
                        toggleFlags.visible = true;
                        toggleFlags.enabled = true;
                        EventBus.getDefault().post(toggleFlags);
                    } else {
                        getView().showToast(rtnMsg);
                        getView().onFailed(requestCode);
                    }
                } catch (JSONException ex) {
                    // Parse failures end like an error code: a toast, then onFailed with the same
                    // request code.
                    ex.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailed(requestCode);
                }
            }
        });
    }

    /**
     * 登录接口
     */
    public void login(int requestCode, Context context, String phone, String verifyCode) {
        // Each call builds a new parameter map, so values from sendVerifyCode are not carried
        // over.
        getView().showMessage("登录中···");
        HashMap<String, String> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        params.put("version", String.valueOf(2));
        params.put("registrationId", "GreenDaoUtil.getInstance().queryCacheDataStrValue(ConstantTable.keyPushIdTencent)");
        params.put("registrationId_xm", "GreenDaoUtil.getInstance().queryCacheDataStrValue(ConstantTable.keyPushIdXiaomi)");
        params.put("phone", phone);
        params.put("equipmentId", RandomUtils.getEquipmentId());
        params.put("equipmentType", "android");
        params.put("verifyCode", verifyCode);
        // Brand, model, device name and OS release are read from android.os.Build at call time.
        params.put("equipmentBrand", Build.BRAND);
        params.put("equipmentModel", Build.MODEL);
        params.put("equipmentDetailModel", Build.DEVICE);
        params.put("equipmentVersion", Build.VERSION.RELEASE);
        params.put("carrier", "");
        params.put("nonce", RandomUtils.getNonce());
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // The signature is put last, so it is computed over the device fields and the verify code
        // added above.
        params.put("signature", RandomUtils.sign(params));
        ApiClient.getInstance().request(params, ApiUrls.getRegisterUrl(context), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailed(requestCode);
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailed(requestCode);
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply is handled exactly as in sendVerifyCode: missing keys fall into
                    // the catch and onFailed.
                    int rtnCode = jsonObject.getInt("rtnCode");
                    String rtnMsg = jsonObject.getString("rtnMsg");
                    if (rtnCode == 200) {
                        getView().onStatusChanged(requestCode);
                    } else if (rtnCode == 403 || rtnCode == 411) {
                        getView().showToast(rtnMsg);
                        ToggleFlags toggleFlags = new ToggleFlags();
                        toggleFlags.visible = true;
                        toggleFlags.enabled = true;
                        EventBus.getDefault().post(toggleFlags);
                    } else {
                        getView().showToast(rtnMsg);
                        getView().onFailed(requestCode);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailed(requestCode);
                }
            }
        });
    }

}
