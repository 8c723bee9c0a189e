/*
 * Asks the backend whether a newer app build exists and hands the answer to the attached
 * UpdateView. checkUpdate fills a signed form with device details and sends it through ApiClient.
 * The reply is turned into an UpdateInfo: a patch update only when it carries a complete patch for
 * version -1, and a full APK update otherwise. Every failure, whether local or reported by the
 * server, ends in onUpdateError, with code 1 for local ones.
 */
package app.data.repo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.RandomUtils;
import app.model.UpdateInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiUrls;
import app.update.view.UpdateView;

public class UpdatePresenter extends BasePresenter<UpdateView> {
    @Inject public UpdatePresenter() {

    }

    /**
     * The context is used only to look up the endpoint address.
     */
    public void checkUpdate(final Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        // The value -1 sent here is also the version a patch must name at the patch-version check
        // below to be accepted.
        params.put("version", String.valueOf(-1));
        params.put("registrationId", " GreenDaoUtil.getInstance().queryCacheDataStrValue(ConstantTable.keyPushIdTencent)");//推送ID
        params.put("registrationId_xm", "GreenDaoUtil.getInstance().queryCacheDataStrValue(ConstantTable.keyPushIdXiaomi)");//小米推送ID
        params.put("equipmentId", RandomUtils.getEquipmentId());
        params.put("equipmentType", "android");
        params.put("equipmentBrand", Build.BRAND);
        params.put("equipmentModel", Build.MODEL);
        params.put("equipmentDetailModel", Build.DEVICE);
        params.put("equipmentVersion", Build.VERSION.RELEASE);//系统版本
        params.put("carrier", "");
        params.put("phone", "");
        params.put("nonce", RandomUtils.getNonce());
        // Epoch milliseconds, sent together with the nonce.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Must stay the last put: sign only sees the entries already in the map, so a field added
        // after this line would be sent without taking part in the signature.
        params.put("signature", RandomUtils.sign(params));

        // ApiClient posts these callbacks on its handler, and a 403 or 411 code is handled there
        // and never reaches onResponse.
        ApiClient.getInstance().request(params, ApiUrls.getAppVersionUrl(context), new ApiCallback() {
            @Override
            public void onResponse(String response) {
                // An answer that comes after the view was detached (LaunchActivity may be gone by
                // then) is dropped.
                if (view == null) {
                    return;
                }
                // These defaults stand for "absent" and drive the patch-or-full choice further
                // down.
                String versionName = "";
                Long newApkSize = 0L;
                String newApkMD5 = "";
                String utcTime = "";
                int updateType = 0;
                Long oldApkSize = 0L;
                String oldApkMD5 = "";
                Long patchSize = 0L;
                String patchMD5 = "";
                String patchURL = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without rtnCode reads as 0 and goes to the error branch, giving
                    // onUpdateError(0, rtnMsg or "").
                    int rtnCode = jsonObject.has("rtnCode") ? jsonObject.getInt("rtnCode") : 0;
                    String rtnMsg = jsonObject.has("rtnMsg") ? jsonObject.getString("rtnMsg") : "";
                    // Both 200 and 365 count as an update being available; the code is passed on
                    // so the view can tell them apart.
                    if (rtnCode == 200 || rtnCode == 365) {
                        newApkSize = jsonObject.has("fileSize") ? jsonObject.getLong("fileSize") : 0L;
                        newApkMD5 = jsonObject.has("md5Hash") ? jsonObject.getString("md5Hash") : "";
                        // The full APK size and checksum are required even when a patch follows,
                        // because UpdateInfo always carries them.
                        if (TextUtils.isEmpty(newApkMD5) || newApkSize == 0L) {
                            getView().onUpdateError(1, "服务异常");
                            return;
                        }
                        utcTime = jsonObject.has("time") ? jsonObject.getString("time") : "";
                        versionName = jsonObject.has("versionName") ? jsonObject.getString("versionName") : "";
                        String content = "";
                        if (jsonObject.has("content")) {
                            JSONArray contentArr = jsonObject.getJSONArray("content");
                            StringBuilder contentStr = new StringBuilder();
                            // Each entry ends with a newline, so ["Fix A","Fix B"] becomes "Fix
                            // A\nFix B\n", trailing newline included.
                            for (int i = 0; i < contentArr.length(); i++) {
                                contentStr.append(contentArr.getString(i)).append("\n");
                            }

                            content = contentStr.toString();
                        }

                        updateType = jsonObject.has("updateType") ? jsonObject.getInt("updateType") : 0;
                        if (updateType == UpdateInfo.UPDATE_TYPE_PATCH) {
                            if (jsonObject.has("patchInfo")) {
                                JSONObject json = jsonObject.getJSONObject("patchInfo");
                                // A patchInfo without version reads as 0, so no patch fields are
                                // filled.
                                int version = json.has("version") ? json.getInt("version") : 0;
                                // 补丁只适用于当前版本
                                if (-1 == version) {
                                    oldApkSize = json.has("fileSize") ? json.getLong("fileSize") : 0L;
                                    oldApkMD5 = json.has("md5Hash") ? json.getString("md5Hash") : "";
                                    patchURL = json.has("patchURL") ? json.getString("patchURL") : "";
                                    patchMD5 = json.has("hash") ? json.getString("hash") : "";
                                    patchSize = json.has("size") ? json.getLong("size") : 0L;
                                }
                            }
                        }

                        UpdateInfo updateInfo = new UpdateInfo();
                        // All five patch values must be present and non-zero; for example a
                        // patchInfo without "hash" leaves patchMD5 empty and gives a full APK
                        // update. The server's updateType only decides whether patchInfo is read;
                        // the final type is set here.
                        if (!(TextUtils.isEmpty(patchURL) || TextUtils.isEmpty(patchMD5) || patchSize == 0L || TextUtils.isEmpty(oldApkMD5) || oldApkSize == 0L)) {
                            updateInfo.updateType = UpdateInfo.UPDATE_TYPE_PATCH;//增量更新
                            updateInfo.oldApkSize = oldApkSize;
                            updateInfo.oldApkMD5 = oldApkMD5;
                            updateInfo.patchSize = patchSize;
                            updateInfo.patchMD5 = patchMD5;
                            updateInfo.patchURL = patchURL;
                        } else {
                            updateInfo.updateType = UpdateInfo.UPDATE_TYPE_APK;//全量更新
                        }

                        updateInfo.newApkSize = newApkSize;
                        updateInfo.newApkMD5 = newApkMD5;
                        updateInfo.versionName = versionName;
                        updateInfo.content = content;
                        updateInfo.upDateTime = utcTime;

                        getView().onUpdateInfo(rtnCode, updateInfo);
                    } else {
                        getView().onUpdateError(rtnCode, rtnMsg);
                    }

                } catch (JSONException e) {
                    // Reached when the reply is not JSON or a field has the wrong type, for
                    // example "content" not being an array.
                    e.printStackTrace();
                    getView().onUpdateError(1, "服务异常");
                }
            }

            @Override
            public void onNetworkError() {
                // Same detach guard as in onResponse.
                if (view == null) {
                    return;
                }
                getView().onUpdateError(1, "网络异常");
            }

            @Override
            public void onNetworkDisabled() {
                if (view == null) {
                    return;
                }
                getView().onUpdateError(1, "请开启网络");
            }
        });
    }
}
