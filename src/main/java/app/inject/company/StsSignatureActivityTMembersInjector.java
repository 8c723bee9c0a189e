/*
 * Sets the presenter field of StsSignatureActivityT. Each injectMembers call creates a new
 * LoginPresenter2 and passes it to the static injectAppRepository.
 */
package app.inject.company;

import com.vellarex.xyq.ui.company.StsSignatureActivityT;

import app.data.repo.LoginPresenter2;

import dagger.MembersInjector;

public final class StsSignatureActivityTMembersInjector
    implements MembersInjector<StsSignatureActivityT> {
  @Override
  public void injectMembers(StsSignatureActivityT instance) {
    injectAppRepository(instance, new LoginPresenter2());
  }

  /**
   * Static, so any LoginPresenter2 instance can be assigned directly.
   */
  public static void injectAppRepository(StsSignatureActivityT instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
