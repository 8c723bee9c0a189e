/*
 * Holder for the empty-list view that the paged list shows as a header when its adapter has no
 * items; create inflates the layout without a parent.
 */
package com.vellarex.xyq.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.xyq.R;

public class EmptyHolder extends BaseHolder {
  /**
   * Field initializers run after super(view), so itemView is already set here.
   */
  public final TextView emptyText = itemView.findViewById(R.id.emptyText);
  public final ImageView emptyImage = itemView.findViewById(R.id.emptyImage);

  public EmptyHolder(View view) {
    super(view);
  }

  public static EmptyHolder create(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_data_empty, null, false);
    return new EmptyHolder(view);
  }
}
