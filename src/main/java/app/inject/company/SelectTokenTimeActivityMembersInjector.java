/*
 * Sets the presenter field of SelectTokenTimeActivity. injectMembers creates a new LoginPresenter2
 * on every call and delegates the assignment to injectAppRepository.
 */
package app.inject.company;

import com.vellarex.xyq.ui.company.SelectTokenTimeActivity;

import app.data.repo.LoginPresenter2;

import dagger.MembersInjector;

public final class SelectTokenTimeActivityMembersInjector
    implements MembersInjector<SelectTokenTimeActivity> {
  @Override
  public void injectMembers(SelectTokenTimeActivity instance) {
    injectAppRepository(instance, new LoginPresenter2());
  }

  /**
   * Static helper holding the one assignment, so any supplied presenter can be set.
   */
  public static void injectAppRepository(SelectTokenTimeActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
