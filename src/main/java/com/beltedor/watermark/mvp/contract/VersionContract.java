/*
 * Defines the version-check contract. The model posts a parameter map and returns the raw Retrofit
 * response. The view shows the resulting VersionBean and supplies the RxPermissions instance used
 * for permission requests.
 */
package com.beltedor.watermark.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.beltedor.watermark.mvp.model.entity.VersionBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;

public interface VersionContract {
    interface VersionView extends IView {
        void showVersion(VersionBean versionBean);

        RxPermissions getRxPermissions();
    }

    interface VersionModel extends IModel {
        Observable<Response<VersionBean>> checkVersion(Map<String, Object> body);
    }
}
