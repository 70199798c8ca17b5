package com.beltedor.watermark.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.c.b;
import com.jess.arms.d.j;
import com.jess.arms.http.imageloader.c;
import com.beltedor.watermark.app.image.ChannelUtils;
import com.beltedor.watermark.app.image.SignUtils;
import com.beltedor.watermark.mvp.contract.FeedbackContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import retrofit2.Response;

@com.jess.arms.a.c.a_2
public class FeedbackPresenter extends b<FeedbackContract.FeedbackModel, FeedbackContract.FeedbackView> {
    private me.jessyan.rxerrorhandler.a.a_2 errorHandler;
    private Application application;
    private c imageLoader;
    private com.jess.arms.b.c appManager;

    @Inject
    public FeedbackPresenter(FeedbackContract.FeedbackModel model, FeedbackContract.FeedbackView rootView, me.jessyan.rxerrorhandler.a.a_2 handler, Application application, c imageLoader, com.jess.arms.b.c appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }


    /**
     * Contact is checked before content, so at most one toast shows per call. Null and empty
     * strings are rejected, but whitespace-only text passes.
     */
    public void submitFeedback(String contact, String content) {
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

        // Sorted map: the signed input follows key order rather than insertion order, so
        // reordering these puts leaves the signature unchanged.
        Map<String, Object> map = new TreeMap<>();
        map.put("timestamp", timestamp);
        map.put("platform", "android");
        map.put("channel", channel);
        // This endpoint uses the key version, while the version check sends the same name under
        // versionCode.
        map.put("version", version);
        map.put("contact", contact);
        map.put("device", deviceId);
        map.put("content", content);

        // The sign field must be added only after signing, or it would become part of its own
        // input.
        String sign = SignUtils.sign(map);
        map.put("sign", sign);

        // Same threading as the version check: the network call runs on io, and the subscribe hook
        // and results run on the main thread.
        c_3.submitFeedback(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> d.a_())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> d.b())
                .compose(j.a(d))
                .subscribe(new me.jessyan.rxerrorhandler.b.a_2(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    public void handleResponse(Response<Void> response) {
                        // Only status 200 counts as success. Other codes give the view no
                        // callback, and input is not cleared.
                        if (response.code() == 200) {
                            FeedbackPresenter.this.d.onSubmitSuccess();
                        }
                    }
                });
    }

    @Override
    public void b() {
        super.b();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}
