package com.beltedor.watermark.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.b.g;
import com.beltedor.watermark.mvp.contract.FeedbackContract;
import com.beltedor.watermark.mvp.model.api.ApiService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Sends the signed feedback map to the endpoint as given, without adding fields.
 */
@com.jess.arms.a.c.a_2
public class FeedbackModelImpl extends com.jess.arms.c.a_2 implements FeedbackContract.FeedbackModel {
    private e gson;
    private Application application;

    @Inject
    public FeedbackModelImpl(g repositoryManager, e gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<Response<Void>> submitFeedback(Map<String, Object> map) {
        return a.a(ApiService.class).submitFeedback(map);
    }

    @Override
    public void a() {
        super.a();
        this.gson = null;
        this.application = null;
    }

}
