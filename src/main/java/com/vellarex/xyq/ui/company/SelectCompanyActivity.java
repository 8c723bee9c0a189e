/*
 * Lets the user pick a project from a list that the presenter fills by name search, then opens
 * SerchPersonActivity for the chosen project. An empty query is sent once at start, and the whole
 * text of the search field is sent again after every edit. Replies come back through the
 * MessageView callbacks. onResult clears the shared projects list and refills it from the reply's
 * data array, while onFailure only clears it, and the adapter is told after each change.
 */
package com.vellarex.xyq.ui.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

import app.data.repo.LoginPresenter2;
import app.update.view.MessageView;
import app.common.core.inject.company.adapter.SealAdapter;
import app.inject.company.model.SealItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCompanyActivity extends BaseActivity implements MessageView {

    /**
     * Set to this activity and used for the adapter and for the Intent that opens the next screen.
     */
    public Context context;
    /**
     * Holds the ButterKnife binding, which is released in onDestroy.
     */
    public Unbinder unbinder;
    @Inject
    public LoginPresenter2 presenter;

    public List<SealItem> projects;
    public BaseAdapter adapter;

    public EditText searchInput;

    public ListView projectList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_company);
        context=this;
        unbinder = ButterKnife.bind(this);
        // Injection must come before setView, because presenter stays null until the component
        // fills it.
        component.injectSelectCompanyActivity(this);
        presenter.setView(this);
        searchInput = findViewById(R.id.signinput);
        projectList=findViewById(R.id.person_list);
        // onResult refills this same list in place rather than replacing it, so the adapter built
        // from it stays current.
        projects = new ArrayList<>();
        adapter = new SealAdapter(context, projects);

        // The empty name loads the list before the user types, and the rows arrive later through
        // onResult.
        presenter.queryProjectByName("",this);

        projectList.setAdapter(adapter);
        projectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent=new Intent();
                intent.setClass(context, SerchPersonActivity.class);
                // position indexes projects directly, so the list must match what the adapter
                // shows.
                intent.putExtra("projectId",projects.get(position).getProjectId());
                intent.putExtra("projectName",projects.get(position).getProjectName());
                startActivity(intent);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit sends a new query with the full current text, so several replies can
                // come back, and each one clears and refills the list.
                presenter.queryProjectByName(searchInput.getText().toString(),SelectCompanyActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
    }

    /**
     * A failure brings no data, so the list is only emptied.
     */
    @Override
    public void onFailure() {
        projects.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(String msg) {
        // Clearing first means a reply that fails to parse leaves an empty list rather than the
        // previous results.
        projects.clear();
        adapter.notifyDataSetChanged();
        JSONObject object= null;
        try {
            object = new JSONObject(msg);
            // A missing data array stops parsing at once. An entry without projectId or
            // projectName stops the loop, and the entries added before it stay in the list.
            JSONArray array=object.getJSONArray("data");
            for(int i=0;i<array.length();i++){
                JSONObject jsonObject=array.getJSONObject(i);
                SealItem item=new SealItem();
                item.setProjectId(jsonObject.getString("projectId"));
                item.setProjectName(jsonObject.getString("projectName"));
                projects.add(item);
                // Notifying inside the loop redraws after each entry: three entries give three
                // redraws plus the one after the clear.
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
