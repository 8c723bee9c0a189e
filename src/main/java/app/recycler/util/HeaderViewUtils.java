/*
 * Sets or removes the single header view of a RecyclerView. Its adapter must be a
 * HeaderAndFooterRecyclerViewAdapter, or the cast throws ClassCastException.
 */
package app.recycler.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;

/**
 * Header view of a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class HeaderViewUtils {

    public static void setHeaderView(RecyclerView recyclerView, View view) {
        ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).setHeaderView(view);
    }

    public static void removeHeaderView(RecyclerView recyclerView) {
        // Removal is a set with null, so it relies on how the adapter handles a null header.
        setHeaderView(recyclerView, null);
    }
}
