/*
 * A profile screen showing the user's name, phone and project, all read from SpHelper preferences
 * rather than fetched. The phone row opens RevisePhoneActivity with plain startActivity, so its
 * RESULT_OK is never read here. The fields are refreshed in onResume instead.
 */
package com.vellarex.xyq.ui.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

import app.data.repo.HomePresenter;
import app.dialog.SpHelper;

import javax.inject.Inject;

/**
 * Shows the stored name, phone and project. The phone row opens RevisePhoneActivity.
 */
public class UserInfoActivity extends BaseActivity {

    @Inject
    public HomePresenter presenter;

    public TextView tvName;
    public TextView tvPhone;
    public TextView tvProject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        component.injectUserInfoActivity(this);
        // The presenter is attached here and detached in onDestroy; the shown methods make no
        // other presenter calls.
        presenter.setView(this);

        tvName = findViewById(R.id.tv_user_name);
        tvPhone = findViewById(R.id.tv_user_phone);
        tvProject = findViewById(R.id.tv_project_name);
        findViewById(R.id.iv_top_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.row_phone).setOnClickListener(
                v -> startActivity(new Intent(this, RevisePhoneActivity.class)));
    }

    /**
     * Read again on each resume, so a phone changed in RevisePhoneActivity shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Values are rewritten on every resume, not only on the first one after onCreate.
        tvName.setText(SpHelper.getUserName(this));
        tvPhone.setText(SpHelper.getUserPhone(this));
        tvProject.setText(SpHelper.getProjectName(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
