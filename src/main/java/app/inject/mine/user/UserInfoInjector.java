package app.inject.mine.user;

import com.vellarex.xyq.ui.mine.user.UserInfoActivity;

import app.data.repo.HomePresenter;

/**
 * Static setter for UserInfoActivity's injected field, which must be public across packages.
 */
public final class UserInfoInjector {
  public static void injectPresenter(UserInfoActivity instance,
      HomePresenter presenter) {
    instance.presenter = presenter;
  }
}
