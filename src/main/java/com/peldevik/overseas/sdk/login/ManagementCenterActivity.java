/*
 * Hosts the account-management pages opened from the floating menu, showing one BaseView at a time
 * inside a ScrollView. The page named by the EXTRA_VIEW_ID extra is built in onCreate, and the
 * account and services buttons rebuild the history from scratch through showView. pushView and
 * onBackPressed share the history stack and the activity's monitor: back pops a page and
 * redisplays the one below, or once the stack is empty shows the floating icon again and finishes.
 * Pages drive the title, logo, menu and loading dialog through the LoginView callbacks.
 */
package com.peldevik.overseas.sdk.login;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldevik.overseas.sdk.CmgeSdkManager;
import com.peldevik.overseas.sdk.config.AppConfig;
import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.common.view.LoginView;
import com.peldevik.overseas.sdk.login.dialog.WaitingDialog;
import com.peldevik.overseas.sdk.login.management.AccountManageView;
import com.peldevik.overseas.sdk.login.management.BindEmailView;
import com.peldevik.overseas.sdk.login.management.CustomerServiceView;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.Stack;

public class ManagementCenterActivity extends Activity implements View.OnClickListener, LoginView {

	/**
	 * Intent extra read in onCreate to pick the first page; DragonMenuView sets it.
	 */
	public static final String EXTRA_VIEW_ID = "mc_view_id";

	/**
	 * Page ids for showView; any other value changes currentMode but leaves history and content as
	 * they were.
	 */
	public static final int VIEW_ACCOUNT = 1;
	public static final int VIEW_SERVICES = 2;
	public static final int VIEW_BIND = 4;

	private FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

	private int currentMode = VIEW_ACCOUNT;
	private LinearLayout logoBar;
	private LinearLayout titleBar;
	private TextView titleDesc;
	private LinearLayout menuItems;
	private Button accountButton;
	private Button servicesButton;
	private ImageView backButton;
	private ScrollView scrollContent;

	private LinearLayout titleShadow;

	private WaitingDialog loadingDialog = null;

	AsyncTask task = null;

	/**
	 * Pages in display order; the top is the one in scrollContent.
	 */
	Stack history = new Stack();

	private void showView(int view) {
		this.currentMode = view;
		switch (view) {
			case VIEW_ACCOUNT: {
				this.history.clear();
				pushView(new AccountManageView(getBaseContext(), this));
				break;
			}
			case VIEW_BIND: {
				this.history.clear();
				// The account page goes under the bind page so back from binding returns to
				// account management.
				pushView(new AccountManageView(getBaseContext(), this));
				pushView(new BindEmailView(getBaseContext(), this));
				break;
			}
			case VIEW_SERVICES: {
				this.history.clear();
				pushView(new CustomerServiceView(getBaseContext(), this, false));
				break;
			}
		}
	}

	public void applyTitleShadow(boolean useShadow) {
		if (useShadow)
			this.titleShadow.setBackgroundDrawable(getBaseContext().getResources().getDrawable(ResUtil.getDrawableId(getBaseContext(), "cmge_shadow")));
		else
			this.titleShadow.setBackgroundColor(-658195);
	}

