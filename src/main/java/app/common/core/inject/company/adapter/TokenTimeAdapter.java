/*
 * Shows each DictItem as one simple_list_item_1 text row that holds its dictLabel. The dictValue
 * is not displayed but stays on the item, where getItem can reach it for the same position.
 */
package app.common.core.inject.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.inject.company.model.DictItem;

import java.util.List;

/**
 * One text row per token time, showing its label.
 */
public class TokenTimeAdapter extends ArrayAdapter<DictItem> {

    public TokenTimeAdapter(Context context, List<DictItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base ArrayAdapter inflates or recycles the row and fills it with the item's
        // toString(), and that text is then overwritten by the label.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getDictLabel());
        return view;
    }
}
