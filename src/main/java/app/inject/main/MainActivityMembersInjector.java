/*
 * Static setters that each copy one argument into one MainActivity field: the home, mine and ShouQ
 * fragments, a HomePresenter and a LoginPresenter2. They keep no state, so they can be called in
 * any order.
 */
package app.inject.main;

import com.vellarex.xyq.ui.MainActivity;
import com.vellarex.xyq.ui.home.HomeFragment;
import com.vellarex.xyq.ui.mine.MineFragment;
import com.vellarex.xyq.ui.mine.user.ShouQFragment;

import app.data.repo.HomePresenter;
import app.data.repo.LoginPresenter2;

public final class MainActivityMembersInjector {
  public static void injectHomeFragment(MainActivity instance,
      HomeFragment homeFragment) {
    instance.homeFragment = homeFragment;
  }

  /**
   * Writes into homePresenter, not a field named after the parameter.
   */
  public static void injectUserRepository(MainActivity instance,
      HomePresenter userRepository) {
    instance.homePresenter = userRepository;
  }

  public static void injectMineFragment(MainActivity instance,
      MineFragment mineFragment) {
    instance.mineFragment = mineFragment;
  }

  /**
   * The LoginPresenter2 lands in mainPresenter, so the field name does not follow the parameter
   * name here either.
   */
  public static void injectAppRepository(MainActivity instance,
      LoginPresenter2 appRepository) {
    instance.mainPresenter = appRepository;
  }

  public static void injectShouQFragment(MainActivity instance,
      ShouQFragment shouQFragment) {
    instance.shouQFragment = shouQFragment;
  }
}
