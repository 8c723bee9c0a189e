/*
 * Sets the presenter field of InputPinActivity. Each injectMembers call creates a new
 * LoginPresenter2 and passes it to injectAppRepository.
 */
package app.inject.company;

import com.vellarex.xyq.ui.company.InputPinActivity;

import app.data.repo.LoginPresenter2;

import dagger.MembersInjector;

public final class InputPinActivityMembersInjector
    implements MembersInjector<InputPinActivity> {
  @Override
  public void injectMembers(InputPinActivity instance) {
    injectAppRepository(instance, new LoginPresenter2());
  }

  /**
   * Static, so any LoginPresenter2 instance can be assigned here directly.
   */
  public static void injectAppRepository(InputPinActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
