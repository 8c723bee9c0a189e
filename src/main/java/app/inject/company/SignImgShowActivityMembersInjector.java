/*
 * Sets the presenter field of SignImgShowActivity. Each injectMembers call creates a new
 * LoginPresenter2 and hands it to the static injectAppRepository.
 */
package app.inject.company;

import com.vellarex.xyq.ui.company.SignImgShowActivity;

import app.data.repo.LoginPresenter2;

import dagger.MembersInjector;

public final class SignImgShowActivityMembersInjector
    implements MembersInjector<SignImgShowActivity> {
  @Override
  public void injectMembers(SignImgShowActivity instance) {
    injectAppRepository(instance, new LoginPresenter2());
  }

  /**
   * Static, so a caller can assign its own LoginPresenter2 instance here.
   */
  public static void injectAppRepository(SignImgShowActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
