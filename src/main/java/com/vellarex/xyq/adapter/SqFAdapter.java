package com.vellarex.xyq.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseHolder;
import com.vellarex.xyq.ui.company.QxDetailActivity;

import app.inject.company.AuthDurationDialog;
import app.inject.company.SimpleConfirmDialog;
import app.inject.company.model.ApplyRecord;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiUrls;
import app.dialog.SpHelper;
import app.dialog.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists records awaiting the user's authorization. A01 rows offer approve, reject and a selection
 * checkbox. B02 rows offer revoke.
 */
public class SqFAdapter extends RecyclerView.Adapter<SqFAdapter.ProductPlanListHolder> {
    public Context context;
    public View inflatedView;
    public List<ApplyRecord> items;
    public String adapterType = "1";

    public AuthListener authListener;
    /**
     * params and url are shared by every row and dialog. Each handler fills them before showing
     * its dialog, and submitAuth sends whatever they hold when the user confirms. Keys put by an
     * earlier handler stay in the map, except that a confirmed revoke replaces it.
     */
    public HashMap<String, String> params = new HashMap<>();
    public String url = "";

    public SqFAdapter(Context context, List<ApplyRecord> items, String adapterType) {
        this.adapterType = adapterType;
        this.context = context;
        this.items = items;
    }

    public class ProductPlanListHolder extends BaseHolder {
        public TextView
                userNameView,
                statusView,
                recordView,
                applyTimeView,
                timeView,
                timeLabelView,
                actionButton,
                rejectButton,
                userCodeView;
        public LinearLayout detailLayout, timeLayout, actionLayout;
        public CheckBox checkBox;

