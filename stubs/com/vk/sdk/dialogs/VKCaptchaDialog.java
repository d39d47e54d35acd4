// Stand-in for the VK SDK's captcha dialog (com.vk.sdk.dialogs.VKCaptchaDialog): shows the error's message
// in a dialog on the activity on top (VKUIHelper); the stand-in sign-in never asks for a captcha.
package com.vk.sdk.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.vk.sdk.VKUIHelper;
import com.vk.sdk.api.VKError;

public class VKCaptchaDialog
{
	private final VKError	error;

	public VKCaptchaDialog(VKError error)
	{
		this.error = error;
	}

	public void show()
	{
		Activity activity = VKUIHelper.getTopActivity();
		if (activity != null)
			new AlertDialog.Builder(activity).setTitle("Captcha").setMessage(error.errorMessage)
					.setPositiveButton(android.R.string.ok, null).show();
	}
}
