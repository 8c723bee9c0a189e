/*
 * Sends login, PIN, SMS, identity-check, signature-image and project requests for a MessageView
 * screen and turns each JSON reply into view callbacks. Each public method fills a HashMap of
 * String fields and posts it through the ApiClient singleton to a URL that ApiUrls builds from the
 * Context. An anonymous ApiCallback then handles the answer. Twelve methods open with
 * showMessage(""), and every callback of those calls onComplete before anything else, so each of
 * the three outcomes closes what showMessage opened. Only loginWithPin, loginByDevice and
 * loginByUserId store anything, saving loginToken through SpHelper, and only the first two treat a
 * code of 409 as a result.
 */
package app.data.repo;

import android.content.Context;

import app.dialog.SpHelper;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiUrls;
import app.update.view.MessageView;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the login, PIN, SMS and identity requests. Each public method builds a flat String
 * map and posts it through ApiClient to one ApiUrls endpoint. Results go back through MessageView
 * with one fixed rule. A reply with code 200 reaches onResult, carrying the whole reply as a JSON
 * string. Network failures, non-200 codes and unparseable replies each show a toast and then reach
 * onFailure.
 */
public class LoginPresenter2 extends BasePresenter<MessageView> {

    @Inject
    public LoginPresenter2() {
    }


