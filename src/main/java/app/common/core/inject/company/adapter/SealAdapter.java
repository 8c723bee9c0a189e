/*
 * Adapts a list of SealItem rows into single-line text rows built on the platform's
 * simple_list_item_1 layout, so a project list and a seal list can share one adapter. getView
 * reuses the TextView that the base class inflates or recycles and only replaces its text.
 */
package app.common.core.inject.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.inject.company.model.SealItem;

import java.util.List;

/**
 * One text row per SealItem: the project name, or the seal name for a seal entry.
 */
public class SealAdapter extends ArrayAdapter<SealItem> {

    public SealAdapter(Context context, List<SealItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        SealItem item = getItem(position);
        // A project name that is not null wins even when a seal name is also set, so an empty
        // project name "" shows as blank rather than falling back to the seal name.
        view.setText(item.getProjectName() != null ? item.getProjectName() : item.getSealName());
        return view;
    }
}
