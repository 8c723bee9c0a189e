/*
 * The list of DictItems arrives as a Serializable extra and backs TokenTimeAdapter directly, and
 * this screen never reloads it. After a pick, presenter.setTokenTime receives the typed text along
 * with the stored project and user ids. A reply that parses as JSON closes the screen, and
 * SelectTimeActivity then reloads on resume. onFailure only redraws the list.
 */
package com.vellarex.xyq.ui.company;

import android.content.Context;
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
import app.dialog.SpHelper;
import app.inject.company.TextInputDialog;
import app.common.core.inject.company.adapter.TokenTimeAdapter;
import app.inject.company.model.DictItem;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the token times passed in as "data". Picking one asks for text input and calls
 * setTokenTime with that entry's value.
 */
public class SelectTokenTimeActivity extends BaseActivity implements MessageView {

    public Context context;
    public Unbinder unbinder;
    @Inject
    public LoginPresenter2 presenter;

    public ArrayList<DictItem> tokenTimes;
    public BaseAdapter adapter;

    public EditText searchInput;
    public ListView listView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_token_time);
        context = this;
        unbinder = ButterKnife.bind(this);
        // Injection must come before setView, because presenter stays null until the component
        // fills it.
        component.injectSelectTokenTimeActivity(this);
        presenter.setView(this);
        searchInput = findViewById(R.id.signinput);
        listView = findViewById(R.id.person_list);
        // This is the list SelectTimeActivity put under "data", and the cast holds only for that
        // sender.
        tokenTimes=(ArrayList<DictItem>) getIntent().getSerializableExtra("data");
        adapter = new TokenTimeAdapter(context, tokenTimes);
        listView.setAdapter(adapter);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                TextInputDialog dialog = new TextInputDialog(SelectTokenTimeActivity.this);
                dialog.setListener(new TextInputDialog.OnInputListener() {
                    @Override
                    public void onInput(String data) {
                        dialog.dismiss();
                        // The item position is taken from the enclosing click; the typed text is
                        // passed through unchanged.
                        presenter.setTokenTime(SpHelper.getProjectId(context), tokenTimes.get(position).getDictValue(), SpHelper.getUserId(context), data,context);
                    }
                });
                dialog.show();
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

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onFailure() {
        // This screen loads no list of its own, so a failure only redraws the existing entries.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            // Any reply that parses as JSON closes the screen, whatever its contents. A non-JSON
            // reply leaves it open so another entry can be picked.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
