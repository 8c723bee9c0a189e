/*
 * Shows the business processing layout, binds its click handlers through ButterKnife and reads the
 * boolean extra showSignPanel, which is false when absent. Only the back button acts; a click on
 * business_handle reaches onBtnClick but matches no branch.
 */
package com.vellarex.xyq.ui.home;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

public class BusinessProcessingActivity extends BaseActivity {

    public boolean showSignPanel;
    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_processing);
        unbinder = ButterKnife.bind(this);
        showSignPanel = getIntent().getBooleanExtra("showSignPanel", false);
    }

    @OnClick({R.id.btnBack, R.id.business_handle})
    public void onBtnClick(View view){
        // back button
        if (view.getId() == R.id.btnBack){
            onBackPressed();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreate; unbinder is set there, so it is non-null here.
        unbinder.unbind();
    }
}
