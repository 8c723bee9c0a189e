/*
 * Implements ActivityComponent by hand-wiring each screen's fields: every inject method delegates
 * to an injectXMembers helper. That helper passes the instance to the screen's injector class,
 * together with newly constructed presenters, and returns the same instance. No presenter or
 * fragment is cached, so two screens, or two injections of one screen, never share an instance.
 * The builder is the only way to obtain a component, and each build() produces a stateless
 * ActivityComponentImpl. MainActivity injection also builds and injects HomeFragment and
 * ShouQFragment through getHomeFragment and getShouQFragment.
 */
package app.di;

import com.vellarex.xyq.ui.MainActivity;
import com.vellarex.xyq.ui.company.FgPinActivity;
import com.vellarex.xyq.ui.company.InputPinActivity;
import com.vellarex.xyq.ui.company.NewSActivity;
import com.vellarex.xyq.ui.company.SelectCompanyActivity;
import com.vellarex.xyq.ui.company.SelectTimeActivity;
import com.vellarex.xyq.ui.company.SelectTokenTimeActivity;
import com.vellarex.xyq.ui.company.SerchPersonActivity;
import com.vellarex.xyq.ui.company.SfzOcrActivity;
import com.vellarex.xyq.ui.company.SignImgShowActivity;
import com.vellarex.xyq.ui.company.StsSignatureActivityT;
import com.vellarex.xyq.ui.company.UpdatePinActivity;
import com.vellarex.xyq.ui.home.HomeFragment;
import com.vellarex.xyq.ui.launch.LaunchActivity;
import com.vellarex.xyq.ui.launch.ResetGestureActivity;
import com.vellarex.xyq.ui.mine.MineFragment;
import com.vellarex.xyq.ui.mine.cert.CertInfoActivity;
import com.vellarex.xyq.ui.mine.setting.SettingActivity;
import com.vellarex.xyq.ui.mine.setting.SettingActivity2;
import com.vellarex.xyq.ui.mine.user.RevisePhoneActivity;
import com.vellarex.xyq.ui.mine.user.ShouQFragment;
import com.vellarex.xyq.ui.mine.user.UserInfoActivity;

import app.data.repo.HomePresenter;
import app.data.repo.IdentityPresenter;
import app.data.repo.LoginPresenter;
import app.data.repo.LoginPresenter2;
import app.data.repo.UpdatePresenter;
import app.di.support.ComponentHelper;
import app.inject.main.MainActivityMembersInjector;
import app.inject.company.FgPinActivityMembersInjector;
import app.inject.company.InputPinActivityMembersInjector;
import app.inject.company.NewSActivityMembersInjector;
import app.inject.company.SearchPersonActivityMembersInjector;
import app.inject.company.SelectCompanyActivityMembersInjector;
import app.inject.company.SelectTimeActivityMembersInjector;
import app.inject.company.SelectTokenTimeActivityMembersInjector;
import app.inject.company.SfzOcrActivityMembersInjector;
import app.inject.company.SignImgShowActivityMembersInjector;
import app.inject.company.StsSignatureActivityTMembersInjector;
import app.inject.company.UpdatePinActivityMembersInjector;
import app.inject.home.HomeFragmentInjector;
import app.inject.home.HomeFragmentProvider;
import app.inject.launch.LaunchInjector;
import app.inject.launch.ResetGestureInjector;
import app.inject.mine.cert.CertInfoInjector;
import app.inject.mine.setting.SettingActivity2Injector;
import app.inject.mine.setting.SettingInjector;
import app.inject.mine.user.RevisePhoneInjector;
import app.inject.mine.user.ShouQFragmentInjector;
import app.inject.mine.user.ShouQFragmentProvider;
import app.inject.mine.user.UserInfoInjector;

public final class DaggerActivityComponent {

  /**
   * The private constructor leaves builder() as the only entry point.
   */
  private DaggerActivityComponent() {}

  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  /**
   * Holds no state of its own, so any two instances from build() behave the same way.
   */
  public static final class ActivityComponentImpl implements ActivityComponent {
    public final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl() {

    }

    /**
     * Obtains the fragment from HomeFragmentProvider and fills its fields before returning it. The
     * result is never a bare provider instance.
     */
    public final HomeFragment getHomeFragment() {
      return injectHomeFragment(HomeFragmentProvider.provideHomeFragment());
    }

    /**
     * Same pattern as getHomeFragment: the provider supplies the instance and injectShouQFragment
     * fills it.
     */
    public final ShouQFragment getShouQFragment() {
      return injectShouQFragment(ShouQFragmentProvider.provideShouQFragment());
    }

