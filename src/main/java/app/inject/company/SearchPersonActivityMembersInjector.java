/*
 * Sets the presenter field of SerchPersonActivity. Every injectMembers call makes a new
 * LoginPresenter2 and routes it through injectAppRepository.
 */
package app.inject.company;

import com.vellarex.xyq.ui.company.SerchPersonActivity;

import app.data.repo.LoginPresenter2;

import dagger.MembersInjector;

public final class SearchPersonActivityMembersInjector
    implements MembersInjector<SerchPersonActivity> {
  @Override
  public void injectMembers(SerchPersonActivity instance) {
    injectAppRepository(instance, new LoginPresenter2());
  }

  /**
   * Static, so callers can assign an existing LoginPresenter2 rather than a new one.
   */
  public static void injectAppRepository(SerchPersonActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
