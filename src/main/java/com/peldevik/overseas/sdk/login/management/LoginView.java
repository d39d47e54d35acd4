/*
 * Main login screen. It prefills credentials from the account database, or failing that from the
 * last record of the local account file, and may start a three second auto login countdown.
 * Account login validates the fields, copies them into the static loginUsername and loginPassword
 * that AccountLoginTask reads, and runs that task. A one-key button and a VK button offer other
 * paths, the VK one only when SdkState.authToken is set. A drop-down popup lists saved accounts
 * and fills both fields when one is picked, and other buttons push further views through the
 * callback, which must be the LoginActivity.
 */
package com.peldevik.overseas.sdk.login.management;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.config.AppConfig;
import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.core.NetworkChecker;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.login.LoginActivity;
import com.peldevik.overseas.sdk.login.account.Account;
import com.peldevik.overseas.sdk.login.account.AccountDbHelper;
import com.peldevik.overseas.sdk.login.account.AccountFileStore;
import com.peldevik.overseas.sdk.login.account.AccountRecord;
import com.peldevik.overseas.sdk.login.account.AccountValidator;
import com.peldevik.overseas.sdk.login.dialog.AutoLoginDialog;
import com.peldevik.overseas.sdk.login.vk.VkLoginHelper;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.ArrayList;

public class LoginView extends BaseView implements AdapterView.OnItemClickListener {
	Context context;
	/**
	 * This host shows messages and the loading dialog and pushes other views; it is cast to
	 * LoginActivity below.
	 */
	com.peldevik.overseas.sdk.common.view.LoginView callback;
	LoginActivity activity;

	RelativeLayout thirdPartyLayout;
	EditText usernameInput;
	EditText passwordInput;
	private ImageView thirdPartyImage1;
	private ImageView thirdPartyImage2;
	ImageView eyeIcon;
	Button loginButton;
	Button registerButton;
	TextView modifyPasswordText;
	TextView findPasswordText;
	Button onekeyButton;
	private TextView contactTextView;
	private TextView contactTextMiddle;
	private ImageView userIcon;
	private ImageView passwordIcon;
	private ImageView logoImage;
	private RelativeLayout downContainer;
	Button vkButton;
	/**
	 * The username used by the VK login type, which skips field validation.
	 */
	static String savedUsername = "";
	/**
	 * These are static so AccountLoginTask can read what performLogin wrote. The values stay until
	 * the next performLogin overwrites them.
	 */
	static String loginUsername = "";
	static String loginPassword = "";
	LayoutInflater inflater;
	AccountDbHelper accountDb;
	private PopupWindow accountPopup = null;
	private ListView accountList = null;
	AccountListAdapter accountAdapter = null;
	/**
	 * Rows of the account popup. onItemClick indexes this list, so it must match what the adapter
	 * shows.
	 */
	ArrayList accountItems = new ArrayList();
	ArrayList dbAccounts = new ArrayList();
	ArrayList fileAccounts = new ArrayList();
	private int userLayoutWidth;
	private VkLoginHelper vkHelper = null;
	/**
	 * AutoLoginTask polls this static flag once a second; setting it true stops both the countdown
	 * and the login.
	 */
	public static boolean autoLoginCancelled = false;
	/**
	 * Kept so setLoading can pass its flag to the tasks in progress.
	 */
	BackgroundTask loginTask = null;
	BackgroundTask oneKeyTask = null;
	/**
	 * Shared by the login and one-key buttons, so a tap on either blocks both for two seconds.
	 */
	private long lastClickTime = 0L;
	TextView hintText;
	/**
	 * Created only when auto login starts and null otherwise, which AutoLoginTask checks before
	 * cancelling it.
	 */
	AutoLoginDialog autoLoginDialog;
	AsyncTask autoLoginTask;

	public LoginView(Context context, com.peldevik.overseas.sdk.common.view.LoginView callback) {
		super(context, ResUtil.getLayoutId(context, "cmge_login_view"));
		this.context = context;
		this.callback = callback;
		this.activity = ((LoginActivity)this.callback);
		this.inflater = LayoutInflater.from(getContext());
		// The database must exist before loadSavedAccounts, which reads from it.
		this.accountDb = new AccountDbHelper(getContext());

		initViews();

		loadSavedAccounts();
	}

