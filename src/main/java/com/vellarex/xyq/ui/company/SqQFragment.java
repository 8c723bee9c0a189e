/*
 * A fragment that shows a paged list of apply records fetched from the server, lets the user
 * filter them by date range, status and keyword, and approves selected records in one batch. Every
 * filter change writes one of the filter fields and then calls loadList(true), which sends the
 * filters as request parameters, parses the returned rows into items and reports the outcome
 * through onDataLoaded. The adapter shares the same items list, and each record carries its own
 * selection flag, which the row checkboxes, the select-all box and the approve button all read or
 * write. The approve button fills approveParams and approveUrl and opens a dialog, and only the
 * dialog's submit calls submitApproval, which then reloads the list.
 */
package com.vellarex.xyq.ui.company;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vellarex.xyq.R;
import com.vellarex.xyq.adapter.SqFAdapter;
import com.vellarex.xyq.base.BaseRecycleFragment;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiUrls;
import app.inject.company.AuthDurationDialog;
import app.inject.company.model.ApplyRecord;
import app.dialog.SpHelper;
import app.dialog.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class drives pull-to-refresh and paging through refreshData and loadNextPage, gets its
 * list adapter from createAdapter and exposes refreshLayout and rootView, which this class uses.
 */
public class SqQFragment extends BaseRecycleFragment {

    public LinearLayout startDateLayout, endDateLayout, batchActionLayout;
    public CheckBox selectAllCheckBox;
    public TextView startDateText, endDateText, selectedCountText, approveButton;
    public Spinner statusSpinner;
    public EditText searchEdit;
    /**
     * Mirrors the select-all box and is written by its change listener; the click listener reads
     * it after the tap has already toggled the box.
     */
    public boolean allSelected;
    /**
     * Holds the one shared fragment handed out by getInstance; onDestroy clears it only while it
     * still points at the fragment being destroyed.
     */
    public static SqQFragment instance;
    public Calendar calendar;
    /**
     * Today's date, read once in onActivityCreated and used as the opening date of both pickers;
     * month is zero-based, as Calendar.MONTH is.
     */
    public int year, month, day;

    /**
     * The adapter is built over this same list, so records added or cleared here appear in the
     * list once the adapter is notified.
     */
    public ArrayList<ApplyRecord> items = new ArrayList<>();
    public SqFAdapter adapter;

