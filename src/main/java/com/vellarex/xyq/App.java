package com.vellarex.xyq;

import android.app.Activity;
import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.dialog.Initializer;
import app.dialog.Logger;

import java.util.Vector;

/**
 * Application that also keeps a stack of open activities, newest last in the vector.
 */
public class App extends MultiDexApplication {
    public static App instance;

    public Vector<Activity> activities = new Vector<>();

    public static App getInstance() {
        return instance;
    }

    /**
     * 关闭所有Activity
     */
    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared here rather than left to each activity, because finish() only schedules
        // destruction and does not call removeActivity.
        activities.clear();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run in attachBaseContext, before any class from a secondary dex is
        // loaded. onCreate would be too late.
        MultiDex.install(this);
    }
    public Activity getTopActivity() {
        // Returns null when no activity has been added.
        if (activities.size() > 0)
            return activities.get(activities.size() - 1);
        return null;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Initializer.init(this);
        // instance is assigned only after Initializer.init returns, so getInstance() still returns
        // null during that call.
        instance = this;
        Logger.info("Application onCreate");
    }
}
