/*
 * Paged list screen on the base fragment: a pull-to-refresh layout around a vertical RecyclerView
 * whose subclass adapter is wrapped in a header/footer adapter. Pulling calls refreshData and
 * scrolling to the end calls loadNextPage, each only while loading is false. When a load ends, the
 * subclass must call onDataLoaded to clear loading, record hasMore, show or remove the empty
 * header and set the footer. The footer state is saved when the view is destroyed and restored
 * when it is rebuilt, and scroll position and state can be observed through the two listener
 * interfaces.
 */
package com.vellarex.xyq.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.LoadingFooter;
import com.vellarex.xyq.R;

import app.recycler.util.FooterStateUtils;
import app.recycler.util.HeaderViewUtils;

public abstract class BaseRecycleFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  public interface OnScrollStateChangedListener {
    void onScrollStateChanged(int newState);
  }

  public interface OnScrollYListener {
    void onScrolledY(int totalDy, int lastVisible);
  }

  public RecyclerView.Adapter adapter;
  public EmptyHolder emptyHolder;
  /**
   * Taken from rootView and cast to Activity on every footer update, so rootView must be inflated
   * with an Activity context.
   */
  public Context context;
  public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter = null;
  public boolean footerEnabled = true;
  public int lastVisiblePosition;
  /**
   * Saved in onDestroyView and restored in onViewCreated; null until the first view is destroyed.
   */
  public LoadingFooter.State loadingState;
  public LinearLayoutManager layoutManager;
  public OnScrollStateChangedListener scrollStateListener;
  public OnScrollYListener scrollYListener;
  public RecyclerView recyclerView;
  public SwipeRefreshLayout refreshLayout;

  public View rootView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public boolean hasMore = false;
  /**
   * Guard shared by refresh, next-page loads and onDataLoaded; only onDataLoaded and onViewCreated
   * clear it.
   */
  public boolean loading = false;

  public View.OnClickListener retryClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Puts the loading footer back before retrying the next page after a network error.
      FooterStateUtils.setFooterViewState((Activity) context, recyclerView, LoadingFooter.State.Loading, null);
      loadNextPage();
    }
  };


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // rootView is not inflated here; it must already be assigned before this runs
    refreshLayout = rootView.findViewById(R.id.base_swipe_refresh);
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    recyclerView = rootView.findViewById(R.id.base_recycleview);
    context = rootView.getContext();
    layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
    // A zero change duration makes changed rows redraw without the default cross-fade.
    itemAnimator.setChangeDuration(0);
    recyclerView.setItemAnimator(itemAnimator);
    emptyHolder = EmptyHolder.create(getActivity());
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    refreshLayout.setRefreshing(false);
    // Saved so that onViewCreated can show the same footer on the recreated view.
    loadingState = FooterStateUtils.getFooterViewState(recyclerView);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    if (hidden) {
      if (refreshLayout != null && refreshLayout.isRefreshing()) {
        refreshLayout.setRefreshing(false);
        refreshLayout.destroyDrawingCache();
        refreshLayout.clearAnimation();
      }
    }
    super.onHiddenChanged(hidden);
  }

  @Override
  public void onRefresh() {
    // A pull made while a load is running is dropped and only the spinner is hidden. loading is
    // set first, since refreshData may end the load before it returns (no network).
    if (!loading) {
      loading = true;
      refreshData();
    } else {
      refreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    refreshLayout.setOnRefreshListener(this);
    recyclerView.addOnScrollListener(scrollListener);
    adapter = createAdapter();
    // Without a subclass adapter, an empty placeholder keeps the wrapper valid; its zero count
    // makes onDataLoaded show the empty header.
    if (adapter == null) {
      adapter = new RecyclerView.Adapter() {
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return null;
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override public int getItemCount() {
          return 0;
        }
      };
    }
    headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
    recyclerView.setAdapter(headerFooterAdapter);
    if (loadingState != null)
      FooterStateUtils.setFooterViewState(getActivity(), recyclerView, loadingState, null);
    // Each new view starts with no load in progress.
    loading = false;
  }

  public void setOnScrollYListener(OnScrollYListener listener) {
    scrollYListener = listener;
  }

  public void notifyAdapterChanged() {
    headerFooterAdapter.notifyDataSetChanged();
  }

  public void onDataLoaded(boolean hasError, boolean hasMore) {
    loading = false;
    this.hasMore = hasMore;
    // Counts only the subclass adapter, so header and footer rows cannot hide an empty list.
    if (headerFooterAdapter.getInnerAdapter().getItemCount() == 0) {//没有数据
      HeaderViewUtils.setHeaderView(recyclerView, emptyHolder.view);
    } else {
      HeaderViewUtils.removeHeaderView(recyclerView);
    }
    // Normal is set first and later calls override it: hasMore=false gives TheEnd, and
    // hasError=true gives NetWorkError with the retry button even when hasMore is false.
    if (footerEnabled) {
      FooterStateUtils.setFooterViewState((Activity) context, recyclerView, LoadingFooter.State.Normal, null);
      if (!hasMore) {//已全部加载完毕
        FooterStateUtils.setFooterViewState((Activity) context, recyclerView, LoadingFooter.State.TheEnd, null);
      }
      if (hasError) {
        FooterStateUtils.setFooterViewState((Activity) context, recyclerView, LoadingFooter.State.NetWorkError, retryClickListener);
      }
    }

    notifyAdapterChanged();
    // Ends the pull spinner whether the load was a refresh or a next page.
    refreshLayout.setRefreshing(false);
  }

  public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
    // Sum of all vertical scroll deltas since the listener was created; nothing shown here resets
    // it on refresh.
    public int totalDy = 0;

    @Override
    public void onLoadNextPage(View view) {
      super.onLoadNextPage(view);
      // Ignores end-of-list events while a load runs or after the last page, so scrolling neither
      // starts a second load nor loads past the end.
      if (!loading && hasMore) {
        loading = true;
        if (footerEnabled)
          FooterStateUtils.setFooterViewState((Activity) context, recyclerView, LoadingFooter.State.Loading,
              null);
        loadNextPage();
      }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      if (scrollStateListener != null) {
        scrollStateListener.onScrollStateChanged(newState);
      }
      super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      totalDy += dy;
      // The position counts rows of the adapter set on the RecyclerView, which is the
      // header/footer wrapper.
      lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
      if (scrollYListener != null) {
        scrollYListener.onScrolledY(totalDy, lastVisiblePosition);
      }
    }
  };
  public int page = 1;

  public abstract RecyclerView.Adapter createAdapter();

  public abstract void refreshData();

  public abstract void loadNextPage();
}
