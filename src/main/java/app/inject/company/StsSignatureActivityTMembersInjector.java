package app.inject.company;

import com.vellarex.xyq.ui.company.StsSignatureActivityT;

import app.data.repo.LoginPresenter2;

public final class StsSignatureActivityTMembersInjector {
  /**
   * Stores the LoginPresenter2 in presenter, which must be public, since the activity is in
   * another package.
   */
  public static void injectAppRepository(StsSignatureActivityT instance,
      LoginPresenter2 appRepository) {
    instance.presenter = appRepository;
  }
}
