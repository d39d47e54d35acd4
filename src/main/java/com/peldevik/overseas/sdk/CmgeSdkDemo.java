/*
 * A landscape demo screen without a title bar that exercises the SDK manager. It starts with only
 * the login button visible, and a successful login callback reveals the fee-point input and the
 * payment button. Clicks are dispatched by comparing the view id with ids looked up by resource
 * name at click time. The floating controller is shown on resume and hidden on pause, and
 * destroying the activity reports a game quit to the manager. Pressing back asks for confirmation
 * before finishing.
 */
package com.peldevik.overseas.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldevik.overseas.sdk.core.DisplayUtil;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.utils.ResUtil;
import com.vk.sdk.util.VKUtil;

public class CmgeSdkDemo extends Activity implements View.OnClickListener {
	Button loginButton;
	EditText feePointIdInput;
	Button paymentButton;
	private TextView messageView;

	/**
	 * Posts the toast to the UI thread, so callbacks that arrive on other threads can call this.
	 */
	public void showMessage(String message) {
		runOnUiThread(new ShowToastRunnable(this, message));
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
           // Only the positive button finishes the activity; the negative button and cancelling
           // the dialog leave it running.
           new AlertDialog.Builder(this).setMessage("确定退出？").setOnCancelListener(new ExitDismissListener(this))
                   .setPositiveButton("确定", new ExitConfirmListener(this))
                   .setNegativeButton("取消", new ExitCancelListener(this)).show();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == ResUtil.getId(getBaseContext(), "testLoginModuleBtn")) {
				CmgeSdkManager.getInstance().launchLoginActivity(getBaseContext(), new LoginCallbackHandler(this));
		} else if (i == ResUtil.getId(getBaseContext(), "paymentBtn")) {
			String feePointId = feePointIdInput.getText().toString();
				// An empty field falls back to a fixed default fee point id, so "" becomes
				// "12087011".
				if (feePointId == null || feePointId.equals("")) {
					feePointId = "12087011";
				}
				CmgeSdkManager.getInstance().pay(this, "1010", "sample", "1010", "sample01", feePointId,
						"SDK充值测试:" + feePointId, "自定义参数。。。。",
						new PayCallbackHandler(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(ResUtil.getLayoutId(getBaseContext(), "cmge_demo"));
		String[] fingerprints = VKUtil.getCertificateFingerprint(this, getPackageName());
		Logger.logError("Fingerprint - " + fingerprints[0]);
		messageView = (TextView) findViewById(ResUtil.getId(getBaseContext(), "DemoMsg"));
		messageView.setText("Fingerprint - :" + fingerprints[0]);
		loginButton = (Button) findViewById(ResUtil
				.getId(getBaseContext(), "testLoginModuleBtn"));
		loginButton.setOnClickListener(this);
		loginButton.setVisibility(View.VISIBLE);
		loginButton.setText(DisplayUtil.isTablet(getBaseContext()) ? "Tablet Login" : "Phone Login");
		feePointIdInput = (EditText) findViewById(ResUtil.getId(getBaseContext(),
						"feePointIdEt"));
		paymentButton = (Button) findViewById(ResUtil.getId(getBaseContext(), "paymentBtn"));
		paymentButton.setOnClickListener(this);
		// The payment controls start hidden, and LoginCallbackHandler makes them visible after a
		// successful login.
		feePointIdInput.setVisibility(View.GONE);
		paymentButton.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		CmgeSdkManager.getInstance().onGameQuit(getBaseContext());
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		CmgeSdkManager.getInstance().hideDragonController(getBaseContext());
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		CmgeSdkManager.getInstance().showDragonController(getBaseContext(), 0, 300);
			super.onResume();
	}
}
