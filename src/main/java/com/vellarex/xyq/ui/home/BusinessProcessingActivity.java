package com.vellarex.xyq.ui.home;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellarex.xyq.base.BaseActivity;

public class BusinessProcessingActivity extends BaseActivity {

    public boolean showSignPanel;
    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492893);
        unbinder = ButterKnife.bind(this);
        showSignPanel = getIntent().getBooleanExtra("showSignPanel", false);
    }

    /**
     * Both ids are routed here, but only the back id triggers an action; clicks on the second id
     * do nothing.
     */
    @OnClick({2131296607, 2131296993})
    public void onBtnClick(View view){
        // back button
        if (view.getId() == 2131296607){
            onBackPressed();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the click listeners bound in onCreate; the binding throws if unbind runs twice.
        unbinder.unbind();
    }
}
