package com.beltedor.watermark.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.b.g;
import com.beltedor.watermark.mvp.contract.VersionContract;
import com.beltedor.watermark.mvp.model.api.ApiService;
import com.beltedor.watermark.mvp.model.entity.VersionBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Forwards the signed map to the version endpoint unchanged, sign field included.
 */
@com.jess.arms.a.c.a_2
public class VersionModelImpl extends com.jess.arms.c.a_2 implements VersionContract.VersionModel {
    private e gson;
    private Application application;

    @Inject
    public VersionModelImpl(g repositoryManager, e gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<Response<VersionBean>> checkVersion(Map<String, Object> map) {
        return a.a(ApiService.class).fetchLatestVersion(map);
    }

    @Override
    public void a() {
        super.a();
        this.gson = null;
        this.application = null;
    }

}
