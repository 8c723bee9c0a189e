package app.common.core.inject.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.inject.company.model.SealItem;

import java.util.List;

/**
 * One text row per SealItem: the project name, or the seal name for a seal entry.
 */
public class SealAdapter extends BaseAdapter {

    public final Context context;

    public final List<SealItem> items;

    public SealAdapter(Context context, List<SealItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        SealItem item = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(item.getProjectName() != null ? item.getProjectName() : item.getSealName());
        return convertView;
    }

}
