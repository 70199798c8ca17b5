/*
 * Declares two Retrofit endpoints that return RxJava observables. Feedback is posted as
 * form-encoded fields and the latest version is fetched with query parameters, each wrapped in
 * Response so callers see the HTTP status.
 */
package com.beltedor.watermark.mvp.model.api;

import com.beltedor.watermark.mvp.model.entity.VersionBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {

    @FormUrlEncoded
    @POST("feedback")
    Observable<Response<Void>> submitFeedback(@FieldMap Map<String, Object> parameters);

    @GET("versions/new")
    Observable<Response<VersionBean>> fetchLatestVersion(@QueryMap Map<String, Object> parameters);

}
