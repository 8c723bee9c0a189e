/*
 * Loads and shows certificate details for the stored project and user, and opens UpdatePinActivity
 * or FgPinActivity from two rows. onCreate runs setContentView, binding, injection, presenter
 * attachment and the query, in that order. The presenter's reply arrives later in onResult, which
 * writes selected JSON fields into the bound views. onDestroy releases both the binding and the
 * presenter's view reference.
 */
package com.vellarex.xyq.ui.mine.cert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.ui.company.FgPinActivity;
import com.vellarex.xyq.ui.company.UpdatePinActivity;

import app.data.repo.LoginPresenter2;
import app.update.view.MessageView;
import app.dialog.SpHelper;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's certificate details. Fields are filled from the queryCertInfo result, which
 * reaches this screen through onResult as a JSON string.
 */
public class CertInfoActivity extends BaseActivity implements MessageView {

    @BindView(R.id.tv_cert_sn)
    public TextView tvCertSn;
    @BindView(R.id.tv_cert_version)
    public TextView tvCertVersion;
    @BindView(R.id.tv_cert_notbefore)
    public TextView tvNotBefore;
    @BindView(R.id.tv_cert_notafter)
    public TextView tvNotAfter;
    @BindView(R.id.tv_cert_algorithm)
    public TextView tvCertAlgorithm;
    @BindView(R.id.tv_cert_issuer_cn)
    public TextView tvIssuerCn;
    @BindView(R.id.tv_cert_issuer_ou)
    public TextView tvIssuerOu;
    @BindView(R.id.tv_cert_issuer_o)
    public TextView tvIssuerO;
    @BindView(R.id.tv_cert_issuer_l)
    public TextView tvIssuerL;
    @BindView(R.id.tv_cert_issuer_st)
    public TextView tvIssuerSt;
    @BindView(R.id.tv_cert_issuer_c)
    public TextView tvIssuerC;
    @BindView(R.id.tv_cert_subject_cn)
    public TextView tvSubjectCn;
    @BindView(R.id.tv_cert_subject_ou)
    public TextView tvSubjectOu;
    @BindView(R.id.tv_cert_subject_o)
    public TextView tvSubjectO;
    @BindView(R.id.tv_cert_subject_l)
    public TextView tvSubjectL;
    @BindView(R.id.tv_cert_subject_st)
    public TextView tvSubjectSt;
    @BindView(R.id.tv_cert_subject_c)
    public TextView tvSubjectC;


    @Inject
    public LoginPresenter2 presenter;
    /**
     * Released in onDestroy before the presenter is detached.
     */
    public Unbinder unbinder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_info);
        // Runs after setContentView so the annotated views exist to be found.
        unbinder = ButterKnife.bind(this);
        // Injection must come before setView, or presenter is still null.
        component.injectCertInfoActivity(this);
        presenter.setView(this);
        // Keyed by the stored project id and user unique id. The response is handled in onResult.
        presenter.queryCertInfo(SpHelper.getProjectId(this),SpHelper.getUserUniqueId(this),this);
        // These two rows get plain listeners here rather than binder-generated ones, so unbind
        // does not detach them.
        findViewById(R.id.rl_cert_modifypin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CertInfoActivity.this, UpdatePinActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.rl_cert_forgetpin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CertInfoActivity.this, FgPinActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFailure() {
    }

    /**
     * Expects an object with a nested "data" object. getString throws JSONException on a missing
     * key, which is caught below, so fields are filled in order up to the first missing one. For
     * example, if endTime were absent, the serial number and begin time would be shown and the
     * rest left unchanged.
     */
    @Override
    public void onResult(String result) {
        JSONObject dataobjson;
        JSONObject rspdata;
        try {

            dataobjson = new JSONObject(result);
            rspdata=dataobjson.getJSONObject("data");
            tvCertSn.setText(rspdata.getString("signCertSn"));
            tvNotBefore.setText(rspdata.getString("beginTime"));
            tvNotAfter.setText(rspdata.getString("endTime"));
            tvSubjectCn.setText(rspdata.getString("certName"));
            // Fixed text, not taken from the response.
            tvCertAlgorithm.setText("SM2");
            // The response's userUniqueId is written into the subject L view.
            tvSubjectL.setText(rspdata.getString("userUniqueId"));

            // Set last, so it is skipped whenever any earlier key is missing.
            tvIssuerCn.setText(rspdata.getString("issuer"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_top_back})
    public void onClick(View view) {
        // The binder routes only the back arrow here, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_top_back:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Pairs with setView in onCreate.
        presenter.detachView();
    }
}
