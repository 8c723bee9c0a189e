package app.inject.mine.cert;

import com.vellarex.xyq.ui.mine.cert.CertInfoActivity;

import app.data.repo.LoginPresenter2;

/**
 * Static setter for CertInfoActivity's injected field, which must be public across packages.
 */
public final class CertInfoInjector {
  public static void injectPresenter(CertInfoActivity instance,
      LoginPresenter2 presenter) {
    instance.presenter = presenter;
  }
}
