/*
 * Shows a paged list of sign log records fetched from the server, filtered by a start date, an end
 * date and a success-or-failure choice. Pull-to-refresh, the two date pickers and the spinner all
 * call requestList with refresh set, which asks for page 1 and replaces items. loadNextPage asks
 * for pageNum and appends. The filter values, pageNum and items are fields shared by the view
 * callbacks and the network callback. getInstance hands out one static instance, and onDestroy
 * releases it.
 */
package com.vellarex.xyq.ui.company;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vellarex.xyq.R;
import com.vellarex.xyq.adapter.CKAdapter;
import com.vellarex.xyq.base.BaseRecycleFragment;

import app.inject.company.model.DictItem;
import app.dialog.SpHelper;
import app.dialog.ToastUtils;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiUrls;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuKuFragment extends BaseRecycleFragment {

  /**
   * Set by getInstance; onDestroy clears it only while it still points at the fragment being
   * destroyed.
   */
  public static RuKuFragment instance;

  public ArrayList<DictItem> items = new ArrayList<>();

  public CKAdapter ckAdapter;

  public Spinner resultSpinner;

  /**
   * Passed to CKAdapter when the adapter is created; nothing here changes it.
   */
  public String adapterMode = "1";

  /**
   * Next page number to fetch. After each accepted response it is set to the requested page plus
   * one.
   */
  public int pageNum = 1;

  public TextView startDateText;

  public TextView endDateText;

  public TextView recordCountText;

  public LinearLayout startDateLayout;

  public LinearLayout endDateLayout;

  /**
   * Empty until a date is picked and sent empty in that case; onResume empties both again.
   */
  public String startTime = "";

  public String endTime = "";

  /**
   * Sent as resultFlag: "1" for the success choice, "0" otherwise.
   */
  public String resultFlag = "1";


  /**
   * Today's date, taken once in onActivityCreated. Both pickers open on it, with the month
   * zero-based as Calendar gives it.
   */
  public int year;
  public int month;
  public int day;
  public Calendar calendar;


  /**
   * Created on first call and reused until it is destroyed.
   */
  public static Fragment getInstance() {
    if (instance == null) {
      instance = new RuKuFragment();
    }
    return instance;
  }

  @Override
  public void refreshData() {
    // requestList clears items only once the response is accepted, so a failed refresh keeps the
    // old rows.
    pageNum = 1;
    requestList(true);
  }

  @Override
  public void loadNextPage() {
    // Fetches pageNum without clearing; after page 2 succeeds, pageNum is 3 for the next call.
    requestList(false);
  }

  @Override
  public CKAdapter createAdapter() {
    ckAdapter = new CKAdapter(getActivity(), items, adapterMode);

    // All four adapter callbacks are empty, so those list actions do nothing on this screen.
    ckAdapter.setOnAddClickListener(new CKAdapter.AddClickListener() {
      @Override
      public void onRemove(int position) {

      }

      @Override
      public void addYyzz(String id, String image, String image2) {

      }

      @Override
      public void addHwzxzs(String id, String position, String image, String image2) {

      }

      @Override
      public void fade(String userName, String phone, String userUniqueId, String id) {

      }
    });
    return ckAdapter;
  }

  public int getLayoutId() {
    return R.layout.fragment_ruku;
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    // Views are found in rootView here; the value returned is whatever the base onCreateView gives
    // back at the end.
    rootView = inflater.inflate(getLayoutId(), container, false);

    startDateText = rootView.findViewById(R.id.startDate);

    endDateText = rootView.findViewById(R.id.endDate);

    recordCountText = rootView.findViewById(R.id.recordCount);

    resultSpinner = rootView.findViewById(R.id.result);

    startDateLayout = rootView.findViewById(R.id.start_date);

    endDateLayout = rootView.findViewById(R.id.end_date);

    startDateLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        DatePickerDialog.OnDateSetListener dl = new DatePickerDialog.OnDateSetListener() {

          @Override
          public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {

            // DatePicker months are zero-based, hence the +1. No padding is added, so month index
            // 2 and day 5 show as "-3-5".
            startDateText.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);

            // The start filter begins at midnight of the chosen day, while the end filter stops at
            // 23:59:59, so both chosen days are included whole.
            startTime = mYear + "-" + (mMonth + 1) + "-" + mDay + "  00:00:00";


            // Posted, so the refresh indicator and the request run from the UI thread's queue
            // after the dialog callback returns.
            refreshLayout.post(new Runnable() {
              @Override
              public void run() {
                refreshLayout.setRefreshing(true);
                requestList(true);
              }
            });

          }

        };

        DatePickerDialog dpd = new DatePickerDialog(RuKuFragment.this.getActivity(),
                DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, dl, year, month, day);

        dpd.show();
      }
    });

    endDateLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        DatePickerDialog.OnDateSetListener dl = new DatePickerDialog.OnDateSetListener() {

          @Override
          public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {

            endDateText.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);

            endTime = mYear + "-" + (mMonth + 1) + "-" + mDay + " 23:59:59";


            refreshLayout.post(new Runnable() {

              @Override
              public void run() {
                refreshLayout.setRefreshing(true);
                requestList(true);
              }
            });

          }

        };

        DatePickerDialog dpd = new DatePickerDialog(RuKuFragment.this.getActivity(),
                DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, dl, year, month, day);

        dpd.show();
      }
    });


    // Position 0 maps to "1" and any other position to "0"; requestList then sets the flag again
    // from the selected item's text.
    resultSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view,
                                 int position, long id) {

        if (position == 0) {

          resultFlag = "1";

        } else {

          resultFlag = "0";

        }


        refreshLayout.post(new Runnable() {

          @Override
          public void run() {
            refreshLayout.setRefreshing(true);
            requestList(true);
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
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    //获取日历实例
    calendar = Calendar.getInstance();

    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH);
    day = calendar.get(Calendar.DAY_OF_MONTH);

  }


  public void requestList(final boolean refresh) {

    // The flag follows the spinner's current text: "成功" gives "1", anything else "0", whatever
    // value the field held before.
    if (resultSpinner.getSelectedItem().toString().equals("成功")) {

      resultFlag = "1";
    } else  {

      resultFlag = "0";
    }


    // A refresh always starts at page 1; otherwise the stored pageNum is used, with 15 records per
    // page.
    final int start = refresh ? 1 : pageNum;


    Map<String, String> map = new HashMap<>();

    // Project and user ids are read from SpHelper on every request, so they reflect whatever is
    // stored at that moment.
    map.put("projectId", SpHelper.getProjectId(getActivity()));


    map.put("userUniqueId", SpHelper.getUserUniqueId(getActivity()));


    map.put("startTime", startTime);

    map.put("endTime", endTime);

    map.put("resultFlag", resultFlag);


    map.put("pageSize", "15");

    map.put("pageNum", start + "");


    ApiClient.getInstance()
      .request(map, ApiUrls.getSignLogUrl(getActivity()), new ApiCallback() {

        // Network failures end the load as a failure and leave pageNum and items unchanged.
        @Override
        public void onNetworkError() {

          onDataLoaded(true, false);

        }

        @Override
        public void onNetworkDisabled() {

          System.out.print("123456");
          onDataLoaded(true, false);

        }

        @Override
        public void onResponse(String result) {


          try {

            JSONObject json = new JSONObject(result);

            // code is read as an int and compared as text; 200, 403 and 411 are all handled as a
            // normal page.
            String code = json.getInt("code") + "";
            String msg = json.getString("msg");

            if (code.equals("200") ||code.equals("403") || code.equals("411")) {

              // Only accepted responses advance paging: reading page 3 makes page 4 the next
              // request.
              pageNum = start + 1;


              if (refresh) {
                items.clear();
              }


              JSONObject data = json.getJSONObject("data");

              String recordCount = data.getString("recordCount");


              JSONArray recordList = data.getJSONArray("recordList");


              // The count label shows the server's recordCount, not the number of rows loaded.
              recordCountText.setText(recordCount + "次");


              for (int i = 0; i < recordList.length(); i++) {

                JSONObject item = recordList.getJSONObject(i);


                // Each record becomes a DictItem, with operateTime as its label and result as its
                // value.
                DictItem logItem = new DictItem();

                logItem.setDictLabel(item.getString("operateTime"));


                logItem.setDictValue(item.getString("result"));


                items.add(logItem);

              }


              System.out.print("1234567890");


              // More pages exist while fewer items are loaded than recordCount; 30 of 42 gives
              // true. Other codes show msg and end the load as a failure, as JSON errors do.
              onDataLoaded(false, items.size() < Integer.valueOf(recordCount));

            } else {
              ToastUtils.showToastWithDuration(getContext(), msg, Toast.LENGTH_SHORT);
              onDataLoaded(true, false);
            }


          } catch (JSONException e) {
            e.printStackTrace();
            // pageNum may already have been advanced above before the data failed to parse.
            // Restoring it to the requested page makes the next loadNextPage ask for that page
            // again.
            pageNum = start;
            onDataLoaded(true, false);
          }
        }
      });

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {

    super.onResume();

    // Date filters reset each time the fragment resumes, and the date labels with them.
    startTime = "";

    endTime = "";

    // No request is sent here, so the current rows stay until the next refresh, which then goes
    // out with empty dates.
    startDateText.setText("请选择");

    endDateText.setText("请选择");

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (instance == this) {
      instance = null;
    }
  }

}
