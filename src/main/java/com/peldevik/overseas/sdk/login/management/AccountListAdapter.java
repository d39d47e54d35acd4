/*
 * Feeds the saved-account dropdown, where each row shows an AccountItem's account name and a
 * delete control. Rows are inflated once and reused through a ViewHolder stored as the view tag.
 * Every bind attaches a fresh DeleteAccountListener carrying the row's account, password and
 * current position.
 */
package com.peldevik.overseas.sdk.login.management;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.overseas.sdk.utils.ResUtil;

import java.util.ArrayList;

public class AccountListAdapter extends BaseAdapter {
   final LoginView panel;
	
  /**
   * Raw list in which every element must be an AccountItem, since getView casts it;
   * DeleteAccountListener removes entries from this same list.
   */
  ArrayList accounts;

  public AccountListAdapter(LoginView panel, ArrayList accounts)
  {
  	this.panel = panel;
    this.accounts = accounts;
  }
  
  /**
   * Only replaces the list reference, so callers still need notifyDataSetChanged for the rows to
   * refresh.
   */
  public void setAccounts(ArrayList accounts) {
      this.accounts = accounts;
  }

  @Override
  public int getCount()
  {
    return this.accounts.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.accounts.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Position doubles as the id, so ids shift after a delete.
    return position;
  }
//为每个列表项创建或复用视图。
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Log.e("position", "" + position);
    //获取当前需要初始化显示的item数据
    String account = ((AccountItem)this.accounts.get(position)).account;
    String password = ((AccountItem)this.accounts.get(position)).password;
    ViewHolder holder;
    //新加载的view
    if (convertView == null)
    {
      //加载指定的Layout的Xml布局文件为View
      convertView = panel.inflater.inflate(ResUtil.getLayoutId(panel.context,"cmge_account_list_item"), null);
      holder = new ViewHolder(panel);
      //在上面加载的根中搜索ID的TextView
      holder.nameView = ((TextView)convertView.findViewById(ResUtil.getId(panel.context,"cmge_account_name")));
      // Looked up once per inflated row; its click listener is replaced on every bind, so a
      // recycled row deletes the account it now shows.
      holder.deleteButton = ((RelativeLayout)convertView.findViewById(ResUtil.getId(panel.context,"cmge_account_dele")));
      //将刚才创建的holder绑定到这个view中
      convertView.setTag(holder);
    } else {
    	//复用已存在的view
      holder = (ViewHolder)convertView.getTag();
    }
    //显示当前的账号名
    holder.nameView.setText(account);
    //User点击删除按钮时触发。
    holder.deleteButton.setOnClickListener(new DeleteAccountListener(this,account, password, position));
    //返回填充好了的view
    return convertView;
  }
}
