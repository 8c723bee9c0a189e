/*
 * Decides where the app opens after the launch screen. When the stored logged-in flag is false, a
 * privacy dialog must be accepted first; declining it shows a user agreement dialog, and accepting
 * either one sets the flag, while declining both calls App.finishAll. Past that gate, prepare asks
 * UpdatePresenter for update info, whose callbacks record a flag, info and auto-logout choice
 * through setUpdateResult. navigateNext then waits 500 ms and routes to company selection, an
 * unlock screen or MainActivity, or SerchPersonActivity, forwarding the recorded update values.
 * Only the path where the flag was already set also fetches the project PIN settings.
 */
package com.vellarex.xyq.ui.launch;

import android.content.Intent;
import android.os.Bundle;

import com.vellarex.xyq.App;
import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.ui.MainActivity;
import com.vellarex.xyq.ui.company.SelectCompanyActivity;
import com.vellarex.xyq.ui.company.SerchPersonActivity;

import app.dialog.BooleanCallback;
import app.data.repo.UpdatePresenter;
import app.dialog.AgreementDialog;
import app.dialog.SpHelper;
import app.model.UpdateInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiUrls;
import app.update.view.UpdateView;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动欢迎界面
 */
public class LaunchActivity extends BaseActivity implements UpdateView {

    /**
     * Read from SpHelper in onCreate and set to true when either agreement is accepted; only
     * onCreate branches on it.
     */
    public boolean loggedIn = false;
    /**
     * Update result forwarded to the next screen: 1 by default and after any update error, 2 or 3
     * once update info arrives (see onUpdateInfo).
     */
    public int updateFlag = 1;
    public UpdateInfo updateInfo;
    /**
     * True only when the update check failed with code 403 or 411; forwarded as the autoLogout
     * extra.
     */
    public boolean autoLogout;

    @Inject
    public UpdatePresenter presenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // Injection must run before presenter is used on the next line, or presenter is still null
        // there.
        component.injectLaunchActivity(this);
        presenter.setView(this);
        loggedIn = SpHelper.isLoggedIn(this);

        if(!loggedIn){
            AgreementDialog.getInstance().showPrivacyDialog(this, new BooleanCallback() {
                @Override
                public void onChoice(boolean flag) {
                    if(flag){
                        loggedIn = true;
                        // Persisting the flag means later launches skip both dialogs and take the
                        // else branch below.
                        SpHelper.setLoggedIn(LaunchActivity.this, true);
                        prepare();
                        navigateNext();
                    } else {
                        // Declining privacy is not final: the user agreement dialog gives a second
                        // choice, and only declining it too ends the app.
                        AgreementDialog.getInstance().showUserAgreementDialog(LaunchActivity.this, new BooleanCallback() {
                            @Override
                            public void onChoice(boolean flag) {
                                if(flag){
                                    loggedIn = true;
                                    SpHelper.setLoggedIn(LaunchActivity.this, true);
                                    prepare();
                                    navigateNext();
                                } else {
                                    App.getInstance().finishAll();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // The config request is fired without waiting on it; navigateNext does not read its
            // response.
            loadProjectConfig();
            prepare();
            navigateNext();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * The outcome reaches this activity through onUpdateInfo or onUpdateError, the UpdateView
     * callbacks bound by presenter.setView.
     */
    public final void prepare() {
        presenter.checkUpdate(this);
    }

    public void loadProjectConfig(){

        // The stored project id is the only request parameter.
        HashMap<String, String> map = new HashMap<>();
        map.put("projectId", SpHelper.getProjectId(this));
        ApiClient.getInstance().request(map, ApiUrls.getProjectConfigUrl(this), new ApiCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    int code = jo.getInt("code");
                    jo.getString("msg");
                    // Codes 200, 403 and 411 are read as carrying a data object with both PIN
                    // settings; any other code leaves the stored settings as they were. Both keys
                    // are read before either is saved, so a missing key throws JSONException,
                    // which is only logged, and neither setting changes.
                    if(code == 200 || code == 403 || code == 411) {
                        jo = jo.getJSONObject("data");
                        String checkPinWhenQrCode = jo.getString("checkPinWhenQrCode");
                        String checkPinWhenLogin = jo.getString("checkPinWhenLogin");
                        SpHelper.setPinWhenQrCode(LaunchActivity.this, checkPinWhenQrCode);
                        SpHelper.setPinWhenLogin(LaunchActivity.this, checkPinWhenLogin);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the previously stored PIN settings stay in effect.
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onNetworkDisabled() {

            }
        });

    }

    public final void navigateNext() {
        // The 500 ms sleep runs on a background thread so the launch layout stays visible without
        // blocking the UI thread; starting activities needs the UI thread, hence runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);//线程暂停500毫秒，单位毫秒
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            // An empty project id sends the user to company selection first.
                            // Otherwise a launch flag other than "1" together with auth flag "1"
                            // leads to the unlock or main screen, and every other combination goes
                            // to SerchPersonActivity with the stored project id and name.
                            if (SpHelper.getProjectId(LaunchActivity.this).equals("")){
                                Intent intent = new Intent();
                                intent.setClass(LaunchActivity.this, SelectCompanyActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (!SpHelper.getLaunchFlag(LaunchActivity.this).equals("1") &&
                                    "1".equals(SpHelper.getAuthFlag(LaunchActivity.this))){
                                // A stored gesture, else the fingerprint flag, puts its unlock screen before MainActivity.
                                Intent intent = new Intent();
                                intent.setClass(LaunchActivity.this,
                                        !SpHelper.getGesturePwd(LaunchActivity.this).isEmpty() ? ValidateGestureActivity.class
                                        : SpHelper.isFingerprintOn(LaunchActivity.this) ? LoginAppActivity.class
                                        : MainActivity.class);
                                // These extras hold whatever setUpdateResult stored by the time
                                // this block runs, else the defaults 1, null and false; each
                                // target reads them back with the same defaults.
                                intent.putExtra("updateFlag", updateFlag);
                                intent.putExtra("updateInfo", updateInfo);
                                intent.putExtra("autoLogout", autoLogout);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(LaunchActivity.this, SerchPersonActivity.class);
                                intent.putExtra("projectId", SpHelper.getProjectId(LaunchActivity.this));
                                intent.putExtra("projectName", SpHelper.getProjectName(LaunchActivity.this));
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onUpdateInfo(int rtnCode, UpdateInfo info) {
        // For example rtnCode 365 gives updateFlag 3 and any other code gives 2; the info is kept
        // in both cases and autoLogout is cleared.
        if(rtnCode == 365){
            setUpdateResult(3, info, false);
        } else {
            setUpdateResult(2, info, false);
        }
    }

    @Override
    public void onUpdateError(int rtnCode, String message) {
        // Every error resets updateFlag to 1 and drops any earlier info; only codes 403 and 411
        // also set autoLogout.
        if(rtnCode == 403 || rtnCode == 411){
            setUpdateResult(1, null, true);
        } else {
            setUpdateResult(1, null, false);
        }
    }

    /**
     * The one place that writes the three forwarded update fields, so they always change together.
     */
    public final void setUpdateResult(int result, UpdateInfo info, boolean autoLogout) {
        updateFlag = result;
        updateInfo = info;
        this.autoLogout = autoLogout;
    }


}
