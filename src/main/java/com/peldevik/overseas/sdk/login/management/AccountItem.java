/*
 * Plain holder for one saved login entry (account, password and a type code), tied to its
 * LoginView.
 */
package com.peldevik.overseas.sdk.login.management;

class AccountItem
{
	final LoginView panel;
  String account;
  String password;
  int type;

  public AccountItem(LoginView panel, String account, String password, int type)
  {
  	this.panel = panel;
    this.account = account;
    this.password = password;
    this.type = type;
  }
}
