/*
 * Model for feedback submission. It keeps the repository manager through BaseModel and forwards
 * the caller's signed parameter map to the ApiService submitFeedback call, returning Retrofit's
 * raw response.
 */
package com.beltedor.watermark.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.beltedor.watermark.mvp.contract.FeedbackContract;
import com.beltedor.watermark.mvp.model.api.ApiService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class FeedbackModelImpl extends BaseModel implements FeedbackContract.FeedbackModel {
    private Gson gson;
    private Application application;

    @Inject
    public FeedbackModelImpl(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<Response<Void>> submitFeedback(Map<String, Object> map) {
        // No keys are added or removed here, so the signature the caller computed still matches
        // the map that is sent.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).submitFeedback(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy(), so the destroyed model keeps no Gson or Application
        // reference.
        this.gson = null;
        this.application = null;
    }

}