    /**
     * Each injectXMembers helper returns its argument so a caller can chain on the injected
     * object. The interface methods discard that value.
     */
    public final SignImgShowActivity injectSignImgShowActivityMembers(
        SignImgShowActivity instance) {
      SignImgShowActivityMembersInjector.injectAppRepository(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectSignImgShowActivity (SignImgShowActivity activity) {
      injectSignImgShowActivityMembers(activity);
    }

    public final UpdatePinActivity injectUpdatePinActivityMembers(
        UpdatePinActivity instance) {
      UpdatePinActivityMembersInjector.injectAppRepository(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectUpdatePinActivity (UpdatePinActivity activity) {
      injectUpdatePinActivityMembers(activity);
    }

    /**
     * HomeFragment needs two fields: a LoginPresenter2 as its app repository and an
     * IdentityPresenter. Each call builds new ones.
     */
    public final HomeFragment injectHomeFragment(HomeFragment instance) {
      HomeFragmentInjector.injectAppRepository(instance, new LoginPresenter2());
      HomeFragmentInjector.injectIdentityPresenter(instance, new IdentityPresenter());
      return instance;
    }

    public final CertInfoActivity injectCertInfoActivityMembers(
        CertInfoActivity instance) {
      CertInfoInjector.injectPresenter(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectCertInfoActivity (CertInfoActivity certInfoActivity) {
      injectCertInfoActivityMembers(certInfoActivity);
    }

    /**
     * Uses LoginPresenter, the older presenter type; RevisePhoneActivity is the only other screen
     * wired this way.
     */
    public final ResetGestureActivity injectResetGestureActivityMembers(
        ResetGestureActivity instance) {
      ResetGestureInjector.injectPresenter(instance, new LoginPresenter());
      return instance;
    }

    @Override
    public void injectResetGestureActivity (
        ResetGestureActivity resetGestureActivity) {
      injectResetGestureActivityMembers(resetGestureActivity);
    }

    /**
     * Used by getShouQFragment. The fragment gets only a LoginPresenter2 as its presenter.
     */
    public final ShouQFragment injectShouQFragment(
        ShouQFragment instance) {
      ShouQFragmentInjector.injectPresenter(instance, new LoginPresenter2());
      return instance;
    }

    public final UserInfoActivity injectUserInfoActivityMembers(
        UserInfoActivity instance) {
      // The user-info screen's presenter is a HomePresenter, not a login presenter.
      UserInfoInjector.injectPresenter(instance, new HomePresenter());
      return instance;
    }

    @Override
    public void injectUserInfoActivity (UserInfoActivity userInfoActivity) {
      injectUserInfoActivityMembers(userInfoActivity);
    }

    public final SelectCompanyActivity injectSelectCompanyActivityMembers(
        SelectCompanyActivity instance) {
      SelectCompanyActivityMembersInjector.injectAppRepository(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectSelectCompanyActivity (
        SelectCompanyActivity selectCompanyActivity) {
      injectSelectCompanyActivityMembers(selectCompanyActivity);
    }

    /**
     * The settings screen gets an UpdatePresenter; SettingActivity2 gets a LoginPresenter2
     * instead.
     */
    public final SettingActivity injectSettingActivityMembers(SettingActivity instance) {
      SettingInjector.injectPresenter(instance, new UpdatePresenter());
      return instance;
    }

    @Override
    public void injectSettingActivity (SettingActivity settingActivity) {
      injectSettingActivityMembers(settingActivity);
    }

    /**
     * Unlike the other helpers, this one is named after the type without a Members suffix.
     */
    public final StsSignatureActivityT injectStsSignatureActivityT(
        StsSignatureActivityT instance) {
      StsSignatureActivityTMembersInjector.injectAppRepository(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectStsSignatureActivity (
        StsSignatureActivityT stsSignatureActivity) {
      injectStsSignatureActivityT(stsSignatureActivity);
    }

    /**
     * Fills five fields in this order: the app repository, a HomeFragment built by
     * getHomeFragment, a MineFragment created directly with no injection, a ShouQFragment from
     * getShouQFragment, and a HomePresenter as the user repository. Each call creates all five
     * anew, so re-injecting an activity replaces its fragments too.
     */
    public final MainActivity injectMainActivityMembers(MainActivity instance) {
      MainActivityMembersInjector.injectAppRepository(instance, new LoginPresenter2());
      MainActivityMembersInjector.injectHomeFragment(instance, getHomeFragment());
      MainActivityMembersInjector.injectMineFragment(instance, new MineFragment());
      MainActivityMembersInjector.injectShouQFragment(instance, getShouQFragment());
      MainActivityMembersInjector.injectUserRepository(instance, new HomePresenter());
      return instance;
    }

    @Override
    public void injectMainActivity (MainActivity mainActivity) {
      injectMainActivityMembers(mainActivity);
    }

    public final FgPinActivity injectFgPinActivityMembers(FgPinActivity instance) {
      FgPinActivityMembersInjector.injectAppRepository(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectFgPinActivity (FgPinActivity fgPinActivity) {
      injectFgPinActivityMembers(fgPinActivity);
    }

    public final SelectTokenTimeActivity injectSelectTokenTimeActivityMembers(
        SelectTokenTimeActivity instance) {
      SelectTokenTimeActivityMembersInjector.injectAppRepository(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectSelectTokenTimeActivity (
        SelectTokenTimeActivity selectTokenTimeActivity) {
      injectSelectTokenTimeActivityMembers(selectTokenTimeActivity);
    }

    public final InputPinActivity injectInputPinActivityMembers(InputPinActivity instance) {
      InputPinActivityMembersInjector.injectAppRepository(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectInputPinActivity (InputPinActivity inputPinActivity) {
      injectInputPinActivityMembers(inputPinActivity);
    }

    public final SfzOcrActivity injectSfzOcrActivityMembers(SfzOcrActivity instance) {
      SfzOcrActivityMembersInjector.injectAppRepository(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectSfzOcrActivity (SfzOcrActivity sfzOcrActivity) {
      injectSfzOcrActivityMembers(sfzOcrActivity);
    }

    public final SettingActivity2 injectSettingActivity2Members(
        SettingActivity2 instance) {
      SettingActivity2Injector.injectPresenter(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectSettingActivity2 (SettingActivity2 settingActivity2) {
      injectSettingActivity2Members(settingActivity2);
    }

    public final SelectTimeActivity injectSelectTimeActivityMembers(
        SelectTimeActivity instance) {
      SelectTimeActivityMembersInjector.injectAppRepository(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectSelectTimeActivity (SelectTimeActivity selectTimeActivity) {
      injectSelectTimeActivityMembers(selectTimeActivity);
    }

    /**
     * The activity class is spelled SerchPersonActivity while its injector is
     * SearchPersonActivityMembersInjector.
     */
    public final SerchPersonActivity injectSerchPersonActivityMembers(
        SerchPersonActivity instance) {
      SearchPersonActivityMembersInjector.injectAppRepository(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectSerchPersonActivity (SerchPersonActivity serchPersonActivity) {
      injectSerchPersonActivityMembers(serchPersonActivity);
    }

    /**
     * The launch screen receives an UpdatePresenter as its presenter.
     */
    public final LaunchActivity injectLaunchActivityMembers(LaunchActivity instance) {
      LaunchInjector.injectPresenter(instance, new UpdatePresenter());
      return instance;
    }

    @Override
    public void injectLaunchActivity (LaunchActivity launchActivity) {
      injectLaunchActivityMembers(launchActivity);
    }

    public final RevisePhoneActivity injectRevisePhoneActivityMembers(
        RevisePhoneActivity instance) {
      RevisePhoneInjector.injectPresenter(instance, new LoginPresenter());
      return instance;
    }

    @Override
    public void injectRevisePhoneActivity (RevisePhoneActivity revisePhoneActivity) {
      injectRevisePhoneActivityMembers(revisePhoneActivity);
    }

    public final NewSActivity injectNewSActivityMembers(NewSActivity instance) {
      NewSActivityMembersInjector.injectAppRepository(instance, new LoginPresenter2());
      return instance;
    }

    @Override
    public void injectNewSActivity (NewSActivity newSActivity) {
      injectNewSActivityMembers(newSActivity);
    }
  }

  /**
   * A builder of {@link ActivityComponent} instances.
   */
  public static final class ActivityComponentBuilder {
    private ActivityComponentBuilder() {}

    @Deprecated
    public ActivityComponentBuilder activityModule(ActivityModule activityModule) {
      ComponentHelper.checkModule(activityModule);
      return this;
    }

    /**
     * Each call returns a new component; no module state reaches it.
     */
    public ActivityComponent build() {
      return new ActivityComponentImpl();
    }
  }
}
