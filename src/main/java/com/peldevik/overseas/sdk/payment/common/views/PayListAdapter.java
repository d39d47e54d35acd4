/*
 * Backs the payment-method grid with a fixed PayItem array: count and items come straight from the
 * array, and the item id is the position itself. Each cell shows an icon chosen by pay id, plus
 * the item's name, with all resources looked up through the owning PayListView's context.
 */
package com.peldevik.overseas.sdk.payment.common.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.overseas.sdk.payment.common.entity.PayItem;
import com.peldevik.overseas.sdk.payment.common.entity.SupportedPayTypes;
import com.peldevik.overseas.sdk.utils.ResUtil;

class PayListAdapter extends BaseAdapter {
	final PayListView payListView;
	private PayItem[] paymentItems;
	
	public PayListAdapter(PayListView payListView,PayItem[] paymentItems) {
		this.payListView = payListView;
		this.paymentItems = paymentItems;
	}

	@Override
	public int getCount() {
		return paymentItems.length;
	}

	@Override
	public Object getItem(int index) {
		return paymentItems[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View v, ViewGroup parent) {
		// Reuses the recycled cell when the grid passes one in; a null v means a fresh cell is
		// inflated without attaching it to a parent.
		RelativeLayout layout = (RelativeLayout) v;
		if(layout==null){
			LayoutInflater inflater = LayoutInflater.from(payListView.context);
			layout = (RelativeLayout)inflater.inflate(ResUtil.getLayoutId(payListView.context, "cmge_pay_paylist_adaper"), null);
		}

		ImageView iconView = (ImageView) layout.findViewById(ResUtil.getId(payListView.context, "cmge_pay_paylist_iv"));
		TextView nameView = (TextView) layout.findViewById(ResUtil.getId(payListView.context, "cmge_pay_paylist_tv"));
		
		PayItem payItem = paymentItems[index];
		// Ids 55, 56 and 57 all get the same icon. An id matched by none of these branches leaves
		// the icon background untouched, so a recycled cell keeps whatever icon it showed before.
		if (payItem.getPayId() == SupportedPayTypes.GOOGLE_PLAY)
			iconView.setBackgroundResource(ResUtil.getDrawableId(payListView.context, "cmge_img_googleplay_icon"));
		else if (payItem.getPayId() == 55)
			iconView.setBackgroundResource(ResUtil.getDrawableId(payListView.context, "cmge_img_mycard_icon"));
		else if (payItem.getPayId() == 56)
			iconView.setBackgroundResource(ResUtil.getDrawableId(payListView.context, "cmge_img_mycard_icon"));
		else if (payItem.getPayId() == 57)
			iconView.setBackgroundResource(ResUtil.getDrawableId(payListView.context, "cmge_img_mycard_icon"));
		
		nameView.setText(payItem.getName());
		return layout;
	}

}
