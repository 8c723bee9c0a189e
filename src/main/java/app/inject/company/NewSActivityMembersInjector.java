/*
 * Sets the presenter field of NewSActivity. injectMembers creates a new LoginPresenter2 for every
 * call and passes it on.
 */
package app.inject.company;

import com.vellarex.xyq.ui.company.NewSActivity;

import app.data.repo.LoginPresenter2;

import dagger.MembersInjector;

public final class NewSActivityMembersInjector
    implements MembersInjector<NewSActivity> {
  @Override
  public void injectMembers(NewSActivity instance) {
    injectAppRepository(instance, new LoginPresenter2());
  }

  /**
   * Static entry point that does the actual assignment of the supplied presenter.
   */
  public static void injectAppRepository(NewSActivity instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
