package app.inject.launch;

import com.vellarex.xyq.ui.launch.LaunchActivity;

import app.data.repo.UpdatePresenter;

/**
 * Static setter for LaunchActivity's injected field, which must be public across packages.
 */
public final class LaunchInjector {
  public static void injectPresenter(LaunchActivity instance,
      UpdatePresenter presenter) {
    instance.presenter = presenter;
  }
}
