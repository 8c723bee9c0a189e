package app.inject.company;

import com.vellarex.xyq.ui.company.InputPinActivity;

import app.data.repo.LoginPresenter2;

public final class InputPinActivityMembersInjector {
  /**
   * Stores the LoginPresenter2 in presenter, which must be public across packages.
   */
  public static void injectAppRepository(InputPinActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
