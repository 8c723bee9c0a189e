package app.inject.company;

import com.vellarex.xyq.ui.company.UpdatePinActivity;

import app.data.repo.LoginPresenter2;

public final class UpdatePinActivityMembersInjector {
  /**
   * Stores the LoginPresenter2 in presenter, which must be public across packages.
   */
  public static void injectAppRepository(UpdatePinActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
