/*
 * Handles taps on the payment-method grid by reading the tapped PayItem from the grid's adapter.
 * For the Google Play type only, it opens PurchaseActivity for a result from the owning pay
 * activity, passing the list view's payment info under the "CPPAYMENT" key. Any other pay id is
 * ignored.
 */
package com.peldevik.overseas.sdk.payment.common.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.payment.common.entity.PayItem;
import com.peldevik.overseas.sdk.payment.common.entity.SupportedPayTypes;
import com.peldevik.overseas.sdk.payment.googleplay.PurchaseActivity;

class PayItemClickListener implements AdapterView.OnItemClickListener {

	final PayListView payListView;
	
	PayItemClickListener(PayListView payListView) {
		this.payListView = payListView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PayItem payItem = (PayItem) parent.getAdapter().getItem(position);
		Logger.logError("paymentId: "+ payItem.getPayId());

		switch (payItem.getPayId()) {
		// google play 充值
		case SupportedPayTypes.GOOGLE_PLAY:
			Intent intent = new Intent();
			intent.setClass(payListView.payActivity, PurchaseActivity.class);
			Bundle bundle = new Bundle();
			// PurchaseActivity.onCreate checks for this same key to take the payment from the list
			// path instead of its static pending payment.
			bundle.putSerializable("CPPAYMENT", payListView.paymentInfo);
			intent.putExtras(bundle);
			payListView.payActivity.startActivityForResult(intent, 0);
			
			break;
		}
	}

}
