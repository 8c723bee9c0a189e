/*
 * Sets the presenter field of SelectTimeActivity. Each call to injectMembers builds a new
 * LoginPresenter2 and hands it to injectAppRepository.
 */
package app.inject.company;

import com.vellarex.xyq.ui.company.SelectTimeActivity;

import app.data.repo.LoginPresenter2;

import dagger.MembersInjector;

public final class SelectTimeActivityMembersInjector
    implements MembersInjector<SelectTimeActivity> {
  @Override
  public void injectMembers(SelectTimeActivity instance) {
    injectAppRepository(instance, new LoginPresenter2());
  }

  /**
   * Static, so a caller can pass in its own LoginPresenter2 instead of a new one.
   */
  public static void injectAppRepository(SelectTimeActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
