/*
 * Sets the presenter field of UpdatePinActivity. Each injectMembers call creates a new
 * LoginPresenter2 and passes it to injectAppRepository.
 */
package app.inject.company;

import com.vellarex.xyq.ui.company.UpdatePinActivity;

import app.data.repo.LoginPresenter2;

import dagger.MembersInjector;

public final class UpdatePinActivityMembersInjector
    implements MembersInjector<UpdatePinActivity> {
  @Override
  public void injectMembers(UpdatePinActivity instance) {
    injectAppRepository(instance, new LoginPresenter2());
  }

  /**
   * Static, so a caller can supply its own LoginPresenter2 rather than a new one.
   */
  public static void injectAppRepository(UpdatePinActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
