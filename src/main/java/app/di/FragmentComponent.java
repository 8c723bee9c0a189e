/*
 * Dagger component over FragmentModule that exposes member injection for HomeFragment only.
 */
package app.di;

import com.vellarex.xyq.ui.home.HomeFragment;

import dagger.Component;

@Component(modules = FragmentModule.class)
public interface FragmentComponent {

    void injectHomeFragment(HomeFragment homeFragment);

}