	/**
	 * For the account type, the trimmed fields are validated, username or email first, and the
	 * first failure message is shown with nothing sent. The VK type uses savedUsername with an
	 * empty password and no validation. Any other type returns without effect.
	 */
	void performLogin(int loginType) {
		if (loginType == SdkState.accountLoginType) {
			loginUsername = this.usernameInput.getText().toString().trim();
			loginPassword = this.passwordInput.getText().toString().trim();
			String atString = AccountValidator.validateUsernameOrEmail(loginUsername, getContext());

			if (!atString.equals(AccountValidator.RESULT_OK)) {
				callback.showMessage(atString);
				return;
			} else {
				String pwString = AccountValidator.validatePassword(loginPassword, getContext());
				if (!pwString.equals(AccountValidator.RESULT_OK)) {
					callback.showMessage(pwString);
					return;
				}
			}
		} else if (loginType == SdkState.vkLoginType) {
			loginUsername = savedUsername;
			loginPassword = "";
		} else {
			return;
		}

		// The statics are already set even when the network is down, but no task starts.
		if (!NetworkChecker.isNetworkAvailable(getContext())) {
			callback.showMessage(AndroidResources.getStringById(
					getContext(),
					ResUtil.getStringId(context,
							"cmge_no_netwrok_connected")));
		} else {
			// Records how many accounts are stored before the task can insert one on success.
			SdkPrefs.state = accountDb.getAllAccounts().size();
			loginTask = new AccountLoginTask(this, loginType);
			loginTask.execute();

			callback.showLoadingDialog();
		}
	}

	private void initViews() {
		logoImage = (ImageView) findViewById(ResUtil.getId(context, "cmge_login_logo_img"));
		userIcon = (ImageView) findViewById(ResUtil.getId(context, "cmge_login_user_img"));
		usernameInput = ((EditText) findViewById(ResUtil.getId(context, "cmge_login_username_et")));
		usernameInput.setOnFocusChangeListener(new FocusHighlightListener(userIcon));

		passwordIcon = (ImageView) findViewById(ResUtil.getId(context, "cmge_login_pass_img"));
		passwordInput = ((EditText) findViewById(ResUtil.getId(context, "cmge_login_password_et")));
		passwordInput.setOnFocusChangeListener(new FocusHighlightListener(passwordIcon));

		eyeIcon = (ImageView) findViewById(ResUtil.getId(context, "cmge_login_eye_img"));
		eyeIcon.setSelected(false);
		eyeIcon.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_eye_off"));
		eyeIcon.setOnClickListener(new PasswordToggleListener(this));

		loginButton = ((Button) findViewById(ResUtil.getId(context, "cmge_login_submit_bt")));
		loginButton.setOnClickListener(this);
		registerButton = ((Button) findViewById(ResUtil.getId(context, "cmge_register_btn")));
		registerButton.setOnClickListener(this);
		modifyPasswordText = ((TextView) findViewById(ResUtil.getId(context, "cmge_modify_password_tv")));
		modifyPasswordText.setOnClickListener(this);
		findPasswordText = ((TextView) findViewById(ResUtil.getId(context, "cmge_find_password_tv")));
		findPasswordText.setOnClickListener(this);
		contactTextView = ((TextView) findViewById(ResUtil.getId(context, "cmge_login_contact_tv")));
		contactTextView.setOnClickListener(this);
		contactTextMiddle = ((TextView) findViewById(ResUtil.getId(context, "cmge_login_contact_tv_middle")));
		contactTextMiddle.setOnClickListener(this);

		thirdPartyImage1 = (ImageView) findViewById(ResUtil.getId(context, "cmge_login_vimg1"));
		thirdPartyImage2 = (ImageView) findViewById(ResUtil.getId(context, "cmge_login_vimg2"));
		thirdPartyLayout = (RelativeLayout) findViewById(ResUtil.getId(context, "cmge_login_thirdparty_layout"));
		this.onekeyButton = ((Button) findViewById(ResUtil.getId(this.context,    "cmge_onekey_bt")));
		this.onekeyButton.setOnClickListener(this);

		this.downContainer = ((RelativeLayout) findViewById(ResUtil.getId(this.context,"cmge_login_down_container")));
		this.downContainer.setOnClickListener(this);

		this.vkButton = ((Button) findViewById(ResUtil.getId(this.context,"cmge_vk_btn")));
		this.vkButton.setOnClickListener(this);

		// The VK button and helper exist only with a non-empty auth token; onClick relies on
		// vkHelper staying null otherwise.
		if (SdkState.authToken != null && !"".equals(SdkState.authToken)) {
			this.vkButton.setVisibility(View.VISIBLE);
			this.vkHelper = new VkLoginHelper(activity);
		} else {
			this.vkButton.setVisibility(View.GONE);
		}
	}

