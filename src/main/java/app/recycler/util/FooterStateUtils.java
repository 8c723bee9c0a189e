package app.recycler.util;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.LoadingFooter;

/**
 * Footer state of a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter. The footer
 * is added on first use; the listener (null for none) handles a click on it.
 */
public class FooterStateUtils {

    public static void setFooterViewState(Activity activity, RecyclerView recyclerView,
            LoadingFooter.State state, View.OnClickListener listener) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        if (footer == null) {
            footer = new LoadingFooter(activity);
            adapter.setFooterView(footer);
        }
        footer.setState(state);
        footer.setOnClickListener(listener);
    }

    /** The footer's state, or null while the list has no footer. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        return footer == null ? null : footer.getState();
    }
}
