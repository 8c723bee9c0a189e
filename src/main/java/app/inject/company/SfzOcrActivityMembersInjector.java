/*
 * Sets the presenter field of SfzOcrActivity. Each injectMembers call creates a new
 * LoginPresenter2 and passes it to injectAppRepository.
 */
package app.inject.company;

import com.vellarex.xyq.ui.company.SfzOcrActivity;

import app.data.repo.LoginPresenter2;

import dagger.MembersInjector;

public final class SfzOcrActivityMembersInjector
    implements MembersInjector<SfzOcrActivity> {
  @Override
  public void injectMembers(SfzOcrActivity instance) {
    injectAppRepository(instance, new LoginPresenter2());
  }

  /**
   * Static, so an existing LoginPresenter2 can be assigned directly.
   */
  public static void injectAppRepository(SfzOcrActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
