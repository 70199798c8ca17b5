/*
 * Stand-in for MVPArms (not served by any registry): builds real Retrofit services (OkHttp, Gson,
 * RxJava2 adapter) against the API base address, one instance per service interface.
 */
package com.jess.arms.integration;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit mRetrofit;
    private final Map<Class<?>, Object> mRetrofitServiceCache = new HashMap<>();

    /**
     * Builds its own Retrofit on a default OkHttpClient with no interceptors, where MVPArms has
     * Retrofit injected.
     */
    public RepositoryManager(String baseUrl, Gson gson) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object retrofitService = mRetrofitServiceCache.get(service);
        if (retrofitService == null) {
            retrofitService = mRetrofit.create(service);
            mRetrofitServiceCache.put(service, retrofitService);
        }
        return service.cast(retrofitService);
    }
}
