/*
 * Password recovery screen: it validates an email, checks the network, then starts a
 * FindPasswordTask and shows the loading dialog while it runs. The callback must be the
 * LoginActivity, since it is cast to one. The callback also drives the title bar, logo and step
 * indicator, which are set on attach and cleared on detach. A ViewFlipper holds two pages tracked
 * by step, and the next and previous methods animate between them and update the step indicator.
 */
package com.peldevik.overseas.sdk.login.management;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.common.view.LoginView;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.core.NetworkChecker;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.login.LoginActivity;
import com.peldevik.overseas.sdk.login.account.AccountValidator;
import com.peldevik.overseas.sdk.login.dialog.EmailDialogs;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class FindPasswordView extends BaseView {
	Context context;
	LoginView callback;
	Activity activity;

	private Button submitButton;
	private ImageView emailIcon;
	private EditText emailInput;
	ViewFlipper flipper;
	TextView emailHint;
	/**
	 * Holds the current flipper page, 1 or 2, and stops a flip past either end.
	 */
	int step = 1;
	private long lastClickTime = 0L;
	/**
	 * The last task started is kept so setLoading can reach it.
	 */
	BackgroundTask task;
	public FindPasswordView(Context context, LoginView callback) {
		super(context, ResUtil.getLayoutId(context, "cmge_find_password_view"));
		this.context = context;
		this.callback = callback;
		activity = (LoginActivity)this.callback;

		initViews();
	}

	private void submitEmail() {
		String email = this.emailInput.getText().toString().trim();

		// 0 = valid, 1 = empty, 2 = bad format
		int result = AccountValidator.validateEmail(email);

		if (result == 0) {
			// The network is checked only after the email passes validation, so an empty or
			// malformed email never reaches the request.
			if (!NetworkChecker.isNetworkAvailable(getContext())) {

				this.callback.showMessage(AndroidResources.getStringById(
						getContext(),
						ResUtil.getStringId(this.context,
								"cmge_no_netwrok_connected")));
			} else {
				task = new FindPasswordTask(this, email);
				task.execute();

				// The dialog is shown after execute; the task hides it in every outcome.
				callback.showLoadingDialog();
			}
		} else if (result == 1) {
			this.callback.showMessage(AndroidResources.getStringById(
					getContext(),
					ResUtil.getStringId(getContext(),
							"cmge_input_email_null")));
		} else if (result == 2) {
			// A bad format gets its own dialog instead of callback.showMessage.
			EmailDialogs.showEmailFormatError(activity);
		}
	}

	private void initViews() {
		this.emailIcon = (ImageView) findViewById(ResUtil.getId(this.context,
				"cmge_find_email_img"));
		this.emailInput = ((EditText) findViewById(ResUtil.getId(this.context,
				"cmge_find_email_et")));
		this.emailInput.setOnFocusChangeListener(new FocusHighlightListener(
				this.emailIcon));
		this.submitButton = ((Button) findViewById(ResUtil.getId(this.context,
				"cmge_find_email_submit_bt")));
		this.submitButton.setOnClickListener(this);
		this.emailHint = ((TextView) findViewById(ResUtil.getId(this.context,
				"cmge_find_apply_email_tv")));
		
		// String.replace substitutes every "x" in the hint template with the saved username. With
		// no saved username, the layout's own text stays.
		String username = SdkPrefs.getUsername(this.context);
		if (username != null && !"".equals(username)) {
			emailHint.setText(AndroidResources.getStringById(
					getContext(),
					ResUtil.getStringId(this.context,
							"cmge_email")).replace("x", username));
		}
		flipper = (ViewFlipper) findViewById(ResUtil.getId(context, "cmge_find_view_flipper"));
	}

	public void showNextPage() {
		// When already on page 2 this does nothing, so repeated calls never flip twice.
		if (step != 2) {
			step = 2;
			callback.setStepsState(View.VISIBLE, 2);

			flipper.setInAnimation(getContext(), ResUtil.getAnimId(context, "cmge_find_in_right_to_left"));
			flipper.setOutAnimation(getContext(), ResUtil.getAnimId(context, "cmge_find_out_right_to_left"));
			flipper.showNext();
		}
	}

	public void showPreviousPage() {
		if (step != 1) {
			callback.setStepsState(View.VISIBLE, 1);
			step = 1;

			flipper.setInAnimation(getContext(), ResUtil.getAnimId(context, "cmge_find_in_left_to_right"));
			flipper.setOutAnimation(getContext(), ResUtil.getAnimId(context, "cmge_find_out_left_to_right"));
			flipper.showPrevious();
		}
	}

	@Override
	public void setLoading(boolean loading) {
		// Passes the flag to the last task, if any, then always hides the loading dialog.
		if (task != null) {
			task.setSkipUi(loading);
		}
		callback.hideLoadingDialog();
	}

	@Override
	protected void onAttachedToWindow() {
		this.callback.setLogoVisibility(View.VISIBLE);
		this.callback.setTitleBarVisible(true);
		this.callback.setStepsState(View.VISIBLE, 1);
		this.callback.setStep1Text(AndroidResources.getStringById(getContext(), ResUtil.getStringId(this.context, "cmge_find_s1")));
		this.callback.setStep2Text(AndroidResources.getStringById(getContext(), ResUtil.getStringId(this.context, "cmge_find_s2")));

		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		long currentTime = System.currentTimeMillis();

		// ignore repeated taps within two seconds
		if (id == ResUtil.getId(this.context, "cmge_find_email_submit_bt")) {
			// A tap counts only if more than 2000 ms have passed since the last counted one. For
			// example, taps at t, t+1500 and t+2100 ms send twice: the second is ignored and the
			// third is 2100 ms after t.
			if (currentTime - this.lastClickTime > 2000L) {
				this.lastClickTime = currentTime;
				submitEmail();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Undoes everything onAttachedToWindow set, so the next screen starts with the logo, steps
		// and title bar hidden.
		this.callback.setLogoVisibility(View.GONE);
		this.callback.setStep1Text("");
		this.callback.setStep2Text("");
		this.callback.setStepsState(View.GONE, 0);
		this.callback.setTitleBarVisible(false);

		super.onDetachedFromWindow();
	}

}
