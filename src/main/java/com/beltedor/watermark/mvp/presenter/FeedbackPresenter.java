/*
 * Validates and submits user feedback. submitFeedback checks the two inputs, and only when both
 * are non-empty does postFeedback build a signed parameter map, send it through the model and
 * report success to the view. Loading indicators wrap the request, errors go to the injected
 * RxErrorHandler, and the subscription is bound to the view's lifecycle. onDestroy drops the held
 * collaborators.
 */
package com.beltedor.watermark.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.beltedor.watermark.app.image.ChannelUtils;
import com.beltedor.watermark.app.image.SignUtils;
import com.beltedor.watermark.mvp.contract.FeedbackContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import retrofit2.Response;

@ActivityScope
public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackModel, FeedbackContract.FeedbackView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public FeedbackPresenter(FeedbackContract.FeedbackModel model, FeedbackContract.FeedbackView rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }


    public void submitFeedback(String contact, String content) {
        // TextUtils.isEmpty treats null and "" alike. Contact is checked first, so when both are
        // empty only the contact toast appears and no request is made.
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showShort("联系方式不能为空");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("内容不能为空");
        } else {
            postFeedback(contact, content);
        }
    }

    private void postFeedback(String contact, String content) {
        String version = AppUtils.getAppVersionName();
        String timestamp = String.valueOf(TimeUtils.getNowMills());
        String channel = ChannelUtils.getChannel(application, "UMENG_CHANNEL");
        String deviceId = DeviceUtils.getAndroidID();

        // A TreeMap keeps keys in natural order whatever the insertion order. SignUtils.sign
        // therefore sees them as channel, contact, content, device, platform, timestamp, version.
        Map<String, Object> map = new TreeMap<>();
        map.put("timestamp", timestamp);
        map.put("platform", "android");
        map.put("channel", channel);
        map.put("version", version);
        map.put("contact", contact);
        map.put("device", deviceId);
        map.put("content", content);

        String sign = SignUtils.sign(map);
        // The sign entry is added only after signing, so it is not part of its own input.
        map.put("sign", sign);

        // The first subscribeOn puts the network call on the io scheduler. The later
        // subscribeOn(mainThread) governs doOnSubscribe, so showLoading runs on the main thread,
        // and observeOn moves results and hideLoading there too.
        mModel.submitFeedback(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Response<Void>>(errorHandler) {
                    @Override
                    public void onNext(Response<Void> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response<Void> response) {
                        // With a Response return type, Retrofit also delivers non-2xx replies
                        // through onNext. Only status 200 calls onSubmitSuccess, so a code such as
                        // 201 or 404 gives no view callback, while transport errors reach
                        // errorHandler.
                        if (response.code() == 200) {
                            FeedbackPresenter.this.mRootView.onSubmitSuccess();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}
