/*
 * Row holder that keeps its root view in a final field for subclasses.
 */
package com.vellarex.xyq.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHolder extends RecyclerView.ViewHolder {

  public final View view;

  public BaseHolder(View view) {
    super(view);
    this.view = view;
  }
}
