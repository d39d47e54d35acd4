/*
 * Builds the pop-out strip of the floating icon: a horizontally scrolling row of bind, services
 * and account items shown in its own overlay window. measure() refreshes whether the bind item is
 * shown and records the row's natural size, which DragonController reads to place the strip before
 * calling attach. Tapping an item hides the floating icon and starts ManagementCenterActivity on
 * the matching page.
 */
package com.peldevik.overseas.sdk.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.peldevik.overseas.sdk.CmgeSdkManager;
import com.peldevik.overseas.sdk.config.SdkState;
import com.peldevik.overseas.sdk.core.DisplayUtil;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.device.SdkPrefs;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class DragonMenuView extends HorizontalScrollView implements View.OnClickListener {

	/**
	 * Fixed row height; DragonController also reads it to centre the menu on the icon.
	 */
	public static int menuHeightDp = 40;

	/**
	 * Natural size of the row, filled by measure() and read by DragonController for placement.
	 */
	public int measuredHeight;

	public int measuredWidth;

	public LinearLayout menuLayout;

	LinearLayout accountItem;

	Context context;

	LinearLayout servicesItem;

	LinearLayout bindItem;

	/**
	 * Window params kept by this view and filled in by attach.
	 */
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	WindowManager windowManager;

	public DragonMenuView(Context context, WindowManager windowManager) {
		super(context);

		this.context = context;
		this.windowManager = windowManager;
		initViews();
	}

	public DragonMenuView(Context context, WindowManager windowManager, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		this.windowManager = windowManager;
		initViews();
	}

	private void initViews() {
		menuLayout = ((LinearLayout) LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(context, "cmge_dragon_menu"), null));

		menuLayout.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_dragon_left"));

		bindItem = ((LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_bind")));
		bindItem.setOnClickListener(this);

		servicesItem = ((LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_services")));
		servicesItem.setOnClickListener(this);

		accountItem = ((LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_account")));
		accountItem.setOnClickListener(this);

		addView(menuLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(getContext(), menuHeightDp)));

		// Measured at construction so measuredWidth is valid before the first placement.
		measure();
	}

	public void measure() {
		Logger.logError("doMeasure() is done");

		//获取loginType
		if (SdkPrefs.getLoginType(context) != SdkState.accountLoginType) {
			bindItem.setVisibility(View.GONE);
		} else {
			//没有会话名称时显示绑定项
			if (SessionInfo.getSessionName(context) == null || "".equals(SessionInfo.getSessionName(context).trim())) {
				bindItem.setVisibility(View.VISIBLE);
			} else {
				bindItem.setVisibility(View.GONE);
			}
		}

		// UNSPECIFIED specs let the row report its full natural size, unconstrained by any parent.
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		this.menuLayout.measure(w, h);
		this.measuredHeight = menuLayout.getMeasuredHeight();
		this.measuredWidth = menuLayout.getMeasuredWidth();

		setHorizontalScrollBarEnabled(true);
	}

	/**
	 * Adds the menu as an overlay window at absolute x,y: a phone-level system window, not
	 * focusable and not touch-modal, placed from the top-left.
	 */
	public void attach(int x, int y) {
		this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		this.layoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		this.layoutParams.format = PixelFormat.RGBA_8888;
		this.layoutParams.x = x;
		this.layoutParams.y = y;
		this.windowManager.addView(this, this.layoutParams);
	}

	/**
	 * Removing a view that is not attached is an error; DragonController calls this only while its
	 * menuOpen flag is set.
	 */
	public void detach() {
		this.windowManager.removeView(this);
	}

	public WindowManager.LayoutParams getWMParams() {
		return this.layoutParams;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getContext(), ManagementCenterActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the context here may not be an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// An id matching none of the three adds no extra, so ManagementCenterActivity falls back
		// to VIEW_ACCOUNT.
		int id = v.getId();
		if (id == ResUtil.getId(context, "cmge_dragon_item_bind")) {
			intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_BIND);
		} else if (id == ResUtil.getId(context, "cmge_dragon_item_services")) {
			intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_SERVICES);
		} else if (id == ResUtil.getId(context, "cmge_dragon_item_account")) {
			intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_ACCOUNT);
		}
		//隐藏悬浮球
		CmgeSdkManager.getInstance().hideDragonController(getContext());
		getContext().startActivity(intent);
	}

	/**
	 * Replaces the params and relayouts at once, so the menu must be attached when called.
	 */
	public void setWMParams(WindowManager.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
		this.windowManager.updateViewLayout(this, this.layoutParams);
	}
}
