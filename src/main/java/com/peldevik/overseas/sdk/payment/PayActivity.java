/*
 * Hosts the payment flow. start() stores the listener in a static field and passes server, role,
 * fee point, title and callback info as intent extras. onCreate copies these into a pay-list query
 * and a PaymentInfo, launches a PayListTask and shows a cancelable waiting dialog. The task later
 * builds the layout and either hands off to the purchase screen or pushes an error page. Pages are
 * kept on a stack and shown one at a time inside a scroll view, and backing out of the bottom page
 * reports failure to the listener.
 */
package com.peldevik.overseas.sdk.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldevik.overseas.sdk.config.AppConfig;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.common.view.LoginView;
import com.peldevik.overseas.sdk.common.view.WaitingDialog;
import com.peldevik.overseas.sdk.payment.common.entity.PayCallbackInfo;
import com.peldevik.overseas.sdk.payment.common.entity.PayChannel;
import com.peldevik.overseas.sdk.payment.common.entity.PaymentInfo;
import com.peldevik.overseas.sdk.payment.common.entity.PayListQuery;
import com.peldevik.overseas.sdk.payment.common.entity.SupportedPayTypes;
import com.peldevik.overseas.sdk.payment.common.views.PayErrorView;
import com.peldevik.overseas.sdk.payment.common.views.PaySuccessDialog;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class PayActivity extends Activity implements View.OnClickListener, LoginView {

	// intent keys
	public static final String KEY_SERVER = "server";
	public static final String KEY_SERVER_ID = "serverId";
	public static final String KEY_ROLE = "role";
	public static final String KEY_ROLE_ID = "roleId";
	public static final String KEY_CALLBACK_INFO = "callBackInfo";
	public static final String KEY_FEE_POINT_ID = "feePointID";
	public static final String KEY_TITLE = "title";
	public static final String KEY_LISTENER = "listener";
	
	/**
	 * Equals the statusCode value 0 that showResult treats as success.
	 */
	public static final int RESULT_OK = 0;

	/**
	 * Static so start() can hand the listener over without the intent; PurchaseActivity and the
	 * click listeners read it too, and each start() call replaces it.
	 */
	public static CmgePayListener listener;

	private ImageView backButton;
	private TextView titleView;
	private LinearLayout logoBar;
	private ScrollView contentScroll;

	/**
	 * Created in onCreate, then dismissed by PayListTask or showResult.
	 */
	Dialog loadingDialog; // 加载提示框
	Context context;
	
	PaymentInfo payInfo; // 支付参数信息
	PayListQuery paymentRequest; // 获取支付列表请求
	/**
	 * Kept so PayCancelListener can tell the task to skip its UI work after the user cancels.
	 */
	BackgroundTask payListTask = null; // 异步获取支付列表任务
	
	public static void start(Context context, String serverId, String server, String roleId, String role,
			String feePointId, String title, String callBackInfo, CmgePayListener listener) {
		Intent intent = new Intent();

		PayActivity.listener = listener;
		intent.putExtra(KEY_SERVER, server);
		intent.putExtra(KEY_SERVER_ID, serverId);
		intent.putExtra(KEY_ROLE_ID, roleId);
		intent.putExtra(KEY_ROLE, role);
		intent.putExtra(KEY_FEE_POINT_ID, feePointId);
		intent.putExtra(KEY_CALLBACK_INFO, callBackInfo);
		intent.putExtra(KEY_TITLE, title);

		// Required when the caller's context is not an Activity; the screen then opens in a new
		// task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, PayActivity.class);
		context.startActivity(intent);
	}

	public static void handleResult(Intent data, int requestCode) {

	}

	/**
	 * Keeps only channels whose pay type is in SupportedPayTypes.getList(), in their original
	 * order. Null or empty input returns null, while input with no supported channel returns an
	 * empty array. For example, channels of types [3, 7] with a supported list of [7] give just
	 * the type-7 channel.
	 */
	PayChannel[] filterAvailable(
			PayChannel[] channels) {
		if (null == channels || channels.length == 0)
			return null;

		ArrayList<PayChannel> outList = new ArrayList<PayChannel>();

		List<Integer> availablePayList = SupportedPayTypes
				.getList();

		for (PayChannel channel : channels) {
			if (availablePayList.contains(channel.getPayType())) {
				outList.add(channel);
			}
		}// for

		return outList.toArray(new PayChannel[outList.size()]);
	}

	/**
	 * Needs initViews to have run first, because pushView ends in updateContent, which uses
	 * contentScroll.
	 */
	final void showError(String errorMessage) { // 显示错误界面
		final PayErrorView errorView = new PayErrorView(context, errorMessage);
		pushView(errorView);
	}

	/**
	 * Must run before any pushView, since it creates contentScroll; it also reads the title from
	 * the payInfo set in onCreate.
	 */
	final void initViews() { // 初始界面控件
		setContentView(ResUtil.getLayoutId(context, "cmge_pay_activity"));
		backButton = (ImageView) findViewById(ResUtil.getId(context, "cmge_pay_back"));
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(ResUtil.getId(context, "cmge_pay_title"));
		contentScroll = (ScrollView) findViewById(ResUtil.getId(context, "cmge_pay_content"));
		contentScroll.requestFocus();
		logoBar = (LinearLayout) findViewById(ResUtil.getId(context, "cmge_logo_bar"));
		if (AppConfig.showLogo == 0) {
			logoBar.setVisibility(View.GONE);
		} else {
			logoBar.setVisibility(View.VISIBLE);
		}
		titleView.setText(payInfo.getTitle());
	}

	/**
	 * Status -1 marks failure. The fee point falls back to an empty string without payInfo, and
	 * nothing is sent when no listener is registered.
	 */
	final void notifyPayFailed() {//返回支付失败的信息
		PayCallbackInfo callback = new PayCallbackInfo();
		callback.statusCode = -1;
		if (payInfo != null)
			callback.feePointId = payInfo.getFeePointId();
		else
			callback.feePointId = "";
		callback.desc = getResources().getString(ResUtil.getStringId(context, "cmge_pay_fail"));

		if (PayActivity.listener != null) {
			PayActivity.listener.onPayFinish(callback);
		}
	}

	@Override
	public void showLoadingDialog() {

	}

	@Override
	public void setLogoVisibility(int visibility) {

	}

	@Override
	public void setTitleBarVisible(boolean visible) {

	}

	@Override
	public void hideLoadingDialog() {

	}

	@Override
	public void setLoadingState(final int visibility, final int index) {

	}

	@Override
	public void setStepsState(final int visibility, final int index) {

	}

	@Override
	public void setDescription(final int visibility, final String text) {

	}

	@Override
	public void setStep1Text(final String text) {

	}

	@Override
	public void setStep2Text(final String text) {

	}

	// 将一个页面View压栈
	@Override
	public void pushView(final BaseView view) {
		// Locks on the activity so that pushes and pops do not interleave; the pushed page becomes
		// both the stack top and the displayed content.
		synchronized (this) {
			currentView = view;
			viewStack.push(view);

			updateContent(view);
		}
	}

	// 弹出栈
	@Override
	public void popView() {
		synchronized (this) {
			// The bottom page is never popped: going back from it reports failure and closes the
			// activity.
			if (viewStack.size() > 1) {
				final View currentView = (View) viewStack.pop();
				currentView.clearFocus();

				// After a pop, the page now on top is shown again.
				this.currentView = (BaseView) viewStack.peek();

				updateContent(this.currentView);
			} else {
				notifyPayFailed();
				finish();
			}
		}
	}

	@Override
	public void goBack() {

	}

	@Override
	public void showMessage(final String message) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private BaseView currentView;

	/**
	 * Raw stack of BaseView pages; its bottom entry is the first page pushed.
	 */
	private Stack viewStack = new Stack();

	@Override
	public void onBackPressed() {
		popView();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtil.getId(context, "cmge_pay_back")) {// 用户选择了返回键
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which happens later in initViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;

		Intent intent = getIntent();

		paymentRequest = new PayListQuery();
		payInfo = new PaymentInfo();

		paymentRequest.setServerId(intent.getStringExtra(KEY_SERVER_ID)); // 服务器Id
		paymentRequest.setRoleId(intent.getStringExtra(KEY_ROLE_ID)); // 角色Id
		paymentRequest.setFeePointId(intent.getStringExtra(KEY_FEE_POINT_ID)); // 支付点Id
		

		payInfo.setServerId(intent.getStringExtra(KEY_SERVER_ID));
		payInfo.setRoleId(intent.getStringExtra(KEY_ROLE_ID));
		payInfo.setFeePointId(intent.getStringExtra(KEY_FEE_POINT_ID));
		payInfo.setTitle(intent.getStringExtra(KEY_TITLE)); //支付标题
		payInfo.setServer(intent.getStringExtra(KEY_SERVER)); 
		payInfo.setRole(intent.getStringExtra(KEY_ROLE)); 
		payInfo.setCallBackInfo(intent.getStringExtra(KEY_CALLBACK_INFO));

		payListTask = new PayListTask(this);
		payListTask.execute();
		// Cancelling this dialog runs PayCancelListener, which stops the task's UI work and
		// reports failure.
		loadingDialog = WaitingDialog.showCancelableDialog(context,new PayCancelListener(this));
	}

	/**
	 * Clears the scroll view first, so only one page is visible at a time.
	 */
	public void updateContent(View view) {
		contentScroll.removeAllViews();
		contentScroll.addView(view);
	}
	
	/**
	 * Shared with PaySuccessClickListener and PayFailClickListener, which close it.
	 */
	PaySuccessDialog dialog;
	
	/**
	 * Only status codes 0 and -1 open a dialog; any other code just dismisses the waiting dialog.
	 */
	public void showResult(PayCallbackInfo callback) {
		WaitingDialog.dismissDialog(loadingDialog);
		String content = "";
		if (callback.statusCode == 0) {//支付成功
			// The success string is a format pattern; its placeholder gets the stored third-party
			// token, or an empty string when none is saved.
			content = getResources().getString(ResUtil.getStringId(this, "cmge_pay_success"));
			String thidPartyToken = SdkPrefs.getThirdPartyToken(getBaseContext());
			if(thidPartyToken!=null){
				content=String.format(content, (thidPartyToken==null?"":thidPartyToken));//替换第三方唯一标识符
			}else{
				content=String.format(content, "");
			}
			
			dialog = new PaySuccessDialog(this, content, new PaySuccessClickListener(this,callback));
			dialog.show();
		} else if (callback.statusCode == -1) {//支付失败
			content = callback.desc;
			String thidPartyToken = SdkPrefs.getThirdPartyToken(getBaseContext());
			if(thidPartyToken!=null){
				// For failure, the token goes in with a leading colon and wrapped in a font tag.
				content=String.format(content, (thidPartyToken==null?"":(":<font color=\"#79b800\">"+thidPartyToken+"</font>")));//替换第三方唯一标识符
			}else{
				content=String.format(content, "");
			}
			// Uses the same dialog class as success, but its click only closes the dialog and
			// leaves the activity open.
			dialog = new PaySuccessDialog(this, content, new PayFailClickListener(this));
			dialog.show();
		}
	}
}
