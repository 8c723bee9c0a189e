package app.inject.mine.setting;

import com.vellarex.xyq.ui.mine.setting.SettingActivity;

import app.data.repo.UpdatePresenter;

/**
 * Static setter for SettingActivity's injected field, which must be public across packages.
 */
public final class SettingInjector {
  public static void injectPresenter(SettingActivity instance,
      UpdatePresenter presenter) {
    instance.presenter = presenter;
  }
}
