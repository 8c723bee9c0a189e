/*
 * Feeds a list view with rows of icon, title and subtitle. Icons and titles come from parallel
 * arrays of resource ids, and subtitles come from an optional list of plain strings. getCount
 * follows titleResIds, and getView fills a recycled or newly inflated row through the holder kept
 * in the row's tag.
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

public class IconTextAdapter extends BaseAdapter {
	
	/**
	 * iconResIds needs an entry for every index of titleResIds, since both are read at the same
	 * position.
	 */
	public final int[] titleResIds, iconResIds;
	
	public final ArrayList<String> subtitles;
	
	public IconTextAdapter(int[] titleResIds, int[] iconResIds,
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
		// The item is the title's string resource id, boxed as an Integer.
		return titleResIds[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
				
		IconTextViewHolder holder = null;
		// Inflating and finding the three child views happens only for a new row. A reused row
		// gets its holder back from the tag set here.
		if(contentView == null){
			holder = new IconTextViewHolder();
			contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_icon_text, null);
			holder.icon = contentView.findViewById(R.id.icon);
			holder.title = contentView.findViewById(R.id.title);
			holder.subtitle = contentView.findViewById(R.id.subtitle);
			contentView.setTag(holder);
		}else{
			holder = (IconTextViewHolder) contentView.getTag();
		}
		
		holder.icon.setImageResource(iconResIds[position]);
		holder.title.setText(parent.getContext().getResources().getString(titleResIds[position]));
		// A null or empty subtitles list blanks every subtitle. A non-empty list needs an entry
		// for every position: with three titles and two subtitles, position 2 throws.
		holder.subtitle.setText(subtitles != null && subtitles.size() > 0 ? 
				subtitles.get(position) : "");
		
		return contentView;
	}
	
	public class IconTextViewHolder {
		
		public ImageView icon;
		
		public TextView title;
		
		public TextView subtitle;
		
	}

}
