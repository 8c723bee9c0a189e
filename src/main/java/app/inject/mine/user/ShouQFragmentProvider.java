package app.inject.mine.user;

import com.vellarex.xyq.ui.mine.user.ShouQFragment;

/**
 * Each call returns a new, not yet injected ShouQFragment.
 */
public final class ShouQFragmentProvider {
  public static ShouQFragment provideShouQFragment() {
    return new ShouQFragment();
  }
}