    public String adapterMode = "1";
    /**
     * Next page to request; a successful load sets it to the loaded page plus one, and a parse
     * failure puts it back to the page that failed.
     */
    public int pageNum = 1;
    public String approveUrl = "";
    /**
     * Filled in two stages: the approve click puts projectId, transactionId, userUniqueId and
     * empty start and end times, and the dialog submit adds pin, totalTime, authRemark and
     * authResult "1".
     */
    public HashMap<String, String> approveParams = new HashMap<>();
    public String keyword = "";
    /**
     * An empty string sends no bound; the start picker writes a start-of-day time and the end
     * picker an end-of-day time.
     */
    public String authStartTime = "";
    public String authEndTime = "";
    /**
     * Sent as the "statuses" parameter; "A01" is also the only value for which the batch approve
     * bar is shown.
     */
    public String status = "";

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /**
     * Returns the same fragment once it has been created, until it is destroyed.
     */
    public static Fragment getInstance() {
        if (instance == null)
            instance = new SqQFragment();
        return instance;
    }
    @Override
    public SqFAdapter createAdapter() {
        // The adapterMode value is handed to the adapter when it is created; changing the field
        // later does not affect an adapter that already exists.
        adapter = new SqFAdapter(getActivity(), items, adapterMode);
        adapter.setAuthListener(new SqFAdapter.AuthListener() {

            @Override
            public void onSuccess() {
                // Runs after a record has been authorized through the adapter, so the list reloads
                // from page one.
                pageNum = 1;
                loadList(true);
            }

            @Override
            public void onItemChecked(int position, boolean isChecked) {
                items.get(position).setXuanzhong(isChecked);
                // Recounts every record instead of adjusting a running total, so the count stays
                // correct however the flags were set before.
                int num = 0;
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).isXuanzhong()) {
                        ++num;
                    } else {
                        // Any unchecked row clears the select-all box, and that fires its change
                        // listener, which rewrites the count text; the setText after the loop runs
                        // last, so the real count is what stays on screen.
                        selectAllCheckBox.setChecked(false);
                    }
                }
                // For example, with five rows of which three are checked, the box ends unchecked
                // and the text shows 3.
                selectedCountText.setText("已选" + num + "条");
            }
        });
        return adapter;
    }


    public void submitApproval() {
        // approveUrl holds the URL set by the approve button, passed where loadList passes its list
        // URL. approveParams is shared and reused, so each submit sends whatever the last click
        // and dialog put into it.
        ApiClient.getInstance().request(approveParams, approveUrl,
                new ApiCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // The same three codes count as success here as in loadList: the
                            // server's message is shown and the list reloads from page one; any
                            // other code only shows the message.
                            if (code == 200 || code == 403 || code == 411) {
                                ToastUtils.showToastWithDuration(getContext(), msg, Toast.LENGTH_SHORT);
                                loadList(true);
                            } else {
                                ToastUtils.showToastWithDuration(getContext(), msg, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only printed, so the user sees no
                            // message and the list is not reloaded.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetworkError() {
                    }

                    @Override
                    public void onNetworkDisabled() {
                        System.out.print("123456");
                    }
                });
    }


    public void loadList(boolean refresh) {
        // A refresh always asks for page one and ignores pageNum; for example, with pageNum at 3,
        // loadList(false) requests page 3 and a successful reply sets pageNum to 4.
        int currentPage = refresh ? 1 : pageNum;

        HashMap<String, String> params = new HashMap<>();
        // Filters with no value are sent as empty strings, not left out; pageSize is fixed at 5
        // rows.
        params.put("authTimeStart", authStartTime);
        params.put("authTimeEnd", authEndTime);
        params.put("applyEmployeeId", "");
        params.put("authType", "");
        params.put("pageSize", "5");
        params.put("pageNum", "" + currentPage);
        params.put("statuses", status);
        params.put("keyword", keyword);

        ApiClient.getInstance().request(params, ApiUrls.getAuthListUrl(getActivity()), new ApiCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    if (code == 200 || code == 403 || code == 411) {
                        pageNum = currentPage + 1;
                        if (refresh) {
                            // Only a refresh clears the old rows, so a next-page load appends its
                            // rows after the ones already shown.
                            items.clear();
                        }
                        //解析json的数据
                        JSONObject dataJo = jsonObject.getJSONObject("data");
                        String total = dataJo.getString("total");
                        JSONArray rows = dataJo.getJSONArray("rows");
                        // Visibility follows only the rows in this reply, so a later page that
                        // comes back empty hides the bar even while earlier rows stay in the list.
                        if (rows.length() == 0 || !status.equals("A01")) {
                            batchActionLayout.setVisibility(View.GONE);
                        } else {
                            batchActionLayout.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject jo = rows.getJSONObject(i);
                            ApplyRecord record = new ApplyRecord();
                            record.setAuthUserName(jo.getString("authUserName"));
                            record.setApplyUserName(jo.getString("applyUserName"));
                            record.setApplyTime(jo.getString("applyTime"));
                            record.setAuthTime(jo.getString("authTime"));
                            record.setStatus(jo.getString("status"));
                            record.setId(jo.getInt("id"));
                            record.setStatusName(jo.getString("statusName"));
                            record.setTransactionId(jo.getString("transactionId"));
                            record.setUpdateTime(jo.getString("updateTime"));
                            record.setApplyUserCode(jo.getString("applyUserCode"));
                            record.setAuthUserCode(jo.getString("authUserCode"));
                            record.setStartTime(jo.getString("startTime"));
                            record.setEndTime(jo.getString("endTime"));

                            items.add(record);
                        }
                        // More pages are reported while fewer records are held than the server
                        // total; with total 12 and five rows per page, pages one and two leave 5
                        // and 10 rows, and page three reaches 12, which ends paging.
                        onDataLoaded(false, items.size() < Integer.valueOf(total));
                    } else {
                        ToastUtils.showToastWithDuration(getContext(), msg, Toast.LENGTH_SHORT);
                        // An unsuccessful code, a network error, a disabled network and a parse
                        // failure all end with this same onDataLoaded(true, false) call.
                        onDataLoaded(true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Undoes the pageNum step if the failure came after it, so the next
                    // loadNextPage asks for the same page again.
                    pageNum = currentPage;
                    onDataLoaded(true, false);
                }
            }

            @Override
            public void onNetworkError() {
                onDataLoaded(true, false);
            }

            @Override
            public void onNetworkDisabled() {
                System.out.print("123456");
                onDataLoaded(true, false);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The date is taken once, so the pickers keep opening at this date even after the user has
        // chosen another.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);

        startDateText = rootView.findViewById(R.id.startDateText);
        endDateText = rootView.findViewById(R.id.endDateText);
        statusSpinner = rootView.findViewById(R.id.status);
        startDateLayout = rootView.findViewById(R.id.startDateLayout);
        endDateLayout = rootView.findViewById(R.id.endDateLayout);
        selectedCountText = rootView.findViewById(R.id.selectedCountText);
        approveButton = rootView.findViewById(R.id.approveButton);
        batchActionLayout = rootView.findViewById(R.id.batchActionLayout);
        searchEdit = rootView.findViewById(R.id.searchEdit);
        selectAllCheckBox = rootView.findViewById(R.id.selectAll);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit to the text starts a new first-page request with the whole current
                // text as the keyword.
                keyword = searchEdit.getText().toString();
                loadList(true);
            }
        });
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a comma-separated list of the selected records' transaction ids; for
                // example, ids a and b give "a,b," and the trailing comma is cut off below to
                // leave "a,b".
                StringBuffer tran_ids = new StringBuffer();
                approveParams.put("endTime", "");
                approveParams.put("startTime", "");
                approveParams.put("projectId", SpHelper.getProjectId(getContext()));
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isXuanzhong()) {
                        tran_ids.append(items.get(i).getTransactionId());
                        tran_ids.append(",");
                    }
                }
                // With nothing selected, a message is shown and the method returns before it
                // stores an id, a URL or opens a dialog.
                if (tran_ids.toString().equals("")) {
                    ToastUtils.showToastWithDuration(getContext(), "请选择待授权", Toast.LENGTH_SHORT);
                    return;
                }
                String tranId = tran_ids.toString()
                        .substring(0, tran_ids.toString().length() - 1);
                approveParams.put("transactionId", tranId);

                approveParams.put("userUniqueId", SpHelper.getUserUniqueId(getContext()));

                // Stored in a field because submitApproval reads the URL from the field only when
                // the dialog is submitted.
                approveUrl = ApiUrls.getApplyAuthSetResultPinUrl(getContext());
                AuthDurationDialog dialog = new AuthDurationDialog(getContext());
                TextView messageTv = dialog.findViewById(R.id.message);
                messageTv.setText("是否同意？");
                dialog.setCanceledOnTouchOutside(true);
                dialog.setListener(new AuthDurationDialog.OnAuthSubmitListener() {
                    @Override
                    public void onSubmit(String pin, String totalTime, String authRemark) {
                        // The dialog's pin, duration and remark are added to the params left by
                        // this click, and authResult is always "1" here.
                        dialog.dismiss();

                        approveParams.put("pin", pin);
                        approveParams.put("totalTime", totalTime);
                        approveParams.put("authRemark", authRemark);
                        approveParams.put("authResult", "1");

                        submitApproval();
                    }
                });
                dialog.show();
            }
        });

        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                allSelected = isChecked;
                // Checking marks every record, but unchecking leaves the flags unchanged; the
                // click listener below clears them.
                if (isChecked) {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setXuanzhong(true);
                        adapter.notifyDataSetChanged();
                    }
                }
                // The text shows the full row count whether the box was checked or unchecked, and
                // the click listener then sets it to zero when the box ends up unchecked.
                selectedCountText.setText("已选" + items.size() + "条");
            }
        });
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows and the count are cleared only when the tap left the box unchecked.
                if (!allSelected) {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setXuanzhong(false);
                        adapter.notifyDataSetChanged();
                    }
                    selectedCountText.setText("已选" + "0" + "条");
                }
            }
        });

        startDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so month index 2 is shown as 3; day
                        // and month are not zero-padded.
                        startDateText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                        authStartTime = year + "-" + (month + 1) + "-" + dayOfMonth + "  00:00:00";
                        // Posting to refreshLayout runs the spinner and the reload on a later pass
                        // of the UI thread instead of inside the dialog callback.
                        refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(true);
                                loadList(true);
                            }
                        });
                    }
                };
                // Each tap builds a new dialog, and it always opens at the date taken in
                // onActivityCreated.
                DatePickerDialog dp = new DatePickerDialog(getActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, onDateSetListener, year, month, day);
                dp.show();
            }
        });
        endDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        endDateText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                        // The end date is stored as the last second of that day, so records from
                        // the whole chosen day are included.
                        authEndTime = year + "-" + (month + 1) + "-" + dayOfMonth + " 23:59:59";
                        refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(true);
                                loadList(true);
                            }
                        });
                    }
                };
                DatePickerDialog dp = new DatePickerDialog(getActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, onDateSetListener, year, month, day);
                dp.show();
            }
        });

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions 0 to 4 map to fixed status codes and position 5 to an empty status,
                // which sends no status filter; any other position keeps the previous value.
                if (position == 5) {
                    status = "";
                } else if (position == 0) {
                    status = "A01";
                } else if (position == 1) {
                    status = "B02";
                } else if (position == 2) {
                    status = "B01";
                } else if (position == 3) {
                    status = "B03";
                } else if (position == 4) {
                    status = "B99";
                }
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                        loadList(true);
                    }
                });
                // The bar is set from the status right away, before the posted reload runs, and
                // loadList sets it again once the rows arrive.
                if (status.equals("A01")) {
                    batchActionLayout.setVisibility(View.VISIBLE);
                } else {
                    batchActionLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        return super.onOptionsItemSelected(mi);
    }

    public int getLayoutId() {
            return R.layout.auth_apply_record_list_layout;
    }

        @Override
        public void onResume(){
            super.onResume();
            // Both date filters and their labels are cleared on every resume, and the select-all
            // box is unchecked.
            authStartTime = "";
            authEndTime = "";
            startDateText.setText("请选择");
            endDateText.setText("请选择");
            // If the box was checked, this fires its change listener, which sets allSelected to
            // false and rewrites the count text; the row flags themselves are not cleared here.
            selectAllCheckBox.setChecked(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps a newer shared fragment from being dropped when an older one is
        // destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    // 刷新
    @Override
    public void refreshData() {
        // 更新中...
        pageNum = 1;
        // Also resets pageNum here, although loadList(true) already asks for page one whatever
        // pageNum holds.
        loadList(true);
    }

    /**
     * Requests the page stored in pageNum without clearing items, so the new rows are appended to
     * the list.
     */
    @Override
    public void loadNextPage() {
        // 加载中...
        loadList(false);
    }
}
