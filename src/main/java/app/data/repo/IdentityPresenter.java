/*
 * Sends a signed face comparison request and, when the server answers code 200, follows it with a
 * signed face search whose result is passed to the view as a string map. Each request first shows
 * a progress message, and each callback calls onComplete before anything else. Parameters are
 * collected in a map, and the signature is computed from that map last so that it covers every
 * other field. Network failures and unparseable replies only show a toast. Server codes other than
 * 200 call onFailed with the caller's request code.
 */
package app.data.repo;

import android.content.Context;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import app.update.view.MapResultView;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiUrls;
import app.dialog.RandomUtils;

/**
 * 人脸认证
 */
public class IdentityPresenter extends BasePresenter<MapResultView> {

    @Inject
    public IdentityPresenter() {

    }

    /**
     * 人脸比对
     */
    public void submitIdentity(int requestCode, Context context, String bestImage, String userName, String idCard) {
        // getView throws if no view is attached, so a view must be set before this call and while
        // its callbacks run.
        getView().showMessage("");
        HashMap<String, String> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        params.put("bestImage", bestImage);
        params.put("userName", userName);
        params.put("idCard", idCard);
        params.put("version", String.valueOf(2));
        params.put("equipmentId", RandomUtils.getEquipmentId());
        params.put("equipmentType", "android");
        params.put("nonce", RandomUtils.getNonce());
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // The signature string is computed from the map as it stands here, so any field added
        // after this line is not covered by it.
        params.put("signature", RandomUtils.sign(params));
        ApiClient.getInstance().request(params, ApiUrls.getFaceComparisonUrl(context), new ApiCallback() {
            @Override
            public void onNetworkError() {
                // Network failures only show a toast; neither onAuthStatus nor onFailed
                // fires.
                getView().onComplete();
                getView().showToast("网络异常");
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing rtnCode stays 0, which is not 200, so a reply without it ends in
                    // onFailed.
                    int rtnCode = 0;
                    if (jsonObject.has("rtnCode")) {
                        rtnCode = jsonObject.getInt("rtnCode");
                    }
                    String rtnMsg = "";
                    if (jsonObject.has("rtnMsg")) {
                        rtnMsg = jsonObject.getString("rtnMsg");
                    }
                    // The server message is toasted on success and on failure alike; an absent
                    // rtnMsg passes an empty string.
                    getView().showToast(rtnMsg);
                    if (rtnCode == 200) {
                        // Success chains into the status query with the same request code and
                        // image, so onAuthStatus can only come from that second request.
                        queryAuthStatus(requestCode, context, bestImage);
                    } else {
                        getView().onFailed(requestCode);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    getView().showToast("服务异常");
                }
            }
        });
    }

    /**
     * 查询认证状态
     */
    public void queryAuthStatus(int requestCode, Context context, String bestImage) {
        // Can be called on its own as well as from submitIdentity; unlike the comparison, it sends
        // the image without the user name or ID card.
        getView().showMessage("");
        HashMap<String, String> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        params.put("bestImage", bestImage);
        params.put("version", String.valueOf(2));
        params.put("equipmentId", RandomUtils.getEquipmentId());
        params.put("equipmentType", "android");
        params.put("nonce", RandomUtils.getNonce());
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("signature", RandomUtils.sign(params));
        ApiClient.getInstance().request(params, ApiUrls.getFaceSearchUrl(context), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int rtnCode = 0;
                    if (jsonObject.has("rtnCode")) {
                        rtnCode = jsonObject.getInt("rtnCode");
                    }
                    String rtnMsg = "";
                    if (jsonObject.has("rtnMsg")) {
                        rtnMsg = jsonObject.getString("rtnMsg");
                    }
                    getView().showToast(rtnMsg);
                    if (rtnCode == 200) {
                        // A missing status stays 0 and is passed to the view as text, for example
                        // status 1 becomes "1".
                        int status = 0;
                        if (jsonObject.has("status")) {
                            status = jsonObject.getInt("status");
                        }
                        HashMap<String, String> targetMap = new HashMap<>();
                        targetMap.put("status", String.valueOf(status));
                        // Only status 1 adds userName and idCard, each empty if absent; any other
                        // status yields a map that holds just status.
                        if (status == 1) {
                            String userName = "";
                            if (jsonObject.has("userName")) {
                                userName = jsonObject.getString("userName");
                            }
                            String idCard = "";
                            if (jsonObject.has("idCard")) {
                                idCard = jsonObject.getString("idCard");
                            }
                            targetMap.put("userName", userName);
                            targetMap.put("idCard", idCard);
                        }
                        getView().onAuthStatus(requestCode, targetMap);
                    } else {
                        getView().onFailed(requestCode);
                    }
                } catch (JSONException ex) {
                    // As in the comparison reply, a parse error here reaches the view only as a
                    // toast.
                    ex.printStackTrace();
                    getView().showToast("服务异常");
                }
            }
        });
    }

}
