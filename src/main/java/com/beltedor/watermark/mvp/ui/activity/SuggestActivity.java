/*
 * Feedback screen at route /app/suggest, where the user types a contact and a message. Tapping
 * submit first checks a per-day counter in the preferences file config_count_feed, then sends the
 * trimmed text to the injected FeedbackPresenter. The presenter answers through the
 * FeedbackContract view callbacks; on success, today's counter is raised and the screen closes.
 * setupActivityComponent must run before mPresenter is used, because the component's inject call
 * is what supplies it.
 */
package com.beltedor.watermark.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.di.component.AppComponent;
import com.beltedor.watermark.R;
import com.beltedor.watermark.di.component.DaggerSuggestComponent;
import com.beltedor.watermark.di.module.ImageModule;
import com.beltedor.watermark.mvp.contract.FeedbackContract;
import com.beltedor.watermark.mvp.presenter.FeedbackPresenter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * description: 意见反馈
 */
@Route(path = "/app/suggest")
public class SuggestActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.FeedbackView {

	@BindView(R.id.tv_back)
	TextView tvBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.et_contact)
	EditText etContact;
	@BindView(R.id.et_content)
	EditText etContent;
	@BindView(R.id.btn_submit)
	Button btnSubmit;

	@Override
	public void setupActivityComponent(AppComponent appComponent) {
		// Builds the component from the app-wide AppComponent plus an ImageModule bound to this
		// activity; inject then sets mPresenter through SuggestActivityMembersInjector.
		DaggerSuggestComponent.builder()
				.appComponent(appComponent)
				.imageModule(new ImageModule(this))
				.build().inject(this);
	}

	@Override
	public void showLoading() {

	}

	@Override
	public int initView(Bundle savedInstanceState) {
		return R.layout.activity_suggest;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		tvTitle.setText(R.string.feature_suggestions);
	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onSubmitSuccess() {
		// 每日提交次数只保留当天的记录
		SPUtils spUtils = SPUtils.getInstance("config_count_feed");
		SimpleDateFormat todaySdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String today = TimeUtils.getNowString(todaySdf);
		// Keys are the local date in yyyy-MM-dd form. If today's key is missing, the file holds
		// only earlier days or nothing, so clear wipes them before today starts at 1; three
		// successes today leave one entry with value 3.
		if (spUtils.contains(today)) {
			spUtils.put(today, spUtils.getInt(today) + 1);
		} else {
			spUtils.clear();
			spUtils.put(today, 1);
		}

		ToastUtils.showShort("提交成功");
		finish();
	}

	@Override
	public void showContactEmpty() {
		ToastUtils.showShort("联系方式不能为空");
	}

	@Override
	public void showContentEmpty() {
		ToastUtils.showShort("反馈内容不能为空");
	}

	@Override
	public void showMessage(@NonNull String message) {
		Preconditions.checkNotNull(message);
		ArmsUtils.snackbarText(message);
	}

	@Override
	public void launchActivity(@NonNull Intent intent) {
		Preconditions.checkNotNull(intent);
		ArmsUtils.startActivity(intent);
	}

	@Override
	public void killMyself() {
		finish();
	}

	@OnClick({R.id.tv_back, R.id.btn_submit})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				onBackPressed();
				break;
			case R.id.btn_submit:
				submitFeedback();
				break;
		}
	}

	private void submitFeedback() {
		SimpleDateFormat todaySdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String today = TimeUtils.getNowString(todaySdf);
		// Same file and key format as onSubmitSuccess; once ten submissions have succeeded today
		// (count 10), this returns before the presenter is called, so an eleventh attempt only
		// shows the limit toast.
		int count = SPUtils.getInstance("config_count_feed").getInt(today);
		if (count >= 10) {
			ToastUtils.showShort("今日反馈已达上限");
			return;
		}

		// Both fields are trimmed, so whitespace-only input reaches the presenter as an empty
		// string.
		String contact = this.etContact.getText().toString().trim();
		String content = this.etContent.getText().toString().trim();
		mPresenter.submitFeedback(contact, content);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPause to report this screen's session to the analytics SDK.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
