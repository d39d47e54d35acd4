/*
 * Hosts the SDK login flow and reports its outcome to the ILoginCallback given to start. On a
 * first login, onCreate clears the stored session and shows a start screen with a support email
 * hint. It then checks the network and runs InitTask in the background. On a relogin it goes
 * straight to the login screen. Screens are BaseView instances kept on viewStack and shown one at
 * a time in a ScrollView; back navigation pops them until the stack empties and the login is
 * cancelled. Success and cancel each invoke the callback, when set, and then finish the activity.
 */
package com.peldevik.overseas.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldevik.overseas.sdk.ILoginCallback;
import com.peldevik.overseas.sdk.LoginResult;
import com.peldevik.overseas.sdk.config.AppConfig;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.core.LocalStore;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.core.NetworkChecker;
import com.peldevik.overseas.sdk.device.ContactInfo;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.common.view.LoginView;
import com.peldevik.overseas.sdk.login.dialog.WaitingDialog;
import com.peldevik.overseas.sdk.login.vk.VkLoginHelper;
import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.Stack;

public class LoginActivity extends Activity implements View.OnClickListener, LoginView {
    /**
     * Static so start can hand it over before the activity exists; each start call replaces it.
     */
    private static ILoginCallback loginCallback = null;
    /**
     * Chooses the onCreate path and decides whether a cancel clears DragonController.sVisible.
     */
    public static boolean isRelogin = false;
    Context appContext = null;
    ImageView backButton;
    private Button step1Button;
    private Button step2Button;
    /**
     * Shared by every updateContent call so each screen fills the scroll view.
     */
    private FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    PackageManager packageManager;
    private ScrollView contentScroll;
    String emailAddress = "";
    /**
     * Text for emailText; stays empty when neither the stored contacts nor the manifest meta-data
     * give an email.
     */
    String emailHint = "";
    TextView startDisplayText;
    TextView emailText;
    Button startConfirmButton;
    /**
     * At most one dialog is referenced; showLoadingDialog drops the previous one first.
     */
    private WaitingDialog loadingDialog = null;
    LinearLayout titleBar;
    private LinearLayout logoBar;
    private TextView titleDesc;
    private LinearLayout titleSteps;
    /**
     * Kept so onDestroy can stop a running task from posting results to this activity.
     */
    BackgroundTask loginTask;
    ImageView rotateImage = null;
    private RotateAnimation rotateAnimation = null;
    boolean initializing = false;
    /**
     * Screens in push order; the top one is on display.
     */
    Stack viewStack = new Stack();

