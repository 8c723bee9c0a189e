package app.inject.company;

import com.vellarex.xyq.ui.company.SfzOcrActivity;

import app.data.repo.LoginPresenter2;

public final class SfzOcrActivityMembersInjector {
  /**
   * Stores the LoginPresenter2 in presenter, which must be public across packages.
   */
  public static void injectAppRepository(SfzOcrActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
