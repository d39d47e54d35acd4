/*
 * Runs one Google Play purchase in its own activity. onCreate takes the payment, either from the
 * intent extra when opened from the pay list or from the static set by start. It then shows a
 * cancelable waiting dialog and runs PurchaseOrderTask to create a server order, which fills
 * orderId, publicKey and productId and calls initBillingHelper. From there the setup, query,
 * consume and buy listeners in this package chain through the shared fields here. Each of these
 * paths ends in notifyPayFailed or notifyPaySuccess on the static payListener, usually after the
 * user confirms the dialog from showErrorDialog.
 */
package com.peldevik.overseas.sdk.payment.googleplay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.payment.CmgePayListener;
import com.peldevik.overseas.sdk.payment.PayActivity;
import com.peldevik.overseas.sdk.payment.common.entity.ChargeOrder;
import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;
import com.peldevik.overseas.sdk.payment.common.entity.PaymentInfo;
import com.peldevik.overseas.sdk.payment.common.views.PaySuccessDialog;
import com.peldevik.overseas.sdk.payment.googleplay.billing.BuyListener;
import com.peldevik.overseas.sdk.payment.googleplay.billing.ConsumeListener;
import com.peldevik.overseas.sdk.payment.googleplay.billing.IabHelper;
import com.peldevik.overseas.sdk.payment.googleplay.billing.QueryListener;
import com.peldevik.overseas.sdk.common.view.WaitingDialog;
import com.peldevik.overseas.sdk.utils.ResUtil;

/**
 * Google Play 购买界面. 在onCreate中创建一个充值订单,
 * 成功后用返回的公钥创建IAB Helper, 再启动购买流程.
 */
public class PurchaseActivity extends Activity {

	/**
	 * Request code given to launchPurchaseFlow; onActivityResult hands every result to the billing
	 * helper, which decides whether it owns it.
	 */
	public static final int REQUEST_CODE = 10001;

	private static final String LOG_TAG = "inApp";

	// The helper object
	IabHelper billingHelper;

	ChargeOrder orderInfo;

	/*
	 * 标记是否已启动购买流程, 避免重复开启购买流程.
	 */
	boolean buying = false;

	// 订单号, 启动购买流程时一并传入.
	String orderId = "";

	// 公钥
	String publicKey = "";

	// 产品id
	String productId = "";

	Activity activity;

	Dialog loadingDialog;

	/**
	 * Static so that start can set it before the activity exists; on the pay-list path, onCreate
	 * replaces it with PayActivity.listener.
	 */
	public static CmgePayListener payListener;
	
	BackgroundTask orderTask = null;
	
	PaySuccessDialog errorDialog;
	
	/**
	 * Set when the user cancels the waiting dialog; it stops later error dialogs from showing and
	 * makes the order task drop its reply.
	 */
	boolean cancelled = false;
	
	/**
	 * Payment being bought, shared statically with PurchaseOrderTask; it must be non-null before
	 * the order task or either notify method runs.
	 */
	static PaymentInfo pendingPayment;

	/**
	 * 启动购买界面.
	 * 
	 * @param context
	 *            {@link Context}.
	 */
	public static void start(Context context, final PaymentInfo paymentInfo, CmgePayListener payListener) {
		Intent intent = new Intent();
		pendingPayment = paymentInfo;
		PurchaseActivity.payListener = payListener;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, PurchaseActivity.class);
		context.startActivity(intent);
	}

	QueryListener queryListener = new PurchaseQueryListener(this);
	BuyListener purchaseListener = new PurchaseBuyListener(this);
	ConsumeListener consumeListener = new PurchaseConsumeListener(this);
	
	/**
	 * onCreate - 创建一个充值订单. 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = this;
		if (getIntent().hasExtra("CPPAYMENT")) { // 从支付列表进入
			pendingPayment = (PaymentInfo) getIntent().getSerializableExtra("CPPAYMENT");
			payListener = PayActivity.listener;
		}
		
		setContentView(ResUtil.getLayoutId(activity, "cmge_pay_activity_googleplay"));
		
		loadingDialog = WaitingDialog
				.showCancelableDialog(this, new PurchaseCancelListener(this));
		orderTask = new PurchaseOrderTask(this);
		orderTask.execute();
	}
	
	/**
	 * Must run only after the order task has filled publicKey, because the helper is created with
	 * it.
	 */
	final void initBillingHelper() {
		activity = this;

		// Create the helper with our context and the public key
		Log.d(LOG_TAG, "创建IAB helper...");
		billingHelper = new IabHelper(this, publicKey);

		// enable debug logging
		billingHelper.enableDebug(true);

		// Start setup; the listener is notified when setup finishes.
		Logger.logDebug("google play开始初始化数据...");
		billingHelper.startSetup(new PurchaseSetupListener(this));
	}
	
	public void notifyPayFailed(){
		PayCallbackInfo info = new PayCallbackInfo();
		info.statusCode = -1;
		info.feePointId = pendingPayment.getFeePointId();
		info.desc = activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_fail"));
		payListener.onPayFinish(info);
	}

	/**
	 * dis is a format string with one %s slot. The slot gets a coloured suffix holding the stored
	 * third-party token, or an empty string when the token is null or empty. With dis "Failed%s"
	 * and token "abc", the message becomes Failed:<font color=...>abc</font>. A resultCode of -1
	 * makes the confirm button report failure; any other value reports success.
	 */
	void showErrorDialog(String dis, final int resultCode) {
		WaitingDialog.dismissDialog(loadingDialog);
		Logger.logDebug("**** complain: " + dis);
		String third = SdkPrefs.getThirdPartyToken(getBaseContext());
		if (third != null) {
			third = String.format(dis, third.length() == 0 ? "" : ":<font color=\"#79b800\">" + third + "</font>");
		} else {
			third = String.format(dis, "");
		}
		errorDialog = new PaySuccessDialog(this, third, new PurchaseResultListener(this, resultCode));
		// The dialog is still built after a cancel, but it is not shown.
		if (!cancelled) {
			errorDialog.show();
		}
	}
	
	public void notifyPaySuccess(){
		PayCallbackInfo info = new PayCallbackInfo();
		info.statusCode = 0;
		info.feePointId = pendingPayment.getFeePointId();
		info.desc = activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_success_des"));
		payListener.onPayFinish(info);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logDebug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// A result the helper does not claim is treated as a failed purchase.
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
			String dis = getResources().getString(ResUtil.getStringId(activity, "cmge_pay_purchase_failure"));
			showErrorDialog(dis, -1);
		} else {
			Logger.logDebug("onActivityResult结果已被IABUtil处理.");
		}
	}

	/**
	 * 释放IabHelper.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}
}
