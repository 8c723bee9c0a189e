/*
 * Sets the presenter field of FgPinActivity. Each injectMembers call builds a new LoginPresenter2
 * and passes it to the static injectAppRepository.
 */
package app.inject.company;

import com.vellarex.xyq.ui.company.FgPinActivity;

import app.data.repo.LoginPresenter2;

import dagger.MembersInjector;

public final class FgPinActivityMembersInjector
    implements MembersInjector<FgPinActivity> {
  @Override
  public void injectMembers(FgPinActivity instance) {
    injectAppRepository(instance, new LoginPresenter2());
  }

  /**
   * Being static, this lets a caller supply its own LoginPresenter2 in place of the new one.
   */
  public static void injectAppRepository(FgPinActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
