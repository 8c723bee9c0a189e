package app.inject.company;

import com.vellarex.xyq.ui.company.SignImgShowActivity;

import app.data.repo.LoginPresenter2;

public final class SignImgShowActivityMembersInjector {
  /**
   * Stores the LoginPresenter2 in presenter, which must be public across packages.
   */
  public static void injectAppRepository(SignImgShowActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
