/*
 * Stand-in for MVPArms (not served by any registry): the Application base that builds and hands
 * out the AppComponent. Only the members this app calls are here.
 */
package com.jess.arms.base;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.RepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class BaseApplication extends Application {
    private AppComponent mAppComponent;

    /**
     * The API base address is the app's string setting "api_base_url".
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Gson gson = new Gson();
        // Unlike MVPArms, which gathers settings from ConfigModule classes named in the manifest,
        // this reads one string. If that string is missing, getIdentifier gives 0, getString
        // throws Resources.NotFoundException, and startup fails.
        String baseUrl = getString(getResources().getIdentifier("api_base_url", "string", getPackageName()));
        mAppComponent = new AppComponent(this, new RepositoryManager(baseUrl, gson), gson,
                new RxErrorHandler(this), new ImageLoader(), new AppManager());
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
