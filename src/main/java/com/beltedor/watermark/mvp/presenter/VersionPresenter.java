/*
 * Drives the version check. requestStoragePermission asks for external storage read and write
 * access and, once granted, calls fetchVersion. fetchVersion builds a signed parameter map,
 * queries the model and hands a 200 response body to the view's showVersion. The request shows and
 * hides loading around itself, routes errors to the injected RxErrorHandler and is bound to the
 * view lifecycle, and onDestroy clears the held collaborators.
 */
package com.beltedor.watermark.mvp.presenter;

import android.Manifest;
import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.beltedor.watermark.app.image.ChannelUtils;
import com.beltedor.watermark.app.image.SignUtils;
import com.beltedor.watermark.mvp.contract.VersionContract;
import com.beltedor.watermark.mvp.model.entity.VersionBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import retrofit2.Response;

@ActivityScope
public class VersionPresenter extends BasePresenter<VersionContract.VersionModel, VersionContract.VersionView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public VersionPresenter(VersionContract.VersionModel model, VersionContract.VersionView rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    public void requestStoragePermission() {
        // The RxPermissions instance comes from the view, and errorHandler is passed along for
        // errors raised during the permission request.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                fetchVersion();
            }

            @Override
            public void onRequestPermissionFailure() {

            }
        }, mRootView.getRxPermissions(), errorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Public, so callers may also run the check directly without first requesting storage
     * permission.
     */
    public void fetchVersion() {
        String timestamp = String.valueOf(TimeUtils.getNowMills());
        String versionCode = AppUtils.getAppVersionName();
        String channel = ChannelUtils.getChannel(application, "UMENG_CHANNEL");
        String device = DeviceUtils.getAndroidID();

        // TreeMap sorts keys naturally, giving SignUtils.sign the order channel, device, platform,
        // timestamp, versionCode. The versionCode key holds the version name string from
        // getAppVersionName.
        Map<String, Object> map = new TreeMap<>();
        map.put("timestamp", timestamp);
        map.put("platform", "android");
        map.put("versionCode", versionCode);
        map.put("channel", channel);
        map.put("device", device);

        String sign = SignUtils.sign(map);
        // sign goes in after signing and therefore is not covered by it.
        map.put("sign", sign);

        // subscribeOn(io), nearest the source, runs the request in the background. The later
        // subscribeOn(mainThread) makes showLoading run on the main thread, and observeOn returns
        // onNext and hideLoading to it.
        mModel.checkVersion(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Response<VersionBean>>(errorHandler) {
                    @Override
                    public void onNext(Response<VersionBean> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response<VersionBean> response) {
                        // Non-2xx replies also arrive in onNext because the return type is
                        // Response. Only 200 forwards body() to showVersion, and any other status
                        // produces no view callback.
                        if (response.code() == 200) {
                            VersionPresenter.this.mRootView.showVersion(response.body());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The collaborators are nulled after the base cleanup, so the destroyed presenter holds no
        // reference to them.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}
