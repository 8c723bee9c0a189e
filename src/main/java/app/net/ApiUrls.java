/*
 * Holds the one OkHttpClient that ApiClient uses and the address of each backend endpoint. There
 * are two kinds of address. Full URLs under /yyq-server/v1/api are used as they are. Paths
 * beginning with /wqyd are resolved by ApiClient.url against the backend host. Both kinds keep
 * only their path and query when the api.base system property redirects requests.
 */
package app.net;

import android.content.Context;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class ApiUrls {
    /**
     * Shared by every request, so all calls use one connection pool. A connect attempt fails after
     * 6 seconds, and a read or write stall after 30, and either ends in onNetworkError.
     */
    public static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(6L, TimeUnit.SECONDS)
            .build();

    public static String getSetPinUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/user/setPin";
    }

    public static String getOcrUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/user/ocrNew";
    }

    public static String getSignImageUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/sign/signImage";
    }

    public static String getSetSignImageUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/sign/setSignImage";
    }

    public static String getSignLogUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/sign/signLog";
    }

    public static String getUserInfoUrl(Context context) {
        return "/wqyd/user/api/info";
    }

    /**
     * Also relative, resolved against the backend host like the user-info path.
     */
    public static String getSmsSendUrl(Context context) {
        return "/wqyd/msg/api/smsSend";
    }


    /**
     * Like the privacy statement below, it points at a page endpoint rather than a data call.
     */
    public static String getUserAgreementUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/page/userAgreement";
    }

    public static String getApplyListUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/auth/applyList";
    }

    public static String getLoginFaceUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/user/loginFace";
    }

    public static String getPrivacyStatementUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/page/privacyStatement";
    }

    /**
     * Relative path used by UpdatePresenter.checkUpdate.
     */
    public static String getAppVersionUrl(Context context) {
        return "/wqyd/appVersion/getApgjgfwoashipVersion";
    }

    public static String getApplyAuthSetResultPinUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/auth/applyAuthSetResultPin";
    }

    public static String getQueryLoginQrCodeTokenTimeInfoUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/sign/queryLoginQrCodeTokenTimeInfo";
    }

    public static String getSetLoginQrCodeTokenTimePinUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/sign/setLoginQrCodeTokenTimePin";
    }

    public static String getAuthListUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/auth/authList";
    }

    public static String getCancelApplyUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/auth/cancelApply";
    }

    public static String getCertInfoUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/sign/certInfo";
    }

    public static String getCheckSmsCodeUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/user/checkSmsCode";
    }

    public static String getProjectConfigUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/system/projectConfig";
    }

    /**
     * The relative /wqyd face comparison, distinct from the /yyq-server one returned by
     * getFaceComparisonUrl.
     */
    public static String getWqydFaceComparisonUrl(Context context) {
        return "/wqyd/user/api/faceComparison";
    }

    public static String getFaceSearchUrl(Context context) {
        return "/wqyd/user/api/faceSearch";
    }

    public static String getFaceComparisonUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/user/faceComparison";
    }

    public static String getForgetPinUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/user/forgetPin";
    }

    public static String getUpdatePinUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/user/updatePin";
    }

    /**
     * Registration goes through the relative /wqyd route, while login uses the full /yyq-server
     * address.
     */
    public static String getRegisterUrl(Context context) {
        return "/wqyd/user/api/register";
    }

    public static String getLoginUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/user/login";
    }

    public static String getLoginQrCodeSetResultPinUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/sign/loginQrCodeSetResultPin";
    }

    public static String getSendSmsCodeUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/user/sendSmsCode";
    }

    public static String getRepealApplyUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/auth/repealApply";
    }

    public static String getRepealAuthUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/auth/repealAuth";
    }

    public static String getProjectListUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/user/projectList";
    }

    public static String getEmployeeInfoUrl(Context context) {
        return "https://api.service.example/yyq-server/v1/api/user/employeeInfo";
    }
}
