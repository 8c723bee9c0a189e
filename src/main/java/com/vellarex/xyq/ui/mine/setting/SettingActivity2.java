/*
 * Settings screen like SettingActivity, plus a token time row. Each onResume asks LoginPresenter2
 * for the time list, using the stored project and user ids. The JSON answer arrives in onResult,
 * which shows the current time and refills timeList. Tapping the time row sends timeList to
 * SelectTokenTimeActivity, and coming back from it resumes this screen and queries again. Update
 * checks use a directly created UpdatePresenter, whose replies come to onUpdateInfo and
 * onUpdateError.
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
import com.vellarex.xyq.ui.company.SelectTokenTimeActivity;

import app.data.repo.LoginPresenter2;
import app.data.repo.UpdatePresenter;
import app.dialog.SpHelper;
import app.dialog.UpdateDialog;
import app.inject.company.model.DictItem;
import app.model.ToggleFlags;
import app.model.UpdateInfo;
import app.update.view.MessageView;
import app.update.view.UpdateView;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity2 extends BaseActivity implements MessageView, UpdateView {
    @BindView(R.id.version_name)
    public TextView versionName;
    public Unbinder unbinder;
    @Inject
    public LoginPresenter2 presenter;
    /**
     * Created here rather than injected; only presenter comes from component.
     */
    public UpdatePresenter updatePresenter = new UpdatePresenter();
    public RelativeLayout rootLayout;
    /**
     * Shows currentTokenTime from the last successful onResult. It is found with findViewById, not
     * bound.
     */
    public TextView tokenTimeText;
    /**
     * Filled only by onResult. Until that runs the list is empty, and the picker receives it empty.
     */
    public ArrayList<DictItem> timeList=new ArrayList<>();
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    public boolean serviceBound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        rootLayout = findViewById(R.id.root_layout);
        tokenTimeText = findViewById(R.id.token_time);
        unbinder = ButterKnife.bind(this);
        // Fills presenter, which the next line dereferences.
        component.injectSettingActivity2(this);
        presenter.setView(this);
        updatePresenter.setView(this);


        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName.setText(String.format("V%s", packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the shown time is fetched again after the picker closes.
        presenter.queryTimeList(SpHelper.getProjectId(this), SpHelper.getUserId(this), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
        updatePresenter.detachView();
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
            case R.id.row_time:
                Intent intent = new Intent(this, SelectTokenTimeActivity.class);
                // Sends the list as it is at the moment of the tap; if no answer has arrived yet,
                // it is empty.
                intent.putExtra("data",timeList);
                startActivity(intent);
                break;
            case R.id.row_update:
                showMessage("检查中···");
                updatePresenter.checkUpdate(this);
                break;
            case R.id.call_tel:

                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(String.format("tel:%s", getString(R.string.telephone_number)));
                dialIntent.setData(data);
                startActivity(dialIntent);
                break;
        }
    }


    @Override
    public void onUpdateInfo(int rtnCode, UpdateInfo info) {
        onComplete();
        // As in SettingActivity, rtnCode 365 picks dialog state 3 and any other code picks 2.
        UpdateDialog.getInstance().show(this, rtnCode == 365 ? 3 : 2, info);
    }

    @Override
    public void onUpdateError(int errCode, String errMsg) {
        onComplete();
        // The same ToggleFlags broadcast for 403 and 411; the toast follows for every error.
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
    public void onResult(String result) {
        try {
            JSONObject object=new JSONObject(result);
            // The list is emptied before any field is read. A reply missing data or timeList
            // therefore leaves it empty, and a bad entry leaves only the entries before it.
            timeList.clear();
            JSONObject dataObject=object.getJSONObject("data");
            String currentTokenTime=dataObject.getString("currentTokenTime");
            // A value of 30 is shown as 30min. The text is set before the list is parsed, so it
            // updates even if a later entry fails.
            tokenTimeText.setText(currentTokenTime+"min");
            JSONArray listArray=dataObject.getJSONArray("timeList");
            for (int i=0;i<listArray.length();i++){
                JSONObject itemObject=listArray.getJSONObject(i);
                DictItem dictItem=new DictItem();
                dictItem.setDictLabel(itemObject.getString("dictLabel"));
                dictItem.setDictValue(itemObject.getString("dictValue"));
                timeList.add(dictItem);
            }
        }catch (JSONException e){
            // Parse errors are only logged; no callback or message tells the user.
            e.printStackTrace();
        }
    }
}
