/*
 * Shows a paged list of application records fetched from the server, filtered by a start date, an
 * end date, a status spinner and a keyword box. Each filter change writes a String field and calls
 * loadApplications(true), which sends every filter with page 1 and a page size of 5, then clears
 * applications and refills it from the response rows. loadNextPage sends the stored pageNum, which
 * each accepted response sets one past the page it asked for, and appends the rows. Each outcome,
 * success or failure, is reported through onDataLoaded.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vellarex.xyq.R;
import com.vellarex.xyq.adapter.SqAdapter;
import com.vellarex.xyq.base.BaseRecycleFragment;

import app.inject.company.model.ApplyRecord;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiUrls;
import app.dialog.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SqSFragment extends BaseRecycleFragment {

    /**
     * Cleared and filled in place by loadApplications and handed to SqAdapter in createAdapter;
     * the field is not reassigned in this class.
     */
    public ArrayList<ApplyRecord> applications = new ArrayList<>();

    public SqAdapter sqAdapter;

    /**
     * Passed unchanged to the SqAdapter constructor in createAdapter.
     */
    public String adapterMode = "1";

    /**
     * Set once in onActivityCreated to today's date; year, month (0-based, as Calendar gives it)
     * and day are the initial selection of both date pickers and are not changed by a pick.
     */
    public Calendar calendar;
    public int year;
    public int month;
    public int day;

    public LinearLayout startDateLayout;
    public LinearLayout endDateLayout;
    public TextView startDateView;
    public TextView endDateView;
    public Spinner statusSpinner;
    public EditText keywordEdit;

    /**
     * Page that loadNextPage asks for; after an accepted response it holds the requested page plus
     * one.
     */
    public int pageNum = 1;
    /**
     * Filter values sent with every request; an unset filter goes out as an empty string rather
     * than leaving its key out.
     */
    public String keyword = "",applyTimeStart = "", applyTimeEnd ="", statuses = "";

    /**
     * One shared fragment: every call after the first returns the same object until it is
     * destroyed.
     */
    public static SqSFragment instance;
    public static Fragment getInstance() {
        if (instance == null) {instance = new SqSFragment();}
        return instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 获取当前日期的默认显示
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView is filled first so the findViewById calls below have a tree to search; the view
        // returned is whatever super.onCreateView gives back.
        rootView = inflater.inflate(getLayoutId(), container, false);

        startDateView= rootView.findViewById(R.id.tv_start_date);
        endDateView = rootView.findViewById(R.id.tv_end_date);
        statusSpinner = rootView.findViewById(R.id.spinner);

        startDateLayout = rootView.findViewById(R.id.left_layout);
        endDateLayout = rootView.findViewById(R.id.right_layout);

        keywordEdit = rootView.findViewById(R.id.keyword);

        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including each typed character, triggers a first-page reload with the
                // box's full current text; unlike the date and status paths it does not show the
                // refresh indicator.
                keyword = keywordEdit.getText().toString();
                loadApplications(true);
            }
        });

        /** 监听开始时间 **/
        startDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerDialog.OnDateSetListener listener =new DatePickerDialog.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        startDateView.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                        // The start bound is midnight of the picked day, built from the same
                        // unpadded date text as the label.
                        applyTimeStart = year+"-"+(month+1)+"-"+dayOfMonth + "  00:00:00";

                        // Posting to the refresh layout runs the indicator and the reload after
                        // this callback returns, from the UI thread's queue.
                        refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(true);
                                loadApplications(true);
                            }
                        });
                    }
                };

                // Opens on the date taken in onActivityCreated, not on a previously picked start
                // date.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, listener, year, month, day);
                dialog.show();
            }
        });

        /** 监听结束时间 **/
        endDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerDialog.OnDateSetListener listener =new DatePickerDialog.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Formatted like the start date; start and end are set independently, so
                        // an end before the start is still sent.
                        endDateView.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                        // The last second of the picked day, so that day's records are included.
                        applyTimeEnd = year+"-"+(month+1)+"-"+dayOfMonth + " 23:59:59";

                        refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(true);
                                loadApplications(true);
                            }
                        });
                    }
                };

                DatePickerDialog dialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, listener, year, month, day);
                dialog.show();
            }
        });

        /** 监听状态 **/
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 4 map to fixed status codes and position 5 sends an empty
                // statuses value; any other position keeps the previous value. The mapping is by
                // index only, so reordering the spinner's entries changes which code is sent.
                if (position == 5) {
                    statuses = "";
                } else if (position == 0) {
                    statuses = "A01";
                } else if (position == 1) {
                    statuses = "B02";
                } else if (position == 2) {
                    statuses = "B01";
                } else if (position == 3) {
                    statuses = "A02";
                } else if (position == 4) {
                    statuses = "A99";
                }
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                        loadApplications(true);
                    }
                });

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void refreshData() {
        // reset already requests page 1; setting pageNum too means a later loadNextPage asks for
        // page 1 again if this load ends in an error that leaves pageNum alone.
        pageNum = 1;
        loadApplications(true);
    }

    @Override
    public void loadNextPage() {
        // Asks for pageNum, which the last accepted load set past its own page; rows are appended
        // to the list rather than replacing it.
        loadApplications(false);
    }

    @Override
    public SqAdapter createAdapter() {
        // The adapter is kept in sqAdapter as well as returned.
        sqAdapter = new SqAdapter(getActivity(), applications, adapterMode);

        sqAdapter.setSuccessListener(new SqAdapter.SuccessListener() {
            @Override
            public void onSuccess() {
                // After a withdraw or cancel succeeds in the adapter, reload from the first page.
                pageNum = 1;
                loadApplications(true);
            }
        });

        return sqAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Date filters and their labels are emptied on every resume, so the next request goes out
        // without date bounds.
        applyTimeStart = "";
        applyTimeEnd = "";
        // Labels are reset to match the emptied bounds; no reload starts here, so rows already
        // shown may still reflect the previous dates until the next load.
        startDateView.setText("请选择");
        endDateView.setText("请选择");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared field only if it still points to this object, so destroying some other
        // instance does not drop the current one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * reset true asks for page 1 and replaces the list on success; false asks for pageNum and
     * appends. All eight keys are sent on every call.
     */
    public void loadApplications(boolean reset) {
        int page = reset? 1 : pageNum;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("applyTimeStart", applyTimeStart);
        params.put("applyTimeEnd", applyTimeEnd);
        params.put("authEmployeeId", "");
        params.put("authType", "");
        params.put("pageSize", "5");
        params.put("pageNum", page + "");
        params.put("statuses", statuses);
        params.put("keyword", keyword);

        ApiClient.getInstance().request(params, ApiUrls.getApplyListUrl(getActivity()), new ApiCallback() {
            @Override
            public void onNetworkDisabled() {
                System.out.print("123456");
                // Same outcome as a network error: the load ends as an error and both the list and
                // pageNum are left unchanged.
                onDataLoaded(true, false);
            }

            @Override
            public void onNetworkError() {
                // A network error ends the load as an error with no next page and leaves the
                // list as it is.
                onDataLoaded(true, false);
            }

            @Override
            public void onResponse(String responseMessage) {
                try {
                    JSONObject responseObject;
                    responseObject = new JSONObject(responseMessage);

                    // getInt and getString throw JSONException if code or msg is missing, which
                    // lands in the catch below.
                    int code = responseObject.getInt("code");
                    String msg = responseObject.getString("msg");
                    // 200, 403 and 411 all go on to parse the rows; any other code shows the
                    // server's msg as a short toast and ends the load as an error without touching
                    // the list or pageNum.
                    if (code != 200 && code != 403  && code != 411) {
                        ToastUtils.showToastWithDuration(getContext(), msg, Toast.LENGTH_SHORT);
                        onDataLoaded(true,false);
                    } else {
                        // pageNum moves on before parsing, so page 1 stores 2. A JSONException
                        // below may leave the list cleared; the catch puts pageNum back and ends
                        // the load as a failure.
                        pageNum = page + 1;
                        // Clearing happens only after the server's code is accepted, so a rejected
                        // first-page reload keeps the old rows on screen.
                        if (reset) {
                            applications.clear();
                        }
                        JSONObject data = responseObject.getJSONObject("data");
                        // total is kept as a string and parsed only at the end, for the has-more
                        // check.
                        String total = data.getString("total");
                        JSONArray jsonArray = data.getJSONArray("rows"); //得到数组

                        // Every key is required: a record missing one, or with a non-integer id,
                        // throws JSONException, and rows added before it stay in the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject record = jsonArray.getJSONObject(i); //得到第i个对象

                            ApplyRecord application = new ApplyRecord();
                            application.setAuthUserName(record.getString("authUserName"));
                            application.setApplyTime(record.getString("applyTime"));

                            application.setAuthTime(record.getString("authTime"));
                            application.setStatus(record.getString("status"));
                            application.setStatusName(record.getString("statusName"));
                            application.setUpdateTime(record.getString("updateTime"));

                            application.setId(record.getInt("id"));
                            application.setApplyUserCode(record.getString("applyUserCode"));
                            application.setAuthUserCode(record.getString("authUserCode"));
                            application.setStartTime(record.getString("startTime"));
                            application.setEndTime(record.getString("endTime"));

                            applications.add(application);

                        }

                        // More pages exist while fewer records are held than total: 10 held of 12
                        // gives true, 12 of 12 gives false. hasError is always passed as false here.
                        onDataLoaded(false, applications.size() < Integer.valueOf(total));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Puts back the page that was asked for, so a later loadNextPage requests that
                    // same page again.
                    pageNum = page;
                    onDataLoaded(true, false);
                }
            }
        });
    }

    /**
     * Layout inflated in onCreateView; it must contain every id looked up there.
     */
    public int getLayoutId() {
        return R.layout.sqs_list;
    }

}
