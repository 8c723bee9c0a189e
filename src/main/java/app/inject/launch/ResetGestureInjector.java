package app.inject.launch;

import com.vellarex.xyq.ui.launch.ResetGestureActivity;

import app.data.repo.LoginPresenter;

/**
 * Static setter for ResetGestureActivity's injected field, which must be public across packages.
 */
public final class ResetGestureInjector {
  public static void injectPresenter(ResetGestureActivity instance,
      LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
