/*
 * Feeds a list view with rows that each show an icon and a localized title, taken from two
 * parallel arrays of resource ids. The row count comes from titleResIds, and getView indexes both
 * arrays by the same position. A recycled row keeps its child views in a holder stored as its tag,
 * so they are looked up only when a row is first inflated.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.xyq.R;

import java.util.ArrayList;

public class IconListAdapter extends BaseAdapter {

    /**
     * These are parallel arrays: iconResIds must be at least as long as titleResIds, because
     * position runs up to titleResIds.length - 1 for both.
     */
    public final int[] titleResIds, iconResIds;

    public final ArrayList<String> subtitles;
    
    public IconListAdapter(int[] titleResIds, int[] iconResIds,
                           ArrayList<String> subtitles) {
        this.titleResIds = titleResIds;
        this.iconResIds = iconResIds;
        this.subtitles = subtitles;
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the title's string resource id boxed as an Integer, not the resolved text.
        return titleResIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconListViewHolder holder;
        // A null convertView means no row can be reused, so one is inflated and tagged with a new
        // holder. Otherwise the holder tagged earlier is read back.
        if (convertView == null) {
            holder = new IconListViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_icon, null);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (IconListViewHolder) convertView.getTag();
        }
        holder.icon.setImageResource(iconResIds[position]);
        holder.title.setText(parent.getContext().getResources().getString(titleResIds[position]));
        return convertView;
    }

    public class IconListViewHolder {

        public ImageView icon;

        public TextView title;

    }

}
