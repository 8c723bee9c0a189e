/*
 * Runs the main screen, where three tab fragments share one container and the bottom-bar icons and
 * labels follow whichever tab is visible. onCreate binds views, injects presenters and fragments,
 * reuses fragments already held under their tags or adds new ones, and shows the home tab. It then
 * either logs out or shows an update dialog, depending on the launch intent's extras. Each
 * onResume asks the login presenter for the sign image, and onResult stores the reply on the
 * launch intent as "signImg". handleAutoLogout is reached from the autoLogout extra or from an
 * EventBus ToggleFlags event whose visible flag is set.
 */
package com.vellarex.xyq.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellarex.xyq.App;
import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.ui.home.HomeFragment;
import com.vellarex.xyq.ui.launch.LaunchActivity;
import com.vellarex.xyq.ui.mine.MineFragment;
import com.vellarex.xyq.ui.mine.user.ShouQFragment;

import app.data.repo.HomePresenter;
import app.data.repo.LoginPresenter2;
import app.update.view.BaseView;
import app.update.view.MessageView;
import app.dialog.SpHelper;
import app.dialog.UpdateDialog;
import app.model.ToggleFlags;
import app.model.UpdateInfo;
import app.inject.company.model.DictItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements BaseView, MessageView {

    @BindView(R.id.iv_home)
    public ImageView ivHome;

    @BindView(R.id.tv_home)
    public TextView tvHome;

    @BindView(R.id.iv_mine)
    public ImageView ivMine;

    @BindView(R.id.tv_mine)
    public TextView tvMine;

    @BindView(R.id.tv_scan)
    public TextView tvScan;

    @BindView(R.id.iv_scan)
    public ImageView ivScan;

    @Inject
    public HomeFragment homeFragment;
    @Inject
    public MineFragment mineFragment;
    @Inject
    public ShouQFragment shouQFragment;

    public Unbinder unbinder;
    @Inject
    public LoginPresenter2 mainPresenter;

    @Inject
    public HomePresenter homePresenter;

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * Fragment tags by index: 0 is home, 1 is shouQFragment (scan tab), 2 is mine. After the
     * activity is recreated, the fragment manager still holds the fragments under these tags, so
     * onCreate looks them up rather than adding duplicates.
     */
    public List<String> tabTags = Arrays.asList("homeFragment", "shouQFragment", "mineFragment");
    /**
     * Milliseconds since the epoch of the press that last showed the toast. With 0, the first
     * press always takes the toast branch, because the current time minus 0 is far more than 3000.
     */
    public long lastBackPressTime = 0;//退出时间记录
    /**
     * "1" makes onResult read the sign image. Any other value makes it read the time list.
     */
    public String requestType = "1";
    public String signImage = "";

    /**
     * Filled by onResult in its non-"1" branch and cleared before each fill, so it holds only
     * items from the latest parsed response.
     */
    public ArrayList<DictItem> timeItems = new ArrayList();

    @Override
    public void onFailure() {
        // Clears the extra so anything that reads "signImg" sees "" rather than an image from an
        // earlier request.
        getIntent().putExtra("signImg", "");
    }

    @Override
    public void onResult(String resultMsg) {
        // Expects {"data":{"imageData":...}}. A missing key throws JSONException, which is caught
        // and printed, and signImage and the extra then keep their earlier values.
        if (requestType.equals("1")) {
            try {
                JSONObject jsonObject = new JSONObject(resultMsg);
                JSONObject data = jsonObject.getJSONObject("data");
                signImage = data.getString("imageData");
                // The image is stored on this activity's own launch intent. onFailure overwrites
                // it with "".
                getIntent().putExtra("signImg", signImage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(resultMsg);
                // The list is cleared only once the body parses. If "data" is missing it stays
                // empty, and if a later entry fails it keeps the entries added before that one.
                timeItems.clear();
                JSONObject data = jsonObject.getJSONObject("data");
                // currentTokenTime must be present: if it is missing, the exception skips the
                // whole time list.
                String currentTime = data.getString("currentTokenTime");
                JSONArray timeList = data.getJSONArray("timeList");
                for (int i = 0; i < timeList.length(); i++) {
                    JSONObject item = timeList.getJSONObject(i);
                    DictItem dictItem = new DictItem();
                    dictItem.setDictLabel(item.getString("dictLabel"));
                    dictItem.setDictValue(item.getString("dictValue"));
                    timeItems.add(dictItem);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onBackPressed() {
//判断时间间隔
        long currentTimeMillis = System.currentTimeMillis();
        // Example: presses at 10000 and 12500 ms differ by 2500, which is no more than 3000, so
        // the second press closes everything. Presses at 10000 and 14000 differ by 4000, so the
        // second one only restarts the window and shows the toast again.
        if (currentTimeMillis - lastBackPressTime > 3000) {
            lastBackPressTime = currentTimeMillis;
            showToast("再按一次退出");
        } else {
            // super.onBackPressed is never called, so the default back handling does not run on
            // this screen.
            App.getInstance().finishAll();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the views exist. Injection must come before
        // setView and the fragment setup, because the presenters and fragments are injected
        // fields.
        unbinder = ButterKnife.bind(this);
        component.injectMainActivity(this);
        homePresenter.setView(this);
        mainPresenter.setView(this);
        // Undone in onDestroy; this is what lets onLogin receive ToggleFlags events.
        EventBus.getDefault().register(this); //订阅登录事件

        List<String> permissionList = new ArrayList();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> warnList = new ArrayList();
        warnList.add("写入文件");
        warnList.add("摄像头");
        // Marks a normal launch with "0"; handleAutoLogout writes "1" before it returns to
        // LaunchActivity.
        SpHelper.setLaunchFlag(MainActivity.this, "0");

        // Defaults when extras are absent: updateFlag 1 means no dialog, autoLogout is false, and
        // updateInfo is null.
        int updateFlag = getIntent().getIntExtra("updateFlag", 1);
        boolean autoLogout = getIntent().getBooleanExtra("autoLogout", false);
        UpdateInfo updateInfo = (UpdateInfo) getIntent().getSerializableExtra("updateInfo");
        //---------------处理Fragment--------------------------
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // On first creation none of the tags are found, so all three injected fragments are added
        // to the same container in one transaction.
        if (fragmentManager.findFragmentByTag(tabTags.get(0)) != null) {
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(tabTags.get(0));
        } else {
            fragmentTransaction.add(R.id.cusFragment, homeFragment, tabTags.get(0));
        }
        if (fragmentManager.findFragmentByTag(tabTags.get(1)) != null) {
            shouQFragment = (ShouQFragment) fragmentManager.findFragmentByTag(tabTags.get(1));
        } else {
            fragmentTransaction.add(R.id.cusFragment, shouQFragment, tabTags.get(1));
        }
        if (fragmentManager.findFragmentByTag(tabTags.get(2)) != null) {
            mineFragment = (MineFragment) fragmentManager.findFragmentByTag(tabTags.get(2));
        } else {
            fragmentTransaction.add(R.id.cusFragment, mineFragment, tabTags.get(2));
        }

        // resetTabs hides all three fragments and greys every tab, then home alone is shown and
        // highlighted, so exactly one tab is visible. resetTabs uses the fragmentTransaction
        // field, so that field must already hold the open transaction.
        resetTabs();
        fragmentTransaction.show(homeFragment);
        ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_home));
        tvHome.setTextColor(getResources().getColor(R.color.black3));
        fragmentTransaction.commit();

        //---检查更新及强制下线----------------------------------------
        if (autoLogout) {
            handleAutoLogout();
        } else if (updateFlag != 1) {
            UpdateDialog.getInstance().show(MainActivity.this, updateFlag, updateInfo);
        }

    }

    /**
     * Stores launch flag "1", calls App's finishAll, then opens LaunchActivity with the project id
     * and name read from SpHelper.
     */
    public final void handleAutoLogout() {
        SpHelper.setLaunchFlag(this, "1");
        App.getInstance().finishAll();
        Intent intent = new Intent(this, LaunchActivity.class);
        intent.putExtra("projectId", SpHelper.getProjectId(this));
        intent.putExtra("projectName", SpHelper.getProjectName(this));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the sign image again every time the screen returns to the foreground. The reply
        // arrives in onResult or onFailure.
        mainPresenter.querySignImage(SpHelper.getProjectId(this), SpHelper.getUserId(this), this);
    }

    /**
     * Only queues hide operations on the current transaction and never commits, so the caller must
     * show a tab and commit. The icon and colour changes take effect at once.
     */
    public final void resetTabs() {
        fragmentTransaction.hide(homeFragment);
        ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_unhome));
        tvHome.setTextColor(getResources().getColor(R.color.background_gay));
        fragmentTransaction.hide(shouQFragment);
        ivScan.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_unqrcode));
        tvScan.setTextColor(getResources().getColor(R.color.background_gay));
        fragmentTransaction.hide(mineFragment);
        ivMine.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_unuser));
        tvMine.setTextColor(getResources().getColor(R.color.background_gay));
    }

    @OnClick({R.id.home, R.id.scan, R.id.mine})
    public void onTabClick(View view) {
        // A fresh transaction is needed on every click, because the one committed earlier cannot
        // be reused.
        fragmentTransaction = fragmentManager.beginTransaction();
        resetTabs();
        switch (view.getId()) {
            case R.id.home:
                fragmentTransaction.show(homeFragment);
                ivHome.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_home));
                tvHome.setTextColor(getResources().getColor(R.color.black3));
                break;

            case R.id.scan:
                fragmentTransaction.show(shouQFragment);
                ivScan.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_qrcode));
                tvScan.setTextColor(getResources().getColor(R.color.black3));
                break;

            case R.id.mine:
                fragmentTransaction.show(mineFragment);
                ivMine.setImageDrawable(getResources().getDrawable(R.mipmap.bottom_user));
                tvMine.setTextColor(getResources().getColor(R.color.black3));
                break;

            default:
                break;
        }
        fragmentTransaction.commit();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called once per instance; a second unbind on the binding throws IllegalStateException.
        unbinder.unbind();
        homePresenter.detachView();
        mainPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }


    //-------后台通知登出-----------------------------------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(ToggleFlags value) {
        // Events with visible false are ignored. ThreadMode.MAIN delivers them on the main thread,
        // so handleAutoLogout can start an activity directly.
        if (value.visible) {
            handleAutoLogout();
        }
    }

}
