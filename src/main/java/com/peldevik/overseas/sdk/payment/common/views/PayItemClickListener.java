package com.peldevik.overseas.sdk.payment.common.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.payment.common.entity.PayItem;
import com.peldevik.overseas.sdk.payment.googleplay.PurchaseActivity;

class PayItemClickListener implements AdapterView.OnItemClickListener {

	final PayListView payListView;
	
	PayItemClickListener(PayListView payListView) {
		this.payListView = payListView;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View arg1, int which,
			long arg3) {
		PayItem payItem = (PayItem) paramAdapterView.getAdapter().getItem(which);
		Logger.logError("paymentId: "+ payItem.getPayId());

		switch (payItem.getPayId()) {
		// google play 充值
		case 51:
			Intent intent = new Intent();
			intent.setClass(payListView.payActivity, PurchaseActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("CPPAYMENT", payListView.paymentInfo);
			intent.putExtras(bundle1);
			payListView.payActivity.startActivityForResult(intent, 0);
			
			break;
		}
	}

}
