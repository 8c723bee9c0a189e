/*
 * Dagger module that hands out the BaseActivity given to its constructor whenever a BaseActivity
 * is requested.
 */
package app.di;

import com.vellarex.xyq.base.BaseActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    public BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    @Provides
    public BaseActivity provideBaseActivity(){
        return activity;
    }
}
