package com.vellarex.xyq.adapter;

import android.content.Context;
import android.graphics.Color;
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

import app.inject.company.model.DictItem;

import java.util.List;

/**
 * Lists DictItem rows as label, value and a 1-based row number.
 */
public class CKAdapter extends RecyclerView.Adapter<CKAdapter.ProductPlanListHolder> {
    public Context context;
    public View inflatedView;
    public List<DictItem> dataList;
    public String adapterType = "1";

    public CKAdapter.AddClickListener addClickListener;
    public CKAdapter(Context context, List<DictItem> dataList, String adapterType) {
        this.adapterType = adapterType;
        this.context = context;
        this.dataList = dataList;
    }

    public class ProductPlanListHolder extends BaseHolder {
        public TextView labelView,valueView,indexView;
        public LinearLayout colorBar;
        public ProductPlanListHolder(View v) {
            super(v);
            labelView = v.findViewById(R.id.item_dict_name);
            valueView = v.findViewById(R.id.item_dict_code);
            indexView= v.findViewById(R.id.item_dict_no);
            // This id comes from the constraintlayout library's R, so list_dict_item must contain
            // a view with that library id.
            colorBar=v.findViewById(androidx.constraintlayout.widget.R.id.layout);

        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final CKAdapter.ProductPlanListHolder holder, int position) {
        final DictItem bean = dataList.get(position);
        // A null entry binds nothing.
        if (bean == null) {
            return;
        }
        // The ""+ turns a null label into the text "null" instead of passing null to setText.
        holder.labelView.setText(""+bean.getDictLabel());
        // The concatenation matters: setText(int) would read the number as a string resource id.
        // Position 0 shows "1".
        holder.indexView.setText(""+(position + 1));
        holder.valueView.setText(bean.getDictValue());

        if (position + 1 == 0) {
            holder.colorBar.setBackgroundColor(Color.parseColor("#DF3F33"));
        }
    }

    @Override
    public CKAdapter.ProductPlanListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dict_item, parent, false);
        return new CKAdapter.ProductPlanListHolder(inflatedView);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface  AddClickListener {
        void onRemove(int position);

        void addYyzz(String id, String image, String image2);

        void addHwzxzs(String id, String position, String image, String image2);

        void fade(String userName, String phone, String userUniqueId, String id);
    }

    public void setOnAddClickListener( CKAdapter.AddClickListener listener) {
        this.addClickListener = listener;
    }
}
