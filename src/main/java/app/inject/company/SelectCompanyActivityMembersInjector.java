/*
 * Sets the presenter field of SelectCompanyActivity. Each injectMembers call creates a new
 * LoginPresenter2 and passes it to the static injectAppRepository.
 */
package app.inject.company;

import com.vellarex.xyq.ui.company.SelectCompanyActivity;

import app.data.repo.LoginPresenter2;

import dagger.MembersInjector;

public final class SelectCompanyActivityMembersInjector
    implements MembersInjector<SelectCompanyActivity> {
  @Override
  public void injectMembers(SelectCompanyActivity instance) {
    injectAppRepository(instance, new LoginPresenter2());
  }

  /**
   * Does the single field assignment. It is usable on its own with any presenter instance.
   */
  public static void injectAppRepository(SelectCompanyActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