    /**
     * 获取员工办公证件信息
     */
    public void queryCertInfo(String projectId,String userUniqueId,Context ctx) {
        // showMessage("") goes out before the request. Each callback below then calls onComplete
        // first, so the pair is closed whether the answer is a network failure, a refusal or a
        // success.
        getView().showMessage("");
        // The keys are the form field names sent to the endpoint, and the values go in exactly as
        // passed. HashMap accepts a null value, so a null argument is still put in the map.
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("projectId",projectId);
        hashMap.put("userUniqueId",userUniqueId);

        // A network error and a disabled network both end in onFailure, the same callback as a
        // server refusal. The toast text is the only difference the view can see.
        ApiClient.getInstance().request(hashMap, ApiUrls.getCertInfoUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                // onComplete comes before the toast and onFailure, so the view's pending state
                // ends before it is told of the failure.
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                // onComplete runs before parsing, so the pending state ends even when the reply
                // turns out to be malformed and the catch block takes over.
                getView().onComplete();
                try {
                    // new JSONObject throws JSONException for text that is not a JSON object, such
                    // as an empty body or an HTML error page, and that case lands in the catch
                    // below.
                    JSONObject JsonObject = new JSONObject(response);
                    // A code that is missing or not a number makes getInt throw, which also ends
                    // in the catch.
                    int code = JsonObject.getInt("code");
                    // msg is read before code is tested, so a reply with code 200 but no msg key
                    // still throws here and ends in onFailure rather than onResult.
                    String msg = JsonObject.getString("msg");
                    // Only exactly 200 counts as a result. Any other code, including another 2xx
                    // value, shows the server's msg and goes to onFailure.
                    if (code == 200) {
                        // The view receives the parsed object serialized again with toString, not
                        // the raw response text. To read fields inside data, the view must parse
                        // this string once more.
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    // A missing or mistyped field and unparsable text all end up here. The
                    // exception is only printed, and the view sees the generic service-error toast
                    // in place of any server message.
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }

    /**
     * 短信验证码校验
     * @param phone
     * @param smsCode
     * @param smsCodeKey
     * @param ctx
     */
    public void verifySmsCode(String phone,String smsCode,String smsCodeKey,Context ctx) {
        // Same reply handling as queryCertInfo. A 200 sends the full JSON to onResult, and
        // anything else toasts msg and calls onFailure.
        getView().showMessage("");
        // phone, smsCode and smsCodeKey are sent side by side under those exact keys. Nothing here
        // checks that any of them is non-empty before the request goes out.
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("phone",phone);
        hashMap.put("smsCode",smsCode);
        hashMap.put("smsCodeKey",smsCodeKey);

        // The check URL is resolved from ctx on each call, so the endpoint follows whatever
        // ApiUrls builds for that Context at that moment.
        ApiClient.getInstance().request(hashMap, ApiUrls.getCheckSmsCodeUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    // For example, {"code":200,"msg":"ok"} reaches onResult as that object's JSON
                    // text. {"code":400,"msg":"x"} toasts x and calls onFailure. {"code":"bad"}
                    // has no readable code and toasts the service error.
                    if (code == 200) {
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }

    /**
     * 提交身份证信息进行人身核验
     * @param idCardName
     * @param idCardNum
     * @param bestImage
     * @param uuidPhone
     * @param ctx
     */
    public void submitIdCardVerification(String idCardName, String idCardNum,String bestImage,String uuidPhone,Context ctx) {
        getView().showMessage("");
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("idCardName",idCardName);
        hashMap.put("idCardNum",idCardNum);
        // bestImage is stored as the String given, however long, so the caller must already have
        // turned any image into text.
        hashMap.put("bestImage",bestImage);
        hashMap.put("uuidPhone",uuidPhone);

        // The name, ID number, image and uuidPhone all travel in one request to the
        // face-comparison endpoint. Its verdict reaches the view only inside the JSON passed to
        // onResult.
        ApiClient.getInstance().request(hashMap, ApiUrls.getFaceComparisonUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    if (code == 200) {
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }

    /**
     * 忘记密码接口
     * @param phone
     * @param pin
     * @param smsCodeKey
     * @param smsCode
     * @param ctx
     */
    public void setPinWithSms(String phone,String pin,String smsCodeKey,String smsCode,Context ctx) {
        getView().showMessage("");
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("phone",phone);
        hashMap.put("pin",pin);
        hashMap.put("smsCodeKey",smsCodeKey);
        // smsCodeKey and smsCode are sent together with the new pin in the same request. The
        // server's single reply decides the whole operation, and this method makes no separate
        // call to verifySmsCode.
        hashMap.put("smsCode",smsCode);

        ApiClient.getInstance().request(hashMap, ApiUrls.getForgetPinUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    // Unlike most methods here, a 200 also toasts msg before onResult. The server's
                    // text is shown on success as well as on failure.
                    if (code == 200) {
                        getView().showToast(msg);
                        getView().onResult(JsonObject.toString());
                    }else {
                        // Both branches show msg, so the toast alone does not tell the view which
                        // outcome occurred. Only the callback that follows does.
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }


    /**
     * 根据项目名称查询项目详情
     * @param projectName
     * @param ctx
     */
    public void queryProjectByName( String projectName,Context ctx) {
        // No showMessage call comes before this request. The network callbacks below still call
        // onComplete, but onResponse does not.
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("projectName",projectName);

        ApiClient.getInstance().request(hashMap, ApiUrls.getProjectListUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                // onComplete is absent from this handler, so the view gets onComplete on a network
                // failure but not after any server answer, whether success, refusal or malformed.
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    if (code == 200) {
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }



    /**
     * 查询用户是否存在
     * @param projectId
     * @param queryMethod
     * @param queryValue
     * @param ctx
     */
    public void queryUser(String projectId,String queryMethod,String queryValue,Context ctx) {
        // No showMessage precedes this request, yet every callback below still calls onComplete
        // first.
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("projectId",projectId);
        hashMap.put("queryMethod",queryMethod);
        // queryMethod and queryValue are passed as a pair. Nothing here checks that queryMethod is
        // a value the endpoint accepts, so a wrong one comes back as a non-200 code or an
        // unexpected result.
        hashMap.put("queryValue",queryValue);

        ApiClient.getInstance().request(hashMap, ApiUrls.getEmployeeInfoUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    if (code == 200) {
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }

    /**
     * Neither showMessage nor onComplete is called in any branch, so the view's pending state is
     * left untouched. Network errors still toast and then call onFailure.
     */
    public void querySignImage(String projectId,String userId, Context ctx) {
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("projectId",projectId);
        hashMap.put("userId",userId);

        // The URL comes from getSignImageUrl, and onResult returns only the JSON text. Any image
        // data must be pulled out of that string by the view.
        ApiClient.getInstance().request(hashMap, ApiUrls.getSignImageUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                // view is read directly here, not through getView(). When it is null, the callback
                // returns before any toast or onFailure, so the failure is not reported anywhere.
                if (view == null) {
                    return;
                }
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                // The same null check as above guards the disabled-network case. The toast and
                // onFailure run only while a view is attached.
                if (view == null) {
                    return;
                }
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                // An answer that comes after the screen was closed and its view detached is
                // dropped.
                if (view == null) {
                    return;
                }
                // The parse and code checks below run only when a view is attached, so a late
                // reply is never parsed at all.
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    if (code == 200) {
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }
    /**
     * 查询二维码token时长及可选时长列表
     */
    public void queryTimeList(String projectId,String userId, Context ctx) {
        // Unlike querySignImage, none of these callbacks checks view for null. None calls
        // showMessage or onComplete either, so the view gets only a toast with onFailure, or
        // onResult.
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("projectId",projectId);
        hashMap.put("userId",userId);

        ApiClient.getInstance().request(hashMap, ApiUrls.getQueryLoginQrCodeTokenTimeInfoUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                // No onComplete precedes this toast, unlike the methods that open with
                // showMessage.
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    if (code == 200) {
                        // The full reply, including any list of durations in it, reaches the view
                        // only as this JSON string. setTokenTime later sends the chosen value
                        // back.
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }
    /**
     * 密码登陆接口
     *
     * @param account
     * @param loginType
     * @param pin
     * @param projectId
     * @param deviceUniqueId
     * @param ctx
     */
    public void loginWithPin(String account, String loginType, String pin,
                             String projectId,String deviceUniqueId,Context ctx) {
        // The same showMessage/onComplete pairing as the other request methods applies. The
        // difference lies in the reply handling, which stores a token and accepts 409.
        getView().showMessage("");
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("account",account);
        hashMap.put("loginType",loginType);
        hashMap.put("pin",pin);
        hashMap.put("projectId",projectId);
        // deviceUniqueId is sent with the account and pin, so the server sees which device is
        // logging in. This method does not read it back.
        hashMap.put("deviceUniqueId",deviceUniqueId);


        // The request goes to getLoginUrl. loginType and account are forwarded as given, and
        // nothing here checks their combination.
        ApiClient.getInstance().request(hashMap, ApiUrls.getLoginUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    if (code == 200) {
                        // The token is saved through SpHelper before onResult fires, so the view
                        // can read it during that callback. If data or loginToken is missing,
                        // getJSONObject or getString throws. Nothing is saved in that case, and
                        // the catch block reports the service error through onFailure.
                        JSONObject data = JsonObject.getJSONObject("data");
                        // For example, {"code":200,"msg":"ok","data":{"loginToken":"t"}} stores t
                        // and then calls onResult. {"code":200,"msg":"ok","data":{}} throws on
                        // loginToken, stores nothing and ends in onFailure.
                        String loginToken = data.getString("loginToken");
                        // The store happens before onResult, so a view that reads the token inside
                        // onResult finds the new value.
                        SpHelper.setLoginToken(ctx,loginToken);
                        getView().onResult(JsonObject.toString());
                    } else if(code == 409) {
                        // A 409 shows msg and still reaches onResult, and no token is stored on
                        // this path. The view gets the same kind of JSON string as on success, so
                        // it must read code itself to tell 409 from 200.
                        getView().showToast(msg);
                        getView().onResult(JsonObject.toString());
                    } else {
                        // Any code other than 200 and 409 toasts msg and goes to onFailure.
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }


    /**
     * 根据用户ID绑定pin来登陆
     * @param account
     * @param loginType
     * @param projectId
     * @param deviceUniqueId
     * @param ctx
     */
    public void loginByDevice(String account, String loginType,
                               String projectId,String deviceUniqueId,Context ctx) {
        // Same flow as loginWithPin without a pin, posted to the getRegisterUrl endpoint. A 200
        // saves loginToken, and a 409 toasts and reaches onResult.
        getView().showMessage("");
        // The fields match loginWithPin minus the pin, under the same key names.
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("account",account);
        hashMap.put("loginType",loginType);
        hashMap.put("projectId",projectId);
        hashMap.put("deviceUniqueId",deviceUniqueId);

        ApiClient.getInstance().request(hashMap, ApiUrls.getRegisterUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    if (code == 200) {
                        // data must be a JSON object. A data value that is null, a string or an
                        // array makes getJSONObject throw, and the catch reports it as a service
                        // error with no token stored.
                        JSONObject data = JsonObject.getJSONObject("data");
                        String loginToken = data.getString("loginToken");
                        SpHelper.setLoginToken(ctx,loginToken);
                        getView().onResult(JsonObject.toString());
                    } else if(code == 409) {
                        // As in loginWithPin, the 409 reply counts as a result with its msg shown
                        // first. The caller's onResult must check code before assuming a token was
                        // saved.
                        getView().showToast(msg);
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }


    /**
     * 发送验证码
     * @param phone
     * @param useToCode
     * @param ctx
     */
    public void sendSmsCode(String phone,String useToCode,Context ctx) {
        // useToCode is passed through as given. On 200, whatever the reply holds reaches the view
        // only as the JSON string given to onResult.
        getView().showMessage("");
        // The phone number and useToCode are the only fields, and the request goes to
        // getSendSmsCodeUrl.
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("phone",phone);
        hashMap.put("useToCode",useToCode);

        ApiClient.getInstance().request(hashMap, ApiUrls.getSendSmsCodeUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                // onComplete fires first in each callback, so the pending state ends on every
                // outcome, including a malformed reply.
                getView().onComplete();
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    // Nothing from the reply is stored here, unlike the login methods. Any field
                    // the view needs later, such as a key for verifySmsCode or setPinWithSms, has
                    // to be read from the onResult string.
                    if (code == 200) {
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }

    /**
     * 设置二维码token时长
     * @param projectId
     * @param tokenTime
     * @param userId
     * @param pin
     * @param ctx
     */
    public void setTokenTime(String projectId,String tokenTime,String userId,String pin,Context ctx) {
        getView().showMessage("");
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("projectId",projectId);
        // tokenTime is a String and is sent unchecked. This method does not compare it against the
        // list that queryTimeList returns.
        hashMap.put("tokenTime",tokenTime);
        hashMap.put("userId",userId);
        hashMap.put("pin",pin);

        // The pin goes in the same map as the token time, so the server receives both in one
        // request to getSetLoginQrCodeTokenTimePinUrl.
        ApiClient.getInstance().request(hashMap, ApiUrls.getSetLoginQrCodeTokenTimePinUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    // A 200 sends the full reply to onResult with no toast, unlike changePin and
                    // setPinWithSms. Any confirmation text must come from the view.
                    if (code == 200) {
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }

    /**
     * Saves loginToken like loginWithPin, but has no 409 branch. A 409 here falls into the else,
     * toasts msg and reaches onFailure.
     */
    public void loginByUserId(String pin,String userId,String deviceUniqueId,Context ctx) {
        getView().showMessage("");
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("pin",pin);
        hashMap.put("userId",userId);
        // pin, userId and deviceUniqueId are the only fields. No account or loginType is sent,
        // unlike loginWithPin.
        hashMap.put("deviceUniqueId",deviceUniqueId);

        // The request goes to getSetPinUrl, yet on 200 the reply is handled as a login that yields
        // a loginToken.
        ApiClient.getInstance().request(hashMap, ApiUrls.getSetPinUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    if (code == 200) {
                        JSONObject data = JsonObject.getJSONObject("data");
                        // getString throws when loginToken is absent, and getJSONObject throws
                        // when data is absent or not an object. In either case the catch runs with
                        // nothing stored.
                        String loginToken = data.getString("loginToken");
                        // The token is stored before onResult so the view sees it. A missing data
                        // or loginToken skips the store and ends in the catch block.
                        SpHelper.setLoginToken(ctx,loginToken);
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }


    /**
     * 上传签字
     * @param imageData
     * @param imageSuffix
     * @param projectId
     * @param userId
     * @param ctx
     */
    public void uploadImage(String imageData, String imageSuffix,String projectId,String userId,Context ctx) {
        getView().showMessage("");
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("imageData",imageData);
        // imageSuffix is sent apart from imageData, so the caller supplies the format label along
        // with the encoded image text.
        hashMap.put("imageSuffix",imageSuffix);
        hashMap.put("projectId",projectId);
        hashMap.put("userId",userId);

        // The request goes to getSetSignImageUrl. querySignImage reads from a separate URL, so the
        // two calls are linked only by projectId and userId.
        ApiClient.getInstance().request(hashMap, ApiUrls.getSetSignImageUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    if (code == 200) {
                        // Success carries no toast here, so any confirmation comes from the view's
                        // onResult.
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }

    // 上传身份证正反面
    public void uploadIdPhotos(String facePhoto,String backPhoto,String userId,Context ctx){
        getView().showMessage("");
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("facePhoto",facePhoto);
        // Both photos are Strings sent under facePhoto and backPhoto, so they must already be text
        // when passed in. Either one can be null, since HashMap accepts it.
        hashMap.put("backPhoto",backPhoto);
        hashMap.put("userId",userId);

        // The request goes to getOcrUrl, and any reply content comes back only inside the JSON
        // string given to onResult.
        ApiClient.getInstance().request(hashMap, ApiUrls.getOcrUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    if (code == 200) {
                        getView().onResult(JsonObject.toString());
                    }else {
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }


    /**
     * 修改密码接口
     * @param oldPin
     * @param userId
     * @param newPin
     * @param ctx
     */
    public void changePin(String oldPin,String userId,String newPin,Context ctx) {
        getView().showMessage("");
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("oldPin",oldPin);
        hashMap.put("userId",userId);
        // oldPin and newPin are sent as given, and nothing here checks that they differ or follow
        // any format.
        hashMap.put("newPin",newPin);

        ApiClient.getInstance().request(hashMap, ApiUrls.getUpdatePinUrl(ctx), new ApiCallback() {
            @Override
            public void onNetworkError() {
                getView().onComplete();
                getView().showToast("网络异常");
                getView().onFailure();
            }

            @Override
            public void onNetworkDisabled() {
                getView().onComplete();
                getView().showToast("请开启网络");
                getView().onFailure();
            }

            @Override
            public void onResponse(String response) {
                getView().onComplete();
                try {
                    JSONObject JsonObject = new JSONObject(response);
                    int code = JsonObject.getInt("code");
                    String msg = JsonObject.getString("msg");
                    // As in setPinWithSms, a 200 toasts msg and then passes the full JSON to
                    // onResult.
                    if (code == 200) {
                        getView().showToast(msg);
                        getView().onResult(JsonObject.toString());
                    }else {
                        // A refusal shows the same server msg as success would, so only the
                        // callback that follows tells the view whether the PIN changed.
                        getView().showToast(msg);
                        getView().onFailure();
                    }

                } catch (JSONException e) {
                    // A malformed reply leaves the view unsure whether the PIN changed. The catch
                    // only reports the generic service error through onFailure.
                    e.printStackTrace();
                    getView().showToast("服务异常");
                    getView().onFailure();
                }
            }
        });
    }

}
