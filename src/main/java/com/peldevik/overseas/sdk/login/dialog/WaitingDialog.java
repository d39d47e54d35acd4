/*
 * A full-size loading overlay that spins an image while work runs. startLoading loads the
 * animation, starts it and shows the dialog; stopLoading clears the animation and dismisses the
 * dialog. The back key cancels it and runs the optional cancel listener, but touches outside the
 * dialog do not.
 */
package com.peldevik.overseas.sdk.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldevik.overseas.sdk.utils.ResUtil;

public class WaitingDialog extends Dialog {
	private Animation loadingAnimation;
	private ImageView loadingImage;
	private Context context;
	private LayoutInflater inflater;
	private LinearLayout rootLayout;

	public WaitingDialog(Context context, DialogInterface.OnCancelListener listener) {
		super(context, ResUtil.getStyleId(context, "cmge_waiting_dialog_style"));
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.rootLayout = (LinearLayout) this.inflater.inflate(ResUtil.getLayoutId(this.context, "cmge_waiting_dialog"), null);
		this.setContentView(this.rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.loadingImage = ((ImageView) this.findViewById(ResUtil.getId(this.context, "cmge_waiting_img")));
		this.setCanceledOnTouchOutside(false);
		// A cancel by the back key reaches the listener, but dismiss() from stopLoading does not
		// call the OnCancelListener.
		this.setCancelable(true);
		if (listener != null) {
			this.setOnCancelListener(listener);
		}
	}

	public void startLoading() {
		// A fresh animation is loaded on each call, replacing the one previously held in
		// loadingAnimation.
		this.loadingAnimation = AnimationUtils.loadAnimation(this.context, ResUtil.getAnimId(this.context, "cmge_waiting_anim"));
		this.loadingImage.startAnimation(this.loadingAnimation);
		this.show();
	}

	public void stopLoading() {
		this.loadingImage.clearAnimation();
		this.dismiss();
	}
}
