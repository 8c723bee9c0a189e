package app.inject.mine.user;

import com.vellarex.xyq.ui.mine.user.ShouQFragment;

import app.data.repo.LoginPresenter2;

/**
 * Static setter for ShouQFragment's injected field, which must be public across packages.
 */
public final class ShouQFragmentInjector {
  public static void injectPresenter(ShouQFragment instance,
      LoginPresenter2 presenter) {
    instance.presenter = presenter;
  }
}
