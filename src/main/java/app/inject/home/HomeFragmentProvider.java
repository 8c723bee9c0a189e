package app.inject.home;

import com.vellarex.xyq.ui.home.HomeFragment;

/**
 * Each call returns a new, not yet injected HomeFragment.
 */
public final class HomeFragmentProvider {
  public static HomeFragment provideHomeFragment() {
    return new HomeFragment();
  }
}
