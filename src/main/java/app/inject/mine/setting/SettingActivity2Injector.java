package app.inject.mine.setting;

import com.vellarex.xyq.ui.mine.setting.SettingActivity2;

import app.data.repo.LoginPresenter2;

/**
 * Static setter for SettingActivity2's injected field, which must be public across packages.
 */
public final class SettingActivity2Injector {
  public static void injectPresenter(SettingActivity2 instance,
      LoginPresenter2 presenter) {
    instance.presenter = presenter;
  }
}
