/*
 * Stand-in for MVPArms (not served by any registry): the application-wide objects that the
 * screens' components draw on. BaseApplication makes the one instance.
 */
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * A plain holder filled by its constructor, unlike MVPArms, where AppComponent is a Dagger
 * component interface whose objects Dagger provides.
 */
public class AppComponent {
    private final Application application;
    private final IRepositoryManager repositoryManager;
    private final Gson gson;
    private final RxErrorHandler rxErrorHandler;
    private final ImageLoader imageLoader;
    private final AppManager appManager;

    public AppComponent(Application application, IRepositoryManager repositoryManager, Gson gson,
                        RxErrorHandler rxErrorHandler, ImageLoader imageLoader, AppManager appManager) {
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.gson = gson;
        this.rxErrorHandler = rxErrorHandler;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    public Application application() {
        return application;
    }

    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    public Gson gson() {
        return gson;
    }

    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    public ImageLoader imageLoader() {
        return imageLoader;
    }

    public AppManager appManager() {
        return appManager;
    }
}
