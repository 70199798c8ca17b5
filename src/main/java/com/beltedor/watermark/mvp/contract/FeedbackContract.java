package com.beltedor.watermark.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;

/**
 * Validation lives in the presenter, so the view only reacts to success and tells which field is
 * empty.
 */
public interface FeedbackContract {
    interface FeedbackView extends IView {
        void onSubmitSuccess();

        void showContentEmpty();

        void showContactEmpty();
    }

    interface FeedbackModel extends IModel {
        /**
         * The response has no body, so callers can judge success only by the HTTP status code.
         */
        Observable<Response<Void>> submitFeedback(Map<String, Object> body);
    }
}
