/*
 * Displays one apply or authorization record passed in as a serializable extra named
 * "productPlan". The intent's type string decides whose name and code head the screen. Status and
 * apply time are always filled. Update, auth, start and end times each have their own row, which
 * appears only when its value is not the text "null". Back navigation is wired in onCreate and
 * also through the annotated onClick, which QxDetailActivity_ViewBinding calls.
 */
package com.vellarex.xyq.ui.company;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

import app.inject.company.model.ApplyRecord;

public class QxDetailActivity extends BaseActivity {

    public Window window;

    public ApplyRecord record;

    public TextView titleText;
    public TextView employeeCodeText;
    public TextView requestTypeText;
    public TextView statusText;
    public TextView applyTimeText;
    public TextView authTimeText;
    public TextView startTimeText;
    public TextView updateTimeText;
    public TextView endTimeText;

    public LinearLayout authTimeLayout;
    public LinearLayout startTimeLayout;
    public LinearLayout endTimeLayout;
    public LinearLayout updateTimeLayout;


    /**
     * Target of the binding's debounced listener; the id check matters because the binding passes
     * in the clicked view.
     */
    @OnClick(R.id.back_btn)
    public void onClick(View v) {

        //back
        if(v.getId() == R.id.back_btn) {

            onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_qx_detail);


        window = getWindow();

        titleText = findViewById(R.id.check_result_title);
        employeeCodeText = findViewById(R.id.check_result_subtitle1);
        requestTypeText = findViewById(R.id.request_type);
        statusText = findViewById(R.id.request_status);
        applyTimeText = findViewById(R.id.apply_time);
        authTimeText = findViewById(R.id.auth_time);
        updateTimeText = findViewById(R.id.update_time);
        startTimeText = findViewById(R.id.time_start);
        endTimeText = findViewById(R.id.time_end);

        authTimeLayout = findViewById(R.id.auth_time_l);
        startTimeLayout = findViewById(R.id.time_start_l);
        endTimeLayout = findViewById(R.id.time_end_l);
        updateTimeLayout = findViewById(R.id.update_time_l);



        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });


        // The cast requires the extra to be an ApplyRecord; every field shown below is read from
        // it.
        record = (ApplyRecord) getIntent().getSerializableExtra("productPlan");

        // The intent's type field serves as a mode flag. "1" means the viewer applied, so the
        // authorizer's name and code are shown. Any other value shows the applicant instead.
        if (getIntent().getType().equals("1")) {

            titleText.setText("授权人：" + record.getAuthUserName());
            employeeCodeText.setText("工号：" + record.getAuthUserCode());
            requestTypeText.setText("我的申请详情");

        } else {

            titleText.setText("申请人：" + record.getApplyUserName());
            employeeCodeText.setText("工号：" + record.getApplyUserCode());
            requestTypeText.setText("我的授权详情");

        }

        statusText.setText(record.getStatusName());

        applyTimeText.setText(record.getApplyTime());

        // Each of the four optional rows is filled and shown unless its getter returns the text
        // "null", in which case the whole row layout is hidden. An empty string still shows an
        // empty row.
        if (!record.getUpdateTime().equals("null")) {

            updateTimeText.setText(record.getUpdateTime());

            updateTimeLayout.setVisibility(View.VISIBLE);

        } else {

            updateTimeLayout.setVisibility(View.GONE);
        }

        if (!record.getAuthTime().equals("null")) {

            authTimeText.setText(record.getAuthTime());

            authTimeLayout.setVisibility(View.VISIBLE);

        } else {

            authTimeLayout.setVisibility(View.GONE);
        }


        if (!record.getStartTime().equals("null")) {

            startTimeText.setText(record.getStartTime());

            startTimeLayout.setVisibility(View.VISIBLE);

        } else {

            startTimeLayout.setVisibility(View.GONE);
        }

        if (!record.getEndTime().equals("null")) {

            endTimeText.setText(record.getEndTime());

            endTimeLayout.setVisibility(View.VISIBLE);

        } else {

            endTimeLayout.setVisibility(View.GONE);
        }



    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

}
