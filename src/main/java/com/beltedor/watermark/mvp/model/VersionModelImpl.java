/*
 * Model for version checks. Through BaseModel's repository manager it obtains the ApiService and
 * forwards the caller's signed map to fetchLatestVersion. It returns the raw Retrofit response, so
 * the status code stays visible to the presenter.
 */
package com.beltedor.watermark.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.beltedor.watermark.mvp.contract.VersionContract;
import com.beltedor.watermark.mvp.model.api.ApiService;
import com.beltedor.watermark.mvp.model.entity.VersionBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class VersionModelImpl extends BaseModel implements VersionContract.VersionModel {
    private Gson gson;
    private Application application;

    @Inject
    public VersionModelImpl(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<Response<VersionBean>> checkVersion(Map<String, Object> map) {
        // The contract's checkVersion maps onto the ApiService method fetchLatestVersion, and the
        // map is sent without changes.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).fetchLatestVersion(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after the base cleanup, so neither reference outlives the model.
        this.gson = null;
        this.application = null;
    }

}
