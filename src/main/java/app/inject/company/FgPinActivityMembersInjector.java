package app.inject.company;

import com.vellarex.xyq.ui.company.FgPinActivity;

import app.data.repo.LoginPresenter2;

public final class FgPinActivityMembersInjector {
  /**
   * Stores the LoginPresenter2 in presenter, which must be public across packages.
   */
  public static void injectAppRepository(FgPinActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
