/*
 * Dagger module that supplies the BaseFragment given to its constructor whenever a BaseFragment is
 * requested.
 */
package app.di;

import com.vellarex.xyq.base.BaseFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {

    public BaseFragment fragment;

    public FragmentModule(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    public BaseFragment provideBaseFragment(){
        return fragment;
    }

}
