/*
 * Builds the payment-method screen for a pay activity. The constructor stores the order, items and
 * payment info, then initViews wires the grid with a PayListAdapter and a PayItemClickListener.
 * Both helpers read this view's package-private fields (context, payActivity, paymentInfo), so
 * those fields must be set before initViews runs, as the constructor does. The order description,
 * when present, is shown as HTML; otherwise the help block is hidden.
 */
package com.peldevik.overseas.sdk.payment.common.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.overseas.sdk.core.StringUtils;
import com.peldevik.overseas.sdk.payment.PayActivity;
import com.peldevik.overseas.sdk.payment.common.entity.OrderInfo;
import com.peldevik.overseas.sdk.payment.common.entity.PayItem;
import com.peldevik.overseas.sdk.payment.common.entity.PayListQuery;
import com.peldevik.overseas.sdk.payment.common.entity.PaymentInfo;
import com.peldevik.overseas.sdk.common.view.BaseView;
import com.peldevik.overseas.sdk.utils.ResUtil;

/**
 * 显示充值列表
 */
public class PayListView extends BaseView {
	PaymentInfo paymentInfo;
	Context context;
	PayActivity payActivity;
	TextView descriptionView;
	LinearLayout helpView;
	private PayListQuery payConfig;
	private Dialog loadingDialog;
	PayGridView gridView;
	private PayItem[] paymentItems;
	private OrderInfo orderInfo;

	private AdapterView.OnItemClickListener itemClickListener = new PayItemClickListener(this);
	
	public PayListView(Context context, PayActivity payActivity,
			OrderInfo orderInfo, PayItem[] paymentItems, PaymentInfo paymentInfo) {
		super(context, ResUtil.getLayoutId(context, "cmge_pay_paylist_view"));
		
		this.context = context;
		this.payActivity = payActivity;
		this.orderInfo = orderInfo;
		this.paymentInfo = paymentInfo;
		this.paymentItems = paymentItems;
		initViews();
	}

	private void initViews() {
		gridView = (PayGridView) findViewById(ResUtil.getId(context, "cmge_paylist"));
		gridView.setOnItemClickListener(itemClickListener);

		descriptionView = (TextView) findViewById(ResUtil.getId(context, "cmge_paylist_des"));
		helpView = (LinearLayout) findViewById(ResUtil.getId(context, "cmge_pay_help"));
		
		gridView.setAdapter(new PayListAdapter(this,paymentItems));

		// A null or empty description hides the whole help block. A non-empty one is converted to
		// half-width characters before HTML parsing.
		if (this.orderInfo.getDescription() != null && !this.orderInfo.getDescription().equals("")) {
			descriptionView.setText(Html.fromHtml(StringUtils.toHalfWidth(this.orderInfo.getDescription())));
		} else {
			helpView.setVisibility(View.GONE);
		}

	}

	/**
	 * Sizes the grid to fit every cell by building each cell through the adapter, measuring it
	 * unconstrained and summing the heights, then adding the horizontal fading edge length once
	 * per gap. For example, three cells of 100 px with a fading edge of 8 px give 300 + 8 × 2 =
	 * 316. Returns early when the grid has no adapter; the cast expects a PayListAdapter.
	 */
	public void setListViewHeightBasedOnChildren(GridView listView) {
		// 获取GridView对应的Adapter
		PayListAdapter listAdapter = (PayListAdapter) listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 子项间距按横向渐隐边缘长度计算
		int lintHeight = listView.getHorizontalFadingEdgeLength() * (listView.getCount() - 1);  
		
		params.height = totalHeight + lintHeight;
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
	}

}
