/*
 * Registration screen with username, password and confirm inputs, a terms link and agreement
 * checkbox, and a show-password toggle. On construction, when the network is up, it fetches a
 * generated username through UsernameTask, which fills the username field. Submit is throttled and
 * validated before a RegisterTask is started. Both tasks read this view's fields, and setLoading
 * forwards to whichever of them exists. Attach and detach set and then clear the host's logo,
 * title bar and description.
 */
package com.peldevik.overseas.sdk.login.management;

import android.content.Context;
import android.graphics.Paint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.core.NetworkChecker;
import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.common.view.LoginView;
import com.peldevik.overseas.sdk.login.LoginActivity;
import com.peldevik.overseas.sdk.login.account.AccountDbHelper;
import com.peldevik.overseas.sdk.login.account.AccountValidator;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class RegisterView extends BaseView
{
  public static final int DIALOG_WIDTH = 440;
  /**
   * -2 is the Android value of ViewGroup.LayoutParams.WRAP_CONTENT.
   */
  public static final int WRAP_HEIGHT = -2;
  /**
   * True while the password field is masked; the eye icon flips it in onClick.
   */
  private boolean passwordHidden = true;
  EditText usernameInput;
  private EditText passwordInput;
  private EditText confirmInput;
  /**
   * Set by UsernameTask when the server returns a generated account.
   */
  String generatedUsername;
  BackgroundTask registerTask = null;
  BackgroundTask generateTask = null;
  /**
   * Last accepted submit time in milliseconds; 0 lets the first tap through.
   */
  private long lastClickTime = 0L;
  LoginView callback;
  AccountDbHelper accountManager;
  Button submitButton;
  private TextView protocolLink;
  private CheckBox agreeCheckBox;
  private ImageView showPasswordIcon;
  private ImageView usernameIcon;
  private ImageView passwordIcon;
  private ImageView confirmIcon;
  private LinearLayout termsLayout;
  LoginActivity activity;
  Context context;

  
  public RegisterView(Context context, LoginView host, int width , int height){
      super(context, ResUtil.getLayoutId(context, "cmge_register_view"));
      this.context = context;
      this.callback = host;
      // The host must be a LoginActivity, because any other LoginView fails this cast.
      this.activity = ((LoginActivity)host);
      this.accountManager = new AccountDbHelper(getContext());
      // The views must be bound before UsernameTask can later write into usernameInput.
      initViews();
      // Without a network only a message is shown, and the username field stays empty until the
      // user types one.
      if (!NetworkChecker.isNetworkAvailable(getContext()))
          this.callback.showMessage(AndroidResources.getStringById(getContext(),ResUtil.getStringId(context,"cmge_no_netwrok_connected")));
      else
      {
        this.generateTask = new UsernameTask(this);
        this.generateTask.execute();
        // Hidden again by UsernameTask's result handler, whether the request succeeds or fails.
        host.showLoadingDialog();
      }
  }
  

  private void initViews()
  {
	this.usernameInput = (EditText)findViewById(ResUtil.getId(context,"cmge_reg_user_input"));
    this.usernameIcon = ((ImageView)findViewById(ResUtil.getId(context,"cmge_reg_img_usericon")));
    this.usernameInput.setOnFocusChangeListener(new FocusHighlightListener(this.usernameIcon));
    this.passwordInput = ((EditText)findViewById(ResUtil.getId(context,"cmge_reg_passwd_input")));
    this.passwordIcon = ((ImageView)findViewById(ResUtil.getId(context,"cmge_reg_pass_icon")));
    this.passwordInput.setOnFocusChangeListener(new FocusHighlightListener(this.passwordIcon));
    this.confirmInput = ((EditText)findViewById(ResUtil.getId(context,"cmge_reg_cpasswd_input")));
    this.confirmIcon = ((ImageView)findViewById(ResUtil.getId(context,"cmge_reg_cpass_icon")));
    this.confirmInput.setOnFocusChangeListener(new FocusHighlightListener(this.confirmIcon));
    this.termsLayout = ((LinearLayout)findViewById(ResUtil.getId(context,"cmge_reg_terms_layout")));
    String avatarUrl = SdkPrefs.getAvatarUrl(context);
    // The terms row appears only when SdkPrefs holds a non-empty avatar URL; null and "" both hide
    // it.
    if ((avatarUrl == null) || ("".equals(avatarUrl)))
    {
      this.termsLayout.setVisibility(View.GONE);
    }
    else
    {
      this.termsLayout.setVisibility(View.VISIBLE);
    }
    this.protocolLink = ((TextView)findViewById(ResUtil.getId(context,"cmge_reg_txt_protocal")));
    this.protocolLink.setOnClickListener(this);
    // Replaces the paint flags with underline only, so the link is drawn underlined.
    this.protocolLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    this.submitButton = ((Button)findViewById(ResUtil.getId(context,"cmge_reg_submit_bt")));
    this.submitButton.setOnClickListener(this);
    this.showPasswordIcon = ((ImageView)findViewById(ResUtil.getId(context,"cmge_reg_img_see")));
    this.showPasswordIcon.setOnClickListener(this);
    this.agreeCheckBox = ((CheckBox)findViewById(ResUtil.getId(context,"cmge_reg_cb_sele")));
    this.agreeCheckBox.setOnCheckedChangeListener(
      new AgreementCheckListener(this));
  }
  
  /**
   * The order is username, password, confirm match, then network, and the first failure is shown
   * and stops the checks. Inputs are trimmed, so the password handed to RegisterTask has no outer
   * spaces.
   */
  private void validateAndRegister() {
    String username = this.usernameInput.getText().toString().trim();
    String password = this.passwordInput.getText().toString().trim();
    String confirm = this.confirmInput.getText().toString().trim();
    
    String usernameResult = AccountValidator.validateUsername(username, getContext());
    if (usernameResult.equals(AccountValidator.RESULT_OK)) {
      String passwordResult = AccountValidator.validatePassword(password, getContext());
      if (!passwordResult.equals(AccountValidator.RESULT_OK)) {
      	this.callback.showMessage(passwordResult);
      } else if ((confirm == null) || (!password.equals(confirm))) {
      	this.callback.showMessage(AndroidResources.getStringById(getContext(), ResUtil.getStringId(this.context,"cmge_password_match_error")));
      } else if (!NetworkChecker.isNetworkAvailable(getContext())) {
      	this.callback.showMessage(AndroidResources.getStringById(getContext(), ResUtil.getStringId(this.context,"cmge_no_netwrok_connected")));
      }else {
        this.registerTask = new RegisterTask(this, username,password);
        this.registerTask.execute();
        this.callback.showLoadingDialog();
      }
    }
    else {
    	this.callback.showMessage(usernameResult);
    }
  }
  
  @Override
  public void setLoading(boolean loading) {
    // Either task may be null: generateTask when there was no network at construction, and
    // registerTask before the first valid submit.
    if (this.registerTask != null)
      this.registerTask.setSkipUi(loading);
    if (this.generateTask != null)
      this.generateTask.setSkipUi(loading);
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    this.callback.setLogoVisibility(View.VISIBLE);
    this.callback.setTitleBarVisible(true);
    this.callback.setDescription(View.VISIBLE, AndroidResources.getStringById(getContext(), ResUtil.getStringId(this.context,"cmge_reg_title")));
    super.onAttachedToWindow();
  }
  
  @Override
  public void onClick(View view)
  {
    long now = System.currentTimeMillis();
    int id = view.getId();
    // Ids are looked up by name through ResUtil on each click and compared in turn.
    if (id == ResUtil.getId(context,"cmge_reg_submit_bt")) {
      // ignore repeated submits within two seconds
      if (now - lastClickTime > 2000L) {
        // Example: after a tap accepted at 5000 ms, a tap at 6800 is ignored and lastClickTime
        // stays 5000, while a tap at 7100 is accepted.
        lastClickTime = now;
        validateAndRegister();
      }
    }else if (id == ResUtil.getId(context,"cmge_reg_txt_protocal")) {
    	// Pushes a TermsView through the host, sharing this screen's callback.
    	this.callback.pushView(new TermsView(getContext(),callback));
    }else if (id == ResUtil.getId(context,"cmge_reg_img_see")) {
      // Masks through transformation methods and leaves the input type alone; only passwordInput
      // is toggled.
      if (!passwordHidden){
        passwordHidden = true;
        this.showPasswordIcon.setBackgroundDrawable(getResources().getDrawable(ResUtil.getDrawableId(context,"cmge_img_nosee")));
        this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }else{
        passwordHidden = false;
        this.showPasswordIcon.setBackgroundDrawable(getResources().getDrawable(ResUtil.getDrawableId(context,"cmge_img_see")));
        this.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      }
    }
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    // Clears what onAttachedToWindow set on the host.
    this.callback.setLogoVisibility(View.GONE);
    this.callback.setTitleBarVisible(false);
    this.callback.setDescription(View.GONE, "");
    super.onDetachedFromWindow();
  }
}