    /**
     * Does nothing if context or callback is null. The statics are set before startActivity so
     * onCreate can read them, and FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
     * activity.
     */
    public static void start(Context context, boolean relogin, ILoginCallback callback) {
        if (context != null && callback != null) {
            Intent i = new Intent(context, LoginActivity.class);
            loginCallback = callback;
            isRelogin = relogin;
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    public void setLoginEnabled(boolean enable) {
    }

    /**
     * Posts through runOnUiThread, so worker threads may call it; on the UI thread it runs at
     * once.
     */
    void postEmailVisibility(int visibility) {
        runOnUiThread(new SetVisibilityTask(this, visibility));
    }

    /**
     * Built once and reused: one full turn about the view's center every 1500 ms, repeating
     * without end at constant speed.
     */
    private RotateAnimation getRotateAnimation() {
        if (this.rotateAnimation == null) {
            this.rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            this.rotateAnimation.setDuration(1500);
            this.rotateAnimation.setRepeatMode(Animation.RESTART);
            this.rotateAnimation.setRepeatCount(Animation.INFINITE);
            this.rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        return this.rotateAnimation;
    }

    /**
     * Uses the start-screen widgets bound in onCreate's first-login path. When offline, it undoes
     * the spinner and shows the email hint, a toast, an error text and the confirm button, whose
     * click runs this method again. When online, it starts InitTask in the background.
     */
    private void startLogin() {
        this.startConfirmButton.setVisibility(View.GONE);
        this.startDisplayText.setVisibility(View.GONE);
        this.rotateImage.setVisibility(View.VISIBLE);
        this.rotateImage.startAnimation(getRotateAnimation());
        if (!NetworkChecker.isConnected(getBaseContext())) {
            postEmailVisibility(View.VISIBLE);
            showMessage(AndroidResources.getStringById(getBaseContext(), ResUtil.getStringId(this.appContext, "cmge_no_netwrok_connected")));
            this.rotateImage.clearAnimation();
            this.rotateImage.setVisibility(View.GONE);
            this.startDisplayText.setText(AndroidResources.getStringById(getBaseContext(), ResUtil.getStringId(this.appContext, "cmge_sdk_init_local_network_error")));
            this.startDisplayText.setVisibility(View.VISIBLE);
            this.startConfirmButton.setVisibility(View.VISIBLE);
        } else {
            this.loginTask = new InitTask(this);
            this.loginTask.execute();
        }
    }

    /**
     * Needs the cmge_login_activity layout set first, since every lookup uses its ids;
     * AppConfig.logoMode 0 hides the logo bar.
     */
    final void bindViews() {
        this.titleBar = (LinearLayout) findViewById(ResUtil.getId(this.appContext, "cmge_title_bar"));
        this.logoBar = (LinearLayout) findViewById(ResUtil.getId(this.appContext, "cmge_logo_bar"));
        if (AppConfig.logoMode == 0) {
            this.logoBar.setVisibility(View.GONE);
        } else {
            this.logoBar.setVisibility(View.VISIBLE);
        }
        this.backButton = (ImageView) findViewById(ResUtil.getId(this.appContext, "cmge_back"));
        this.backButton.setOnClickListener(this);
        this.titleDesc = (TextView) findViewById(ResUtil.getId(this.appContext, "cmge_title_desc"));
        this.titleSteps = (LinearLayout) findViewById(ResUtil.getId(this.appContext, "cmge_title_steps"));
        this.step1Button = (Button) findViewById(ResUtil.getId(this.appContext, "cmge_step1"));
        this.step1Button.setOnClickListener(new BackClickListener(this));
        this.step2Button = (Button) findViewById(ResUtil.getId(this.appContext, "cmge_step2"));
        this.step2Button.setOnClickListener(new ConfirmClickListener(this));
        this.contentScroll = (ScrollView) findViewById(ResUtil.getId(this.appContext, "cmge_login_content"));
    }

    /**
     * Hides any current dialog first; a cancel on the new one goes to LoginCancelListener.
     */
    public void showLoadingDialog() {
        hideLoadingDialog();
        this.loadingDialog = new WaitingDialog(this, new LoginCancelListener(this));
        this.loadingDialog.startLoading();
    }

    /**
     * Clears the reference even when the dialog was not showing, so a later call does nothing.
     */
    public void hideLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.stopLoading();
        }
        this.loadingDialog = null;
    }

    /**
     * Visibility always applies. Index 1 or 2 selects that step and unselects the other; any other
     * index keeps the current selection.
     */
    public void setStepsState(int visibility, int index) {
        this.titleSteps.setVisibility(visibility);
        if (index == 1) {
            this.step1Button.setSelected(true);
            this.step2Button.setSelected(false);
        } else if (index == 2) {
            this.step1Button.setSelected(false);
            this.step2Button.setSelected(true);
        }
    }

    public void setStep1Text(String text) {
        this.step1Button.setText(text);
    }

    public void setStep2Text(String text) {
        this.step2Button.setText(text);
    }

    /**
     * titleBar is null until bindViews runs, so both branches check it first.
     */
    public void setTitleBarVisible(boolean visible) {
        if (visible) {
            if (this.titleBar != null) {
                this.titleBar.setVisibility(View.VISIBLE);
            }
        } else if (this.titleBar != null) {
            this.titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * logoMode 0 forces GONE whatever visibility is passed; nothing happens before bindViews.
     */
    public void setLogoVisibility(int visibility) {
        if (this.logoBar != null) {
            if (AppConfig.logoMode == 0) {
                this.logoBar.setVisibility(View.GONE);
            } else {
                this.logoBar.setVisibility(visibility);
            }
        }
    }

    /**
     * A null desc keeps the current text but still applies the visibility.
     */
    public void setDescription(int visibility, String desc) {
        this.titleDesc.setVisibility(visibility);
        if (desc != null) {
            this.titleDesc.setText(desc);
        }
    }

    public void setLoadingState(int visibility, int index) {
    }

    /**
     * Shows the pushed screen at once by replacing the scroll view's content.
     */
    public void pushView(BaseView view) {
        this.viewStack.push(view);
        updateContent(view);
    }

    /**
     * Only removes the top entry, and leaves an empty stack as is; onBackPressed refreshes the
     * display.
     */
    public void popView() {
        if (this.viewStack.size() > 0) {
            this.viewStack.pop();
        }
    }

    /**
     * A ScrollView accepts a single direct child, so the old screen is removed first.
     */
    public void updateContent(View view) {
        this.contentScroll.removeAllViews();
        this.contentScroll.addView(view, this.contentParams);
    }

    public void goBack() {
        onBackPressed();
    }

    /**
     * Sets DragonController.sVisible before reporting code 0 with the account; finishes even when
     * there is no callback.
     */
    public void onLoginSucceeded(LoginResult account) {
        if (loginCallback != null) {
            DragonController.sVisible = true;
            Logger.logError("Login is done,DRAGON_IS_READY_TO_SHOW is true");
            loginCallback.callback(0, "SUCCEEDED", account);
        } else {
            Logger.logError("logincallback is null");
        }
        finish();
        Logger.logError("LoginActivity Finished");
    }

    /**
     * A cancel during a first login clears DragonController.sVisible, while a relogin keeps it.
     * Either way it reports -2 with a null result and finishes.
     */
    public void onLoginCancelled() {
        if (!isRelogin) {
            DragonController.sVisible = false;
        }
        if (loginCallback != null) {
            loginCallback.callback(-2, "USER_QUIT", null);
        } else {
            Logger.logError("logincallback is null");
        }
        finish();
        Logger.logError("LoginActivity Finished");
    }

    /**
     * Forwards every result to VkLoginHelper after the default handling.
     */
    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VkLoginHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Locked on the activity so pop and peek happen together. Example: with stack [A, B], one back
     * shows A, and a second back empties the stack, stops the spinner and cancels. On the start
     * screen the stack is empty, so back cancels right away. super is not called, so finishing
     * happens only through onLoginCancelled.
     */
    public void onBackPressed() {
        synchronized (this) {
            popView();
            if (this.viewStack.size() > 0) {
                updateContent((View) this.viewStack.peek());
            } else {
                if (this.rotateImage != null) {
                    this.rotateImage.clearAnimation();
                }
                onLoginCancelled();
            }
        }
    }

    /**
     * Matches the clicked view by ids resolved by name: the title-bar back arrow, or the start
     * screen's confirm button that retries startLogin.
     */
    public void onClick(View v) {
        if (v.getId() == ResUtil.getId(this.appContext, "cmge_back")) {
            onBackPressed();
        } else if (v.getId() == ResUtil.getId(this.appContext, "cmge_start_confirm_btn")) {
            startLogin();
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which both paths call later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        VkLoginHelper.onCreate(this);
        this.appContext = getBaseContext();
        // Relogin skips the start screen and session clearing, going straight to the login view
        // with the title bar hidden.
        if (isRelogin) {
            this.initializing = true;
            setContentView(ResUtil.getLayoutId(this.appContext, "cmge_login_activity"));
            bindViews();
            this.titleBar.setVisibility(View.GONE);
            // The pushed screen becomes the only entry of viewStack, so one back press cancels the
            // relogin.
            pushView(new com.peldevik.overseas.sdk.login.management.LoginView(getBaseContext(), this));
            return;
        }
        // Only a first login clears the stored session; a relogin keeps it.
        SessionInfo.clearSession(this.appContext);
        setContentView(ResUtil.getLayoutId(this.appContext, "cmge_start_view"));
        this.startDisplayText = (TextView) findViewById(ResUtil.getId(this.appContext, "cmge_start_display_tv"));
        this.emailText = (TextView) findViewById(ResUtil.getId(this.appContext, "cmge_start_email_tv"));
        this.startConfirmButton = (Button) findViewById(ResUtil.getId(this.appContext, "cmge_start_confirm_btn"));
        this.startConfirmButton.setOnClickListener(this);
        this.rotateImage = (ImageView) findViewById(ResUtil.getId(this.appContext, "cmge_start_img_rotate"));
        this.packageManager = getPackageManager();
        ContactInfo contactInfo = LocalStore.loadContactsInfo(this.appContext);
        // A stored contact email takes priority; the manifest meta-data SERVICES_EMAIL is only the
        // fallback.
        if (contactInfo == null || contactInfo.email == null || "".equals(contactInfo.email)) {
            try {
                // GET_META_DATA is required for metaData to be filled.
                Bundle b = this.packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                String email = "";
                if (b.get("SERVICES_EMAIL") != null) {
                    email = b.get("SERVICES_EMAIL").toString();
                }
                if (email != null && !"".equals(email)) {
                    // Every lowercase x in the cmge_email string is replaced by the email.
                    this.emailHint = AndroidResources.getStringById(getBaseContext(), ResUtil.getStringId(this.appContext, "cmge_email")).replace("x", email);
                }
            } catch (Exception e) {
                // Any failure here, such as a missing meta-data bundle, is only logged and leaves
                // emailHint empty.
                Logger.logError(e.getMessage());
            }
        } else {
            this.emailHint = AndroidResources.getStringById(getBaseContext(), ResUtil.getStringId(this.appContext, "cmge_email")).replace("x", contactInfo.email);
        }
        this.emailText.setText(this.emailHint);
        this.initializing = false;
        // Hides the email text via the UI thread before login starts.
        postEmailVisibility(View.GONE);
        // Runs on its own thread alongside the login started next; nothing here waits for it.
        new AccountFetchThread(this).start();
        startLogin();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // The task keeps running, but setSkipUi makes it finish with onBackgroundDone on its
        // worker instead of posting onResult to this destroyed activity.
        if (this.loginTask != null) {
            this.loginTask.setSkipUi(true);
        }
        VkLoginHelper.onDestroy(this);
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        VkLoginHelper.onResume(this);
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
    }

    /**
     * Posts a LoginToastTask through runOnUiThread, so code on worker threads may call it.
     */
    public void showMessage(String text) {
        runOnUiThread(new LoginToastTask(this, text));
    }
}