	@Override
	public void hideLoadingDialog() {
		// The reference is cleared even when the dialog was not showing.
		if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
			this.loadingDialog.stopLoading();
		}
		this.loadingDialog = null;
	}

	@Override
	public void showLoadingDialog() {
		// The previous dialog is closed first so at most one is tracked.
		hideLoadingDialog();
		this.loadingDialog = new WaitingDialog(this, new ManagementCancelListener(this));
		this.loadingDialog.startLoading();
	}

	@Override
	public void setLogoVisibility(int visibility) {
		// With uiMode 0 the logo stays GONE whatever the caller asks for.
		if (this.logoBar != null)
			if (AppConfig.uiMode == 0)
				this.logoBar.setVisibility(View.GONE);
			else
				this.logoBar.setVisibility(visibility);
	}

	@Override
	public void setLoadingState(int display, int obtainType) {
		this.menuItems.setVisibility(display);

		// obtainType 1 selects the account button and 2 the services button; other values leave
		// the selection unchanged.
		if (obtainType == 1) {
			this.accountButton.setSelected(true);
			this.servicesButton.setSelected(false);
		} else if (obtainType == 2) {
			this.accountButton.setSelected(false);
			this.servicesButton.setSelected(true);
		}
	}

	@Override
	public void setDescription(int display, String desc) {
		this.titleDesc.setVisibility(display);
		// A null desc keeps the current text and only changes visibility.
		if (desc != null)
			this.titleDesc.setText(desc);
	}

	/**
	 * The step callbacks do nothing in this activity.
	 */
	@Override
	public void setStepsState(int status, int step) {
	}

	@Override
	public void setStep1Text(String text) {
	}

	@Override
	public void setStep2Text(String text) {
	}

	@Override
	public void setTitleBarVisible(boolean visible) {
		if (visible) {
			if (this.titleBar != null)
				this.titleBar.setVisibility(View.VISIBLE);
		} else if (this.titleBar != null) {
			this.titleBar.setVisibility(View.GONE);
		}
	}

	@Override
	public synchronized void pushView(BaseView view) {
		this.history.push(view);
		updateContent(view);
	}

	@Override
	public void popView() {
		// Empty history is a no-op; content is not refreshed here, onBackPressed does that.
		if (this.history.size() > 0)
			this.history.pop();
	}

	public void updateContent(View view) {
		// A ScrollView holds only one direct child, so the old page is removed before the new one
		// is added.
		this.scrollContent.removeAllViews();
		this.scrollContent.addView(view, this.contentParams);
	}

	@Override
	public void showMessage(String message) {
		// Posted through runOnUiThread so pages can report messages from any thread.
		runOnUiThread(new ManagementToastTask(this, message));
	}

	@Override
	public void goBack() {
		onBackPressed();
	}

	public void initViews() {
		this.logoBar = ((LinearLayout) findViewById(ResUtil.getId(getBaseContext(), "cmge_logo_bar")));

		if (AppConfig.uiMode == 0) {
			this.logoBar.setVisibility(View.GONE);
		} else {
			this.logoBar.setVisibility(View.VISIBLE);
		}

		this.titleBar = ((LinearLayout) findViewById(ResUtil.getId(getBaseContext(), "cmge_title_bar")));
		this.titleDesc = ((TextView) findViewById(ResUtil.getId(getBaseContext(), "cmge_title_desc")));
		this.menuItems = ((LinearLayout) findViewById(ResUtil.getId(getBaseContext(), "cmge_menu_items")));
		this.accountButton = ((Button) findViewById(ResUtil.getId(getBaseContext(), "cmge_menu_acct")));
		this.accountButton.setOnClickListener(this);
		this.servicesButton = ((Button) findViewById(ResUtil.getId(getBaseContext(), "cmge_menu_serv")));
		this.servicesButton.setOnClickListener(this);
		this.backButton = ((ImageView) findViewById(ResUtil.getId(getBaseContext(), "cmge_back")));
		this.backButton.setOnClickListener(this);
		this.scrollContent = ((ScrollView) findViewById(ResUtil.getId(getBaseContext(), "cmge_m_content")));
		this.titleShadow = ((LinearLayout) findViewById(ResUtil.getId(getBaseContext(), "cmge_account_title_shadow")));

		// Runs last because showView needs scrollContent bound.
		showView(this.currentMode);
	}

	@Override
	public void onBackPressed() {
		// With history [account, bind], one back shows the account page; a second empties the
		// stack, shows the icon and finishes.
		synchronized (this) {
			popView();
			if (this.history.size() > 0) {
				updateContent((View) this.history.peek());
			} else {
				// The 300,300 position applies only if the icon was never placed; otherwise its
				// last position is reused.
				CmgeSdkManager.getInstance().showDragonController(getBaseContext(), 300, 300);
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResUtil.getId(this.getBaseContext(), "cmge_back")) {
			onBackPressed();

		} else if (id == ResUtil.getId(this.getBaseContext(), "cmge_menu_acct")) {
			showView(VIEW_ACCOUNT);

		} else if (id == ResUtil.getId(this.getBaseContext(), "cmge_menu_serv")) {
			showView(VIEW_SERVICES);

		}
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		// No title bar; it has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Full-screen window with the soft keyboard kept hidden on entry.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(ResUtil.getLayoutId(getBaseContext(), "cmge_management_center_activity"));

		// Without the extra the activity opens on VIEW_ACCOUNT.
		if (getIntent() != null) {
			this.currentMode = getIntent().getIntExtra(EXTRA_VIEW_ID, VIEW_ACCOUNT);
		}

		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
