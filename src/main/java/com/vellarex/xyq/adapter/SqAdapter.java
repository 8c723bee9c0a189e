package com.vellarex.xyq.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseHolder;
import com.vellarex.xyq.ui.company.QxDetailActivity;

import app.inject.company.SimpleConfirmDialog;
import app.inject.company.model.ApplyRecord;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiUrls;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's own application records. Each row opens its details, and depending on status it
 * offers withdraw or cancel.
 */
public class SqAdapter extends RecyclerView.Adapter<SqAdapter.ProductPlanListHolder> {
    public Context context;
    public View inflatedView;
    public List<ApplyRecord> dataList;
    public String adapterType = "1";

    public SuccessListener successListener;
    public String url = "";

    public SqAdapter(Context context, List<ApplyRecord> dataList, String adapterType) {
        this.adapterType = adapterType;
        this.context = context;
        this.dataList = dataList;
    }

    public class ProductPlanListHolder extends BaseHolder {
        public TextView userNameView,
                statusView,
                recordView,
                applyTimeView,
                timeView,
                timeLabelView,
                actionButton,
                userCodeView;
        public LinearLayout detailLayout, timeLayout, actionLayout;

        public ProductPlanListHolder(View v) {
            super(v);
            userNameView = v.findViewById(R.id.applyUserName);
            statusView = v.findViewById(R.id.statusName);
            recordView = v.findViewById(R.id.tv_record);
            applyTimeView = v.findViewById(R.id.applyTime);
            timeView = v.findViewById(R.id.tv_time);
            timeLabelView = v.findViewById(R.id.tv_timeLabel);
            actionButton = v.findViewById(R.id.button_action);
            userCodeView = v.findViewById(R.id.applyUserCode);
            detailLayout = v.findViewById(R.id.line_item);
            timeLayout = v.findViewById(R.id.layout_time);
            actionLayout = v.findViewById(R.id.layout_action);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ProductPlanListHolder holder, int position) {
        final ApplyRecord record = dataList.get(position);
        if (record == null) {

            return;
        }
        holder.userNameView.setText(record.getAuthUserName());//名称
        holder.statusView.setText(record.getStatusName());//名称
        // The status code picks the action: "B02" shows 撤回, "A01" shows 取消, and anything else
        // hides the action layout. getStatus() must not return null here.
        if (record.getStatus().equals("B02")) {
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.actionButton.setText("撤回");
        } else if (record.getStatus().equals("A01")) {
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.actionButton.setText("取消");
        } else {
            holder.actionLayout.setVisibility(View.GONE);
        }
        holder.userCodeView.setText(record.getAuthUserCode());//编号
        holder.applyTimeView.setText(record.getApplyTime());//申请时间

        // Compared with the literal text "null", so a missing time arrives as that string. The
        // update time takes precedence over the auth time. When both are "null" the time row is
        // hidden.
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
                // The component is set explicitly, so the type only travels as data. "1" marks
                // this list; SqFAdapter sends "2".
                intent.setType("1");
                intent.setClass(context, QxDetailActivity.class);
                context.startActivity(intent);
            }
        });
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleConfirmDialog dialog = new SimpleConfirmDialog(context);
                TextView titleView = dialog.findViewById(R.id.tv_title);
                dialog.setCanceledOnTouchOutside(true);
                // The URL follows the status name, not the code. Only "已授权" selects repeal, and
                // every other name, A01 rows included, selects cancel.
                if (record.getStatusName().equals("已授权")) {
                    titleView.setText("是否撤回？");
                    // url is an adapter field read when the user confirms. The value in place at
                    // that moment is the one sent.
                    url = ApiUrls.getRepealApplyUrl(context);
                } else {
                    titleView.setText("是否取消？");
                    url = ApiUrls.getCancelApplyUrl(context);
                }
                dialog.setListener(new SimpleConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String nothing) {
                        dialog.dismiss();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("recordId", "" + record.getId());

                        ApiClient.getInstance().request(map, url, new ApiCallback() {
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
                                    // 403 and 411 are handled like 200 and all notify
                                    // successListener. It must be set through
                                    // setSuccessListener before a response arrives. Other codes
                                    // are ignored.
                                    if (code == 200 || code == 403 || code == 411) {
                                        successListener.onSuccess();

                                    }
                                } catch (JSONException e) {
                                    // A body without an integer "code" or a "msg" ends here and is
                                    // only printed.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNetworkError() {
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public ProductPlanListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sq_item, parent, false);
        return new ProductPlanListHolder(inflatedView);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface SuccessListener {
        void onSuccess();
    }

    /**
     * Sets the SuccessListener that is notified after a withdraw or cancel succeeds.
     */
    public void setSuccessListener(SuccessListener listener) {
        this.successListener = listener;
    }
}
