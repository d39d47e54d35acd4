/*
 * Screen for changing an account's password, with four inputs, an eye toggle for the new password,
 * and submit and cancel buttons. Submit is throttled, then validateAndSubmit checks the fields in
 * order. Only if all pass and the network is up does it start a ModifyPasswordTask and show the
 * loading dialog. That task reads this view's callback, context, activity and accountManager.
 * Attach and detach first show and then hide the host's logo, title bar and description.
 */
package com.peldevik.overseas.sdk.login.management;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.peldevik.overseas.sdk.core.AndroidResources;
import com.peldevik.overseas.sdk.core.BackgroundTask;
import com.peldevik.overseas.sdk.core.NetworkChecker;
import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.common.view.LoginView;
import com.peldevik.overseas.sdk.login.LoginActivity;
import com.peldevik.overseas.sdk.login.ManagementCenterActivity;
import com.peldevik.overseas.sdk.login.account.AccountDbHelper;
import com.peldevik.overseas.sdk.login.account.AccountValidator;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class ModifyPasswordView extends BaseView
{
  private EditText usernameInput;
  private EditText oldPasswordInput;
  EditText newPasswordInput;
  private EditText confirmInput;
  private Button submitButton;
  private Button cancelButton;
  private ImageView usernameIcon;
  private ImageView oldPasswordIcon;
  private ImageView newPasswordIcon;
  private ImageView confirmIcon;
  ImageView eyeIcon;
  /**
   * Holds only the latest started task; setLoading forwards to it, and each new submit replaces
   * the reference.
   */
  BackgroundTask currentTask;
  private String presetUsername;
  /**
   * Time of the last accepted submit click in milliseconds; it starts at 0, so the first click
   * always passes the two-second gap.
   */
  private long lastClickTime;
  Context context;
  LoginView callback;
  AccountDbHelper accountManager;
  /**
   * Stays null unless the host is a LoginActivity or ManagementCenterActivity; ModifyPasswordTask
   * returns it from getActivity.
   */
  Activity activity = null;
  
  public ModifyPasswordView(Context context, LoginView host, String username)
  {
    super(context, ResUtil.getLayoutId(context,"cmge_modify_password_view"));
    this.presetUsername = "";
    this.lastClickTime = 0L;
    this.context = context;
    this.callback = host;
    
     if (callback instanceof LoginActivity){
     	activity = (LoginActivity) host;
     }else if(callback instanceof ManagementCenterActivity){
     	activity = (ManagementCenterActivity) host;
     }
     
    // The given name prefills the username field in initViews, which must run after this
    // assignment.
    this.presetUsername = username ;
    this.accountManager = new AccountDbHelper(getContext());
    initViews();
  }
  
  private void initViews()
  {
    this.usernameIcon = ((ImageView)findViewById(ResUtil.getId(context,"cmge_modify_user_img")));
    this.usernameInput = ((EditText)findViewById(ResUtil.getId(context,"cmge_modify_username")));
    this.usernameInput.setText(this.presetUsername);
    this.usernameInput.setOnFocusChangeListener(new FocusHighlightListener(this.usernameIcon));
    this.oldPasswordIcon = ((ImageView)findViewById(ResUtil.getId(context,"cmge_modify_pass1_img")));
    this.oldPasswordInput = ((EditText)findViewById(ResUtil.getId(context,"cmge_modify_old_password_et")));
    this.oldPasswordInput.setOnFocusChangeListener(new FocusHighlightListener(this.oldPasswordIcon));
    this.newPasswordIcon = ((ImageView)findViewById(ResUtil.getId(context,"cmge_modify_pass2_img")));
    this.newPasswordInput = ((EditText)findViewById(ResUtil.getId(context,"cmge_modify_new_password_et")));
    this.newPasswordInput.setOnFocusChangeListener(new FocusHighlightListener(this.newPasswordIcon));
    this.eyeIcon = ((ImageView)findViewById(ResUtil.getId(context,"cmge_modify_eye_img")));
    // Starts hidden, with the unselected state and the eye-off image, matching the selected check
    // in PasswordVisibilityListener.
    this.eyeIcon.setSelected(false);
    this.eyeIcon.setBackgroundResource(ResUtil.getDrawableId(context,"cmge_eye_off"));
    this.eyeIcon.setOnClickListener(new PasswordVisibilityListener(this));
    this.confirmIcon = ((ImageView)findViewById(ResUtil.getId(context,"cmge_modify_pass3_img")));
    this.confirmInput = ((EditText)findViewById(ResUtil.getId(context,"cmge_modify_confirm_password_et")));
    this.confirmInput.setOnFocusChangeListener(new FocusHighlightListener(this.confirmIcon));
    this.submitButton = ((Button)findViewById(ResUtil.getId(context,"cmge_modify_submit_bt")));
    this.submitButton.setOnClickListener(this);
    this.cancelButton = ((Button)findViewById(ResUtil.getId(context,"cmge_modify_cancel_bt")));
    this.cancelButton.setOnClickListener(this);
  }
  
  /**
   * Checks run in a fixed order and stop at the first failure, showing only that message: username
   * or email, old password, new password, new matching confirm, then network. All inputs are
   * trimmed first, so " abc " and "abc" compare equal in the confirm check.
   */
  private void validateAndSubmit() {
    String username = this.usernameInput.getText().toString().trim();
    String oldPassword = this.oldPasswordInput.getText().toString().trim();
    String newPassword = this.newPasswordInput.getText().toString().trim();
    String confirm = this.confirmInput.getText().toString().trim();
    
    // Each validator returns RESULT_OK or a displayable message, which is shown as is.
    String usernameResult = AccountValidator.validateUsernameOrEmail(username, getContext());
    if (!usernameResult.equals(AccountValidator.RESULT_OK)) {
    	this.callback.showMessage(usernameResult);
    } else {
      String oldPasswordResult = AccountValidator.validatePassword(oldPassword, getContext());
      if (!oldPasswordResult.equals(AccountValidator.RESULT_OK)) {
      	this.callback.showMessage(oldPasswordResult);
      } else {
        String newPasswordResult = AccountValidator.validatePassword(newPassword, getContext());
        if (!newPasswordResult.equals(AccountValidator.RESULT_OK)) {
        	this.callback.showMessage(newPasswordResult);
        } else if (!newPassword.equals(confirm)) {
        	this.callback.showMessage(AndroidResources.getStringById(getContext(), ResUtil.getStringId(this.context,"cmge_password_match_error")));
        } else if (!NetworkChecker.isNetworkAvailable(getContext())) {
        	this.callback.showMessage(AndroidResources.getStringById(getContext(), ResUtil.getStringId(this.context,"cmge_no_netwrok_connected")));
        } else {
          // The loading dialog shown after execute is hidden by the task's result handler.
          currentTask = new ModifyPasswordTask(this, username, oldPassword, newPassword);
          currentTask.execute();
          this.callback.showLoadingDialog();
        }
      }
    }
  }
  
  @Override
  public void setLoading(boolean loading)
  {
    // The task is null before the first submit, and then nothing is forwarded.
    if (this.currentTask != null)
      this.currentTask.setSkipUi(loading);
  }
  
  @Override
  protected void onAttachedToWindow()
  {
  	this.callback.setLogoVisibility(View.VISIBLE);
  	this.callback.setTitleBarVisible(true);
    this.callback.setDescription(View.VISIBLE, AndroidResources.getStringById(getContext(), ResUtil.getStringId(this.context,"cmge_modify_password_title")));
    super.onAttachedToWindow();
  }
  
  @Override
  public void onClick(View view) {
    long now = System.currentTimeMillis();
    int id = view.getId();
    // Ids come from ResUtil name lookups at runtime, so each branch compares against a fresh
    // lookup.
    if (id == ResUtil.getId(context,"cmge_modify_submit_bt")) {
      // ignore repeated submits within two seconds
      if (now - this.lastClickTime > 2000L) {
        // Example: after a click accepted at 10000 ms, a tap at 11500 (gap 1500) is dropped
        // without updating lastClickTime, while a tap at 12100 (gap 2100) goes through.
        this.lastClickTime = now;
        validateAndSubmit();
      }
    }else if (id == ResUtil.getId(context,"cmge_modify_cancel_bt")){
    	this.callback.goBack();
    }
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
  	// Undoes what onAttachedToWindow set on the host, so the next screen starts with the logo,
  	// title bar and description hidden.
  	this.callback.setLogoVisibility(View.GONE);
  	this.callback.setTitleBarVisible(false);
    this.callback.setDescription(View.GONE, "");
    super.onDetachedFromWindow();
  }
}