	private void loadSavedAccounts() {
		// Database accounts take priority, and the file store is read only when no valid database
		// account exists.
		this.dbAccounts = this.accountDb.getValidAccounts();

		if (this.dbAccounts.size() > 0) {
			Logger.logError("Get Login Account from DB");
			Account account = (Account) this.dbAccounts.get(0);
			this.usernameInput.setText(account.userName);
			this.passwordInput.setText(account.password);

			// auto login after a three second countdown unless cancelled
			if ((account.autoLogin == 1)
					&& (!"".equals(account.password.trim()))
					&& (!(LoginActivity.isRelogin))
					&& (SdkPrefs.getLoginType(this.context) == SdkState.accountLoginType)) {
				// This is reached only when all four hold: auto login flag 1, a non-blank
				// password, not a relogin, and a stored login type equal to account login. When
				// the last successful login stored another type, only the fields are filled.
				autoLoginCancelled = false;
				this.autoLoginDialog = new AutoLoginDialog((LoginActivity)this.callback);

				// The dialog is shown before the task starts, so the first progress update has a
				// dialog to write to.
				this.autoLoginTask = new AutoLoginTask(this);

				this.autoLoginDialog.show();
				this.autoLoginTask.execute(new Integer[] { 3 });
			}
		} else {
			// In the file fallback, the record at index size - 1 fills the fields; with three
			// records, that is the one at index 2.
			this.fileAccounts = AccountFileStore.getLocalAccounts(true);
			if (this.fileAccounts.size() > 0) {
				Logger.logError("Get Login Account from Accounts file");
				AccountRecord record = (AccountRecord) this.fileAccounts
						.get(-1 + this.fileAccounts.size());
				this.usernameInput.setText(record.username);
				this.passwordInput.setText(record.password);
			} else {
				this.usernameInput.setText("");
				this.passwordInput.setText("");
			}
		}
	}

	private void startOneKeyLogin() {
		if (!NetworkChecker.isNetworkAvailable(getContext())) {
			this.callback.showMessage(AndroidResources.getStringById(
					getContext(),
					ResUtil.getStringId(this.context,
							"cmge_no_netwrok_connected")));
		} else {
			this.oneKeyTask = new OneKeyLoginTask(this);

			this.oneKeyTask.execute();
			this.callback.showLoadingDialog();
		}
	}

