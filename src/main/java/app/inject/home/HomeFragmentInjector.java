package app.inject.home;

import com.vellarex.xyq.ui.home.HomeFragment;

import app.data.repo.IdentityPresenter;
import app.data.repo.LoginPresenter2;

/**
 * Static setters for HomeFragment's injected fields, which must be public across packages.
 */
public final class HomeFragmentInjector {
  /**
   * Writes the LoginPresenter2 into signPresenter.
   */
  public static void injectAppRepository(HomeFragment instance,
      LoginPresenter2 appRepository) {
    instance.signPresenter = appRepository;
  }

  /**
   * Writes the IdentityPresenter into faceManager.
   */
  public static void injectIdentityPresenter(HomeFragment instance,
      IdentityPresenter identityPresenter) {
    instance.faceManager = identityPresenter;
  }
}
