/*
 * Shows the app version in the title bar and the current token time, with entries for an update
 * check, account security, choosing a token time and calling the service number. Each time the
 * screen resumes, it asks the presenter for the token-time data of the stored project and user.
 * onResult then shows the current time in minutes and rebuilds timeList, which is handed to
 * SelectTokenTimeActivity when that entry is tapped. The update check runs through
 * updatePresenter, whose result opens UpdateDialog or shows an error. Both presenters are detached
 * in onDestroy.
 */
package com.vellarex.xyq.ui.company;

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
import com.vellarex.xyq.ui.mine.setting.AccountSecurityActivity;

import app.data.repo.LoginPresenter2;
import app.data.repo.UpdatePresenter;
import app.dialog.SpHelper;
import app.dialog.UpdateDialog;
import app.model.ToggleFlags;
import app.model.UpdateInfo;
import app.update.view.MessageView;
import app.update.view.UpdateView;
import app.inject.company.model.DictItem;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTimeActivity extends BaseActivity implements MessageView, UpdateView {

    public Unbinder unbinder;
    @Inject
    public LoginPresenter2 presenter;
    /**
     * Created with the activity rather than injected, and attached to this view in onCreate.
     */
    public UpdatePresenter updatePresenter = new UpdatePresenter();
    @BindView(R.id.common_bar_right)
    public TextView versionName;
    public RelativeLayout contentLayout;
    public TextView tokenTimeText;

    /**
     * In onDestroy, unbindService runs only when this flag is true.
     */
    public boolean serviceBound;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
    /**
     * Holds the label and value pairs from the last onResult. It is passed as the "data" extra, so
     * the next screen gets its contents at the moment of the tap, which is an empty list if no
     * result has arrived yet.
     */
    public ArrayList<DictItem> timeList=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information);
        contentLayout=findViewById(R.id.layout);
        tokenTimeText=findViewById(R.id.text2);
        // bind sets versionName, which setText uses a few lines below, so bind must run first.
        unbinder = ButterKnife.bind(this);
        // presenter is null until injection, so setView must come after it.
        component.injectSelectTimeActivity(this);
        presenter.setView(this);
        updatePresenter.setView(this);
        try {
            PackageInfo pkg = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // For example, a versionName of 2.1.0 is shown as V2.1.0.
            versionName.setText(String.format("V%s", pkg.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The query runs in onResume rather than onCreate, so coming back from
        // SelectTokenTimeActivity reloads the current token time and the list.
        presenter.queryTimeList(SpHelper.getProjectId(this), SpHelper.getUserId(this), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
        updatePresenter.detachView();
        if (serviceBound) {
            unbindService(serviceConnection);
        }
    }


    @OnClick({R.id.back_btn, R.id.item_update, R.id.item_about, R.id.item_logout, R.id.act_info_phone_img})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.item_about:
                // The message stays up while the check runs. Both onUpdateInfo and onUpdateError
                // call onComplete first.
                showMessage("检查中···");
                updatePresenter.checkUpdate(this);
                break;
            case R.id.item_update:
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
            case R.id.item_logout:
                Intent tokenTimeIntent=new Intent(this, SelectTokenTimeActivity.class);
                tokenTimeIntent.putExtra("data",timeList);
                startActivity(tokenTimeIntent);
                break;
            case R.id.act_info_phone_img:
                // Builds a tel: URI from the service string resource. ACTION_DIAL opens the dialer
                // with that number filled in and does not place the call.
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", getString(R.string.service))));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onUpdateInfo(int rtnCode, UpdateInfo info) {
        onComplete();
        // A return code of 365 picks dialog mode 3, and any other code picks mode 2.
        UpdateDialog.getInstance().show(this, rtnCode == 365 ? 3 : 2, info);
    }

    @Override
    public void onUpdateError(int errCode, String errMsg) {
        onComplete();
        // For error codes 403 and 411, a ToggleFlags event with visible and enabled set is posted
        // on the default EventBus before the message is shown. Other codes only show the message.
        if (errCode == 403 || errCode == 411) {
            ToggleFlags toggleFlags = new ToggleFlags();
            toggleFlags.visible = true;
            toggleFlags.enabled = true;
            EventBus.getDefault().post(toggleFlags);
        }
        showToast(errMsg);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onResult(String msg) {
        try {
            JSONObject object=new JSONObject(msg);
            // The list is cleared only once the reply parses as JSON. A non-JSON reply keeps the
            // previous list, while a reply missing data or currentTokenTime leaves it empty.
            timeList.clear();
            JSONObject data=object.getJSONObject("data");
            String currentTokenTime=data.getString("currentTokenTime");
            // For example, a currentTokenTime of "30" is shown as "30min".
            tokenTimeText.setText(currentTokenTime+"min");
            JSONArray array=data.getJSONArray("timeList");
            for(int i=0;i<array.length();i++){
                JSONObject entry=array.getJSONObject(i);
                DictItem item=new DictItem();
                item.setDictLabel(entry.getString("dictLabel"));
                item.setDictValue(entry.getString("dictValue"));
                timeList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }
}
