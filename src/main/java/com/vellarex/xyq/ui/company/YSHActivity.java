/*
 * Hosts one of three fragments in R.id.content, picked by the type string of the launching intent.
 * Type "0" shows RuKuFragment under the layout's own title, type "1" sets the title "我的申请" with
 * SqSFragment, and any other type sets "我的授权" with SqQFragment. HomeFragment launches it with
 * types "0", "1" and "2", so "2" takes the last branch.
 */
package com.vellarex.xyq.ui.company;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

public class YSHActivity extends BaseActivity {

    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ysh);
        titleView = findViewById(R.id.tvTitle);
        // back button
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Exactly one branch adds and commits a fragment, so the container always gets one. A
        // recreated screen (turned, say) has its fragment back from the fragment manager already.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The launching intent must carry a type, since getType() is compared directly with
        // equals.
        if (getIntent().getType().equals("0")){
            if (savedInstanceState == null) transaction.add(R.id.content, RuKuFragment.getInstance()).commit();
        }else if (getIntent().getType().equals("1")){
            titleView.setText("我的申请");
            if (savedInstanceState == null) transaction.add(R.id.content, SqSFragment.getInstance()).commit();
        }else{
            titleView.setText("我的授权");
            if (savedInstanceState == null) transaction.add(R.id.content, SqQFragment.getInstance()).commit();
        }
    }

    @Override
    public void onDestroy() {
        // Nothing extra to release: the views are found with findViewById, not bound.
        super.onDestroy();
    }
}