        public ProductPlanListHolder(View v) {
            super(v);

            userNameView = v.findViewById(R.id.applyUserName);
            statusView = v.findViewById(R.id.statusName);
            recordView = v.findViewById(R.id.tv_record);
            applyTimeView = v.findViewById(R.id.applyTime);
            timeView = v.findViewById(R.id.tv_time);
            timeLabelView = v.findViewById(R.id.tv_timeLabel);
            actionButton = v.findViewById(R.id.button_action);
            rejectButton = v.findViewById(R.id.tv_shouquan);
            userCodeView = v.findViewById(R.id.applyUserCode);
            checkBox = v.findViewById(androidx.appcompat.R.id.checkbox);
            detailLayout = v.findViewById(R.id.line_item);
            timeLayout = v.findViewById(R.id.layout_time);
            actionLayout = v.findViewById(R.id.layout_action);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ProductPlanListHolder holder, int position) {
        final ApplyRecord record = items.get(position);
        if (record == null) {

            return;
        }
        // The model's isXuanzhong flag is what a rebind shows. onItemChecked has to update it, or
        // a recycled row shows a stale state. The previous bind's listener is removed first, so
        // setting this row's state does not report it for the row the holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(items.get(position).isXuanzhong());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is fixed at bind time. authListener must be set before the user taps.
                authListener.onItemChecked(position, isChecked);
            }
        });
        holder.userNameView.setText(record.getApplyUserName());//申请用户
        holder.statusView.setText(record.getStatusName());//名称
        // B02 shows only the revoke action and hides reject and the checkbox. A01 shows approve,
        // reject and the checkbox. Other statuses hide the checkbox and the whole action layout.
        if (record.getStatus().equals("B02")) {
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.actionButton.setText("撤回");
            holder.rejectButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        } else if (record.getStatus().equals("A01")) {
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.actionButton.setText("授权");
            holder.rejectButton.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);

        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.GONE);

        }
        holder.userCodeView.setText(record.getApplyUserCode());//编号
        holder.applyTimeView.setText(record.getApplyTime());//申请时间

        // Same rule as in SqAdapter: the literal text "null" means absent, and the update time
        // wins over the auth time.
        if (!record.getUpdateTime().equals("null")) {
            holder.timeLabelView.setText("更新时间");
            holder.timeView.setText(record.getUpdateTime());
            holder.timeLayout.setVisibility(View.VISIBLE);
        } else {
            if (!record.getAuthTime().equals("null")) {
                holder.timeLabelView.setText("授权时间");
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeView.setText(record.getAuthTime());//授权时间
            } else {
                holder.timeLayout.setVisibility(View.GONE);
            }
        }

        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("productPlan", record);
                intent.setType("2");
                intent.setClass(context, QxDetailActivity.class);
                context.startActivity(intent);
            }
        });

        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reject sends the same fields as approval, with empty start and end times.
                params.put("recordId", "" + record.getId());//拒绝
                params.put("endTime", "");//授权结束时间
                params.put("startTime", "");//授权开始时间
                params.put("projectId", SpHelper.getProjectId(context));
                params.put("transactionId", record.getTransactionId());
                params.put("userUniqueId", SpHelper.getUserUniqueId(context));

                url = ApiUrls.getApplyAuthSetResultPinUrl(context);

                final AuthDurationDialog authDialog = new AuthDurationDialog(context);
                TextView titleView = authDialog.findViewById(R.id.tv_auth_title);
                TextView totalTimeView = authDialog.findViewById(R.id.tv_total_time);
                // The duration field is hidden because a rejection carries no total time.
                totalTimeView.setVisibility(View.GONE);
                titleView.setText("是否拒绝？");
                authDialog.setCanceledOnTouchOutside(true);
                authDialog.setListener(new AuthDurationDialog.OnAuthSubmitListener() {
                    @Override
                    public void onSubmit(String pin, String totalTime, String authRemark) {
                        authDialog.dismiss();
                        params.put("pin", pin);
                        params.put("totalTime", "");//授权时间
                        params.put("authRemark", authRemark);
                        // A blank totalTime together with authResult "0" marks a rejection.
                        params.put("authResult", "0");//授权结果 0拒绝
                        submitAuth();
                    }
                });
                authDialog.show();
            }
        });
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A01 makes this button approve. Any other visible status here is B02, which
                // revokes.
                if (record.getStatus().equals("A01")) {
                    params.put("recordId", "" + record.getId());//授权按钮
                    params.put("endTime", "");//授权结束时间
                    params.put("startTime", "");//授权开始时间
                    params.put("projectId", SpHelper.getProjectId(context));//projectId
                    params.put("transactionId", record.getTransactionId());//transactionId
                    params.put("userUniqueId", SpHelper.getUserUniqueId(context));//userUniqueId
                    url = ApiUrls.getApplyAuthSetResultPinUrl(context);
                    final AuthDurationDialog authDialog = new AuthDurationDialog(context);
                    TextView titleView = authDialog.findViewById(R.id.tv_auth_title);
                    titleView.setText("是否同意？");
                    authDialog.setCanceledOnTouchOutside(true);
                    authDialog.setListener(new AuthDurationDialog.OnAuthSubmitListener() {
                        @Override
                        public void onSubmit(String pin, String totalTime, String authRemark) {
                            authDialog.dismiss();
                            params.put("pin", pin);
                            // Approval sends the duration entered in the dialog, with authResult
                            // "1".
                            params.put("totalTime", totalTime);//授权时间
                            params.put("authRemark", authRemark);
                            params.put("authResult", "1");//授权结果 1同意
                            submitAuth();
                        }
                    });

                    authDialog.show();
                } else {
                    // Revoke sends only recordId: on confirm params becomes a map holding just
                    // that key, without the keys an earlier handler put there.
                    url = ApiUrls.getRepealAuthUrl(context);
                    params.put("recordId", "" + record.getId());//撤销
                    final SimpleConfirmDialog dialog = new SimpleConfirmDialog(context);
                    TextView titleView = dialog.findViewById(R.id.tv_title);
                    titleView.setText("是否撤销？");
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setListener(new SimpleConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(String nothing) {
                            dialog.dismiss();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("recordId", "" + record.getId());
                            params = map;
                            submitAuth();
                        }
                    });
                    dialog.show();
                }
            }
        });

    }

    /**
     * Posts params to url. Codes 200, 403 and 411 show the server msg and call onSuccess. Other
     * codes only show msg. A body without an integer "code" or a "msg" is only printed.
     */
    public void submitAuth() {
        ApiClient.getInstance().request(params, url, new ApiCallback() {
            @Override
            public void onNetworkDisabled() {
                System.out.print("123456");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("msg");
                    if (code == 200 || code == 403 || code == 411) {
                        ToastUtils.showToastWithDuration(context, message, Toast.LENGTH_SHORT);
                        authListener.onSuccess();
                    } else {
                        ToastUtils.showToastWithDuration(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    @Override
    public ProductPlanListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sqf_item, parent, false);
        return new ProductPlanListHolder(inflatedView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface AuthListener {

        public void onItemChecked(int position, boolean isChecked);

        void onSuccess();
    }

    /**
     * Sets the AuthListener used for checkbox changes and after a successful submit.
     */
    public void setAuthListener(AuthListener listener) {
        this.authListener = listener;
    }
}
