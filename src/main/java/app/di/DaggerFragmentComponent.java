/*
 * Implements FragmentComponent with one entry point that fills a HomeFragment's fields. It passes
 * a new LoginPresenter2 as the app repository and a new IdentityPresenter through
 * HomeFragmentInjector. The wiring matches ActivityComponentImpl.injectHomeFragment. The builder's
 * build() returns a stateless FragmentComponentImpl, and nothing is reused between calls.
 */
package app.di;

import com.vellarex.xyq.ui.home.HomeFragment;

import app.data.repo.IdentityPresenter;
import app.data.repo.LoginPresenter2;
import app.di.support.ComponentHelper;
import app.inject.home.HomeFragmentInjector;

public final class DaggerFragmentComponent {

  private DaggerFragmentComponent() {}

  public static FragmentComponentBuilder builder() {
    return new FragmentComponentBuilder();
  }

  public static final class FragmentComponentImpl implements FragmentComponent {
    public final FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl() {

    }

    /**
     * Returns the same fragment it was given, after both fields are set.
     */
    public final HomeFragment injectHomeFragmentMembers(HomeFragment instance) {
      HomeFragmentInjector.injectAppRepository(instance, new LoginPresenter2());
      HomeFragmentInjector.injectIdentityPresenter(instance, new IdentityPresenter());
      return instance;
    }

    @Override
    public void injectHomeFragment (HomeFragment homeFragment) {
      injectHomeFragmentMembers(homeFragment);
    }
  }

  /**
   * A builder of {@link FragmentComponent} instances.
   */
  public static final class FragmentComponentBuilder {
    private FragmentComponentBuilder() {}

    @Deprecated
    public FragmentComponentBuilder fragmentModule(FragmentModule fragmentModule) {
      ComponentHelper.checkModule(fragmentModule);
      return this;
    }

    public FragmentComponent build() {
      return new FragmentComponentImpl();
    }
  }
}
