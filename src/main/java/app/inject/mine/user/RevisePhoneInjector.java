package app.inject.mine.user;

import com.vellarex.xyq.ui.mine.user.RevisePhoneActivity;

import app.data.repo.LoginPresenter;

/**
 * Static setter for RevisePhoneActivity's injected field, which must be public across packages.
 */
public final class RevisePhoneInjector {
  public static void injectPresenter(RevisePhoneActivity instance,
      LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