	/**
	 * Rebuilds the popup contents on each drop-down tap. File records are added in reverse order,
	 * so the last stored record becomes the top row, and the database is used only when the file
	 * has none. With no accounts at all, the drop-down is made unclickable.
	 */
	private void refreshAccountList() {
		this.userLayoutWidth = findViewById(ResUtil.getId(this.context,
				"cmge_login_user_layout")).getWidth();

		this.accountItems.clear();

		this.fileAccounts = AccountFileStore.getLocalAccounts(true);

		if (this.fileAccounts.size() > 0) {
			this.downContainer.setClickable(true);

			for (int i = -1 + this.fileAccounts.size(); i >= 0; i--) {
				AccountRecord record = (AccountRecord) this.fileAccounts
						.get(i);

				this.accountItems.add(new AccountItem(this,
						record.username, record.password, 1));
			}
		} else {
			this.dbAccounts = this.accountDb.getValidAccounts();

			if (this.dbAccounts.size() > 0) {
				this.downContainer.setClickable(true);

				for (int i = 0; i < this.dbAccounts.size(); i++) {
					Account account = (Account) this.dbAccounts.get(i);

					this.accountItems.add(new AccountItem(this, account.userName,
							account.password, 1));
				}
			} else {
				this.downContainer.setClickable(false);
			}
		}

		// The adapter, list and popup are created once and reused; later calls only swap the
		// adapter's data.
		if (this.accountAdapter == null)
			this.accountAdapter = new AccountListAdapter(this, this.accountItems);
		else {
			this.accountAdapter.setAccounts(this.accountItems);
		}

		if (this.accountList == null) {
			this.accountList = new ListView(this.context);
		}
		this.accountList.setDivider(getResources().getDrawable(ResUtil.getDrawableId(this.context, "cmge_img_line")));
		this.accountList.setCacheColorHint(-1052952);
		this.accountList.setOnItemClickListener(this);
		this.accountList.setAdapter(this.accountAdapter);

		// The popup width is read from the user layout only at creation, so later width changes
		// are not followed.
		if (this.accountPopup == null) {
			this.accountPopup = new PopupWindow(this.accountList,
					this.userLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}

		this.accountPopup.setFocusable(true);

		this.accountPopup.setOutsideTouchable(true);

		this.accountPopup.setBackgroundDrawable(getResources().getDrawable(ResUtil.getDrawableId(this.context, "cmge_input_down")));
	}

	/**
	 * Requires refreshAccountList to have run, since the popup is created there.
	 */
	public void showAccountPopup() {
		RelativeLayout userLayout = (RelativeLayout) findViewById(ResUtil.getId(this.context, "cmge_login_user_layout"));
		this.accountPopup.showAsDropDown(userLayout, 0, -2);
	}

	/**
	 * Unlike FindPasswordView.setLoading, this does not hide the loading dialog.
	 */
	@Override
	public void setLoading(boolean loading) {
		if (loginTask != null) {
			loginTask.setSkipUi(loading);
		}

		if (oneKeyTask != null) {
			oneKeyTask.setSkipUi(loading);
		}
	}

	/**
	 * Has the same precondition as showAccountPopup: the popup must already exist.
	 */
	public void dismissAccountPopup() {
		this.accountPopup.dismiss();
	}

	@Override
	protected void onAttachedToWindow() {
		this.callback.setLogoVisibility(View.GONE);
		this.callback.setTitleBarVisible(false);

		// Logo flag 0 hides the in-view logo, and any other value shows it.
		if (AppConfig.logoFlag == 0) {
			logoImage.setVisibility(View.GONE);
		} else {
			logoImage.setVisibility(View.VISIBLE);
		}

		// With an auth token, the third-party layout is shown and the middle contact text and both
		// images are hidden; without one, it is the reverse.
		if (SdkState.authToken != null && !"".equals(SdkState.authToken)) {
			thirdPartyLayout.setVisibility(View.VISIBLE);
			contactTextMiddle.setVisibility(View.GONE);
			thirdPartyImage1.setVisibility(View.GONE);
			thirdPartyImage2.setVisibility(View.GONE);
		} else {
			thirdPartyLayout.setVisibility(View.GONE);
			contactTextMiddle.setVisibility(View.VISIBLE);
			thirdPartyImage1.setVisibility(View.VISIBLE);
			thirdPartyImage2.setVisibility(View.VISIBLE);
		}
		postInvalidate();

		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		long currentTime = System.currentTimeMillis();

		// login buttons ignore repeated taps within two seconds
		if (id == ResUtil.getId(context, "cmge_login_submit_bt")) {
			if (currentTime - lastClickTime > 2000L) {
				lastClickTime = currentTime;
				performLogin(SdkState.accountLoginType);
			}
		} else if (id == ResUtil.getId(context, "cmge_onekey_bt")) {
			if (currentTime - lastClickTime > 2000L) {
				lastClickTime = currentTime;
				startOneKeyLogin();
			}
		} else if (id == ResUtil.getId(context, "cmge_register_btn")) {
			callback.pushView(new RegisterView(
					getContext(), callback,
					mainView.getWidth(), mainView.getHeight()));
		} else if (id == ResUtil.getId(context, "cmge_modify_password_tv")) {
			callback.pushView(new ModifyPasswordView(getContext(), callback,
					usernameInput.getText().toString().trim()));
		} else if (id == ResUtil.getId(context, "cmge_find_password_tv")) {
			callback.pushView(new FindPasswordView(getContext(), callback));
		} else if (id == ResUtil.getId(context, "cmge_login_contact_tv")
				|| id == ResUtil.getId(context, "cmge_login_contact_tv_middle")) {
			callback.pushView(new CustomerServiceView(getContext(), callback,
					true));
		} else if (id == ResUtil.getId(context, "cmge_login_down_container")) {

			// The refresh runs before each toggle, so the popup reflects both stores at tap time.
			refreshAccountList();

			// The popup opens only when it is closed and has rows; otherwise it is dismissed,
			// which also covers a tap while it is open.
			if ((!this.accountPopup.isShowing())
					&& (this.accountItems.size() != 0)) {
				showAccountPopup();
			} else {
				dismissAccountPopup();
			}
		} else if (id == ResUtil.getId(this.context, "cmge_vk_btn")) {
			// vkHelper is null when no auth token was set, so the tap then does nothing.
			if (this.vkHelper != null) {
				this.vkHelper.login(new TokenCallback(this));
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		this.callback.setLogoVisibility(View.GONE);
		this.callback.setTitleBarVisible(false);

		super.onDetachedFromWindow();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes accountItems, the same list given to the adapter.
		AccountItem item = (AccountItem) this.accountItems.get(position);

		String account = item.account;
		String password = item.password;
		this.usernameInput.setText(account);
		this.passwordInput.setText(password);

		dismissAccountPopup();
	}

}
