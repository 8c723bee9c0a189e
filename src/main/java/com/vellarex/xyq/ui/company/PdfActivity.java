/*
 * Lists the two entries built by loadSeals in a ListView through SealAdapter. Tapping a row
 * returns result code 7 with that entry's "sealId" and "sname" and finishes the screen.
 */
package com.vellarex.xyq.ui.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.vellarex.xyq.R;

import app.inject.company.model.SealItem;
import app.common.core.inject.company.adapter.SealAdapter;

import java.util.ArrayList;
import java.util.List;

public class PdfActivity extends AppCompatActivity {

    public List<SealItem> seals;
    public Context context;
    public ListView sealListView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        context = this;

        sealListView = findViewById(R.id.seal_list);

        getIntent().getStringExtra("seals");

        // Must run before the adapter is built, because the adapter receives the seals list.
        loadSeals();

        SealAdapter adapter = new SealAdapter(context, seals);
        sealListView.setAdapter(adapter);
        sealListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long i) {
                // position indexes seals directly; this holds because the adapter was built from
                // this same list.
                String sealId = seals.get(position).getSealId();
                String sname = seals.get(position).getSealName();

                Intent resultIntent = new Intent();
                resultIntent.putExtra("sealId", sealId);
                resultIntent.putExtra("sname", sname);
                setResult(7, resultIntent);
                finish();
            }
        });
    }


    public void loadSeals() {

        // Assigns a new list, so an adapter built earlier would keep showing the old one.
        seals = new ArrayList<SealItem>();
        seals.clear();

        SealItem sealItem1 = new SealItem();
        sealItem1.setSealId("1");
        sealItem1.setSealName("test01.pdf");
        SealItem sealItem2 = new SealItem();
        sealItem2.setSealId("2");
        sealItem2.setSealName("test02.pdf");
        seals.add(sealItem1);
        seals.add(sealItem2);

    }




}
