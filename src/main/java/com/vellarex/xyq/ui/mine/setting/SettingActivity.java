/*
 * Settings screen that shows the app's version, opens account security, dials a configured phone
 * number and checks for updates. An injected UpdatePresenter does the check and reports back
 * through onUpdateInfo or onUpdateError, each of which first calls onComplete. onCreate binds the
 * views, injects, and then attaches the presenter, in that order. onDestroy unbinds the views and
 * detaches the presenter.
 */
package com.vellarex.xyq.ui.mine.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

import app.data.repo.UpdatePresenter;
import app.dialog.UpdateDialog;
import app.model.ToggleFlags;
import app.model.UpdateInfo;
import app.update.view.UpdateView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements UpdateView {
    @BindView(R.id.version_name)
    public TextView versionName;
    public Unbinder unbinder;
    @Inject
    public UpdatePresenter presenter;
    /**
     * Found with findViewById, not by ButterKnife.
     */
    public RelativeLayout rootLayout;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Gates the unbindService call in onDestroy.
     */
    public boolean serviceBound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        rootLayout = findViewById(R.id.root_layout);
        unbinder = ButterKnife.bind(this);
        // Injection has to come before setView, since presenter stays null until component fills
        // it.
        component.injectSettingActivity(this);
        presenter.setView(this);


        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For a versionName of 2.3.1 the label reads V2.3.1.
            versionName.setText(String.format("V%s", packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty listener still makes the root clickable, so taps on blank space end there and
        // do nothing.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
        // unbindService throws IllegalArgumentException for a connection that isn't bound, which
        // is why the flag is checked first.
        if (serviceBound) {
            this.unbindService(serviceConnection);
        }
    }

    @OnClick({R.id.back_view, R.id.row_account, R.id.row_update, R.id.row_time, R.id.call_tel})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                onBackPressed();
                break;
            case R.id.row_account:
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
            // Handled, but does nothing on this screen.
            case R.id.row_time:
                break;
            case R.id.row_update:
                showMessage("检查中···");
                // Passes this activity; the result returns through the UpdateView methods below.
                presenter.checkUpdate(this);
                break;
            case R.id.call_tel:
                // ACTION_DIAL only fills the dialer with the number; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(String.format("tel:%s", getString(R.string.telephone_number)));
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onUpdateInfo(int rtnCode, UpdateInfo info) {
        onComplete();
        // An rtnCode of 365 gives dialog state 3; any other rtnCode gives 2.
        UpdateDialog.getInstance().show(this, rtnCode == 365 ? 3 : 2, info);

    }

    @Override
    public void onUpdateError(int errCode, String errMsg) {
        onComplete();
        //发生错误拉取失败
        if (errCode == 403 || errCode == 411) {
            // Errors 403 and 411 also broadcast a ToggleFlags with both flags true to any EventBus
            // subscriber. The toast below shows for every error.
            ToggleFlags toggleFlags = new ToggleFlags();
            toggleFlags.visible = true;
            toggleFlags.enabled = true;
            EventBus.getDefault().post(toggleFlags);
        }
        showToast(errMsg);
    }
}
