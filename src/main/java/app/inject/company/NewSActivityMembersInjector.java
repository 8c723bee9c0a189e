package app.inject.company;

import com.vellarex.xyq.ui.company.NewSActivity;

import app.data.repo.LoginPresenter2;

public final class NewSActivityMembersInjector {
  /**
   * Stores the LoginPresenter2 in presenter, which must be public across packages.
   */
  public static void injectAppRepository(NewSActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
