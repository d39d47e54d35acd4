/*
 * Caches one account row's name text and delete control, so recycled rows skip findViewById.
 */
package com.peldevik.overseas.sdk.login.management;

import android.widget.RelativeLayout;
import android.widget.TextView;

//账号列表项的视图缓存。
class ViewHolder
{
	final LoginView panel;
  TextView nameView;
  RelativeLayout deleteButton;

  ViewHolder(LoginView panel)
  {
  	this.panel = panel;
  }
}
