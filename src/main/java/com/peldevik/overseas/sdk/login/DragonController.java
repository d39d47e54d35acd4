/*
 * Keeps a single draggable floating icon in its own overlay window and opens a DragonMenuView
 * beside it on a tap. onTouchEvent follows each gesture: moves drag the window through
 * updatePosition while the menu is closed, and a release within 5 px of the press toggles the
 * menu. showMenu picks the side of the icon from the screen half the icon sits in, keeps both
 * windows on screen and writes the adjusted icon position back. The attached and menuOpen flags
 * record which windows are on screen, and dismiss and detach check them before removing anything.
 */
package com.peldevik.overseas.sdk.login;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peldevik.overseas.sdk.config.AppConfig;
import com.peldevik.overseas.sdk.core.DisplayUtil;
import com.peldevik.overseas.sdk.core.Logger;
import com.peldevik.overseas.sdk.device.SessionInfo;
import com.peldevik.overseas.sdk.utils.ResUtil;

public class DragonController extends FrameLayout {

	/**
	 * Single instance built by getInstance from the first context passed in; later contexts are
	 * ignored.
	 */
	private static DragonController instance = null;
	FrameLayout controllerView;
	DragonMenuView menu;
	/**
	 * Global switch read by tryShow; while false, tryShow never adds the icon window.
	 */
	public static boolean sVisible = false;
	ImageView iconView;
	/**
	 * Icon size in dp, used only for the placement arithmetic in showMenu.
	 */
	private int iconHeightDp = 40;
	private int iconWidthDp = 40;
	private WindowManager.LayoutParams layoutParams = null;
	Context context;
	private boolean menuOpen = false;
	/**
	 * Latest pointer position in screen pixels with y measured below the status bar; downRawX/Y
	 * keep the press position and touchOffsetX/Y the press point inside the icon.
	 */
	private int rawX;
	private int rawY;
	private int downRawX;
	private int downRawY;
	private int screenWidth;
	private int statusBarHeight = 0;
	private int touchOffsetX = 0;
	private int touchOffsetY = 0;
	WindowManager windowManager;
	private boolean attached = false;

	private DragonController(Context context) {
		super(context);
		this.context = context;
		this.windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));

		this.layoutParams = new WindowManager.LayoutParams();

		// Integer.MIN_VALUE marks "never placed", so show uses its x,y arguments only the first
		// time and later shows reuse the last dragged position.
		this.layoutParams.x = Integer.MIN_VALUE;
		this.layoutParams.y = Integer.MIN_VALUE;

		this.menu = new DragonMenuView(context, this.windowManager);

		initView();

	}

	/**
	 * Synchronized so concurrent first calls still create one instance.
	 */
	public static synchronized DragonController getInstance(Context c) {
		if (instance == null) {
			instance = new DragonController(c);
		}
		return instance;
	}

	/**
	 * Called again before each menu placement so a rotation since construction is taken into
	 * account.
	 */
	private void updateScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		this.windowManager.getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
	}

	private void initView() {
		updateScreenWidth();
		this.controllerView = ((FrameLayout) LayoutInflater.from(getContext())
				.inflate(ResUtil.getLayoutId(context, "cmge_dragon_controller"), null));
		this.iconView = ((ImageView) this.controllerView.findViewById(ResUtil.getId(context, "cmge_dragon_icon")));

		// Only uiMode 0 swaps icon drawables; other modes keep the layout's own image.
		if (AppConfig.uiMode == 0) {
			this.iconView.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_dragon_close"));
		}

		addView(this.controllerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The menu window is removed before the icon window, and each flag is cleared so a second call
	 * removes nothing.
	 */
	public void dismiss() {
		if (this.menuOpen) {
			this.menu.detach();
			this.menuOpen = false;
		}

		if (this.attached) {
			windowManager.removeView(this);
			this.attached = false;
		}
	}

	/**
	 * 显示悬浮球
	 */
	public void show(int x, int y) {
		// 设置LayoutParams(全局变量）相关参数
		this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.format = PixelFormat.RGBA_8888;

		if (layoutParams.x == Integer.MIN_VALUE) {
			layoutParams.x = x;
		}
		if (layoutParams.y == Integer.MIN_VALUE) {
			layoutParams.y = y;
		}
		// Adding a view that is already attached is an error, which is why tryShow checks attached
		// before calling here.
		windowManager.addView(this, layoutParams);
		this.attached = true;
	}

	/**
	 * 更新浮动窗口的位置
	 */
	public void updatePosition() {
		// Subtracting the press offset keeps the finger on the same spot of the icon: a press at
		// (20,15) inside the icon with the pointer at (300,500) puts the window at (280,485).
		this.layoutParams.x = (this.rawX - this.touchOffsetX);
		this.layoutParams.y = (this.rawY - this.touchOffsetY);
		this.windowManager.updateViewLayout(this, this.layoutParams);
	}

	public synchronized void tryShow(int x, int y) {
		String sessionId = SessionInfo.getSessionId(context);

		// The icon appears only with a non-empty session id, while not already attached and while
		// sVisible is true.
		if (sessionId != null
				&& !"".equals(sessionId)
				&& !this.attached
				&& sVisible) {
			Logger.logError("Dragon is attached to window");
			//显示悬浮球
			show(x, y);
		}
	}

	protected void showMenu(Context context) {
		int menuX = 0;

		// Re-measured first because the bind item may have changed visibility, which changes the
		// menu width used below.
		this.menu.measure();

		updateScreenWidth();

		WindowManager.LayoutParams params = getWMParams();

		// Icon in the right half: the menu opens to its left, overlapping the icon by a quarter of
		// its width.
		if (params.x > getWindowWidth() / 2) {
			this.menu.menuLayout.setBackgroundResource(ResUtil.getDrawableId(this.context, "cmge_dragon_right"));

			// With a 120 px icon, 600 px menu and x=900 the test gives 900-570=330, which is not
			// negative, so menuX=330; with x=500 and an 800 px menu it is negative, so the icon
			// moves right to 770, capped at screen width minus icon width, and the menu starts at
			// 0.
			if (params.x - (this.menu.measuredWidth - (int) (DisplayUtil.dpToPx(getContext(), this.iconWidthDp) * 0.25)) < 0) {
				params.x = (this.menu.measuredWidth - (int) (DisplayUtil.dpToPx(getContext(), this.iconWidthDp) * 0.25));

				if (params.x > getWindowWidth() - DisplayUtil.dpToPx(getContext(), this.iconWidthDp)) {
					params.x = getWindowWidth() - DisplayUtil.dpToPx(getContext(), this.iconWidthDp);
				}
			} else {
				menuX = params.x - this.menu.measuredWidth + (int) (DisplayUtil.dpToPx(getContext(), this.iconWidthDp) * 0.25);
			}
		} else {
			this.menu.menuLayout.setBackgroundResource(ResUtil.getDrawableId(this.context, "cmge_dragon_left"));

			// Icon in the left half: the menu starts three quarters of the way across the icon,
			// e.g. x=100 with a 120 px icon gives menuX=190.
			params.x = (params.x < 0 ? 0 : params.x);

			menuX = params.x + (int) (DisplayUtil.dpToPx(getContext(), this.iconWidthDp) * 0.75);

			// If the menu would run past the right edge it is pinned there and the icon is moved
			// left to stay attached; if that drives the icon below 0, both are pinned to the left
			// edge instead.
			if (menuX > getWindowWidth() - this.menu.measuredWidth) {
				menuX = getWindowWidth() - this.menu.measuredWidth;
				params.x = (getWindowWidth() - this.menu.measuredWidth - (int) (DisplayUtil
						.dpToPx(getContext(), this.iconWidthDp) * 0.75));

				if (params.x < 0) {
					params.x = 0;
					menuX = (int) (DisplayUtil.dpToPx(getContext(), this.iconWidthDp) * 0.75);
				}
			}

		}

		// Moves the icon window to the clamped position; this needs the icon to be attached.
		setWMParams(params);

		// Centres the menu on the icon vertically: y plus half the difference of the two heights,
		// which is 0 while both are 40 dp.
		int menuY = params.y + (DisplayUtil.dpToPx(getContext(), this.iconHeightDp) -
				DisplayUtil.dpToPx(getContext(), DragonMenuView.menuHeightDp)) / 2;
		this.menu.attach(menuX, menuY);
		this.menuOpen = true;
	}

	public synchronized void detach() {
		if (this.attached) {
			Logger.logError("Dragon is detached from window");
			if (AppConfig.uiMode == 0) {
				iconView.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_dragon_close"));
			}
			this.dismiss();
		}
	}

	public boolean isMenuOpen() {
		return this.menuOpen;
	}

	public WindowManager.LayoutParams getWMParams() {
		return this.layoutParams;
	}

	public int getWindowWidth() {
		return this.screenWidth;
	}

	/**
	 * Consumes every event; the visible frame's top is subtracted so raw y matches the window's y
	 * measured below the status bar.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Rect frame = new Rect();
		getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;
		this.rawX = ((int) event.getRawX());
		this.rawY = ((int) (event.getRawY() - statusBarHeight));

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.downRawX = ((int) event.getRawX());
				this.downRawY = ((int) (event.getRawY() - statusBarHeight));
				this.touchOffsetX = ((int) event.getX());
				this.touchOffsetY = ((int) event.getY());
				break;
			case MotionEvent.ACTION_UP:
				// 移动距离很小时视为点击
				if ((Math.abs(this.downRawX - this.rawX) < 5) && (Math.abs(this.downRawY - this.rawY) < 5)) {
					if (!this.menuOpen) {
						showMenu(getContext());

						if (AppConfig.uiMode == 0) {
							this.iconView.setBackgroundResource(ResUtil.getDrawableId(this.context, "cmge_dragon_open"));
						}

						this.menuOpen = true;
					} else {
						this.menu.detach();

						if (AppConfig.uiMode == 0) {
							this.iconView.setBackgroundResource(ResUtil.getDrawableId(this.context, "cmge_dragon_close"));
						}

						this.menuOpen = false;
					}

					this.rawX = this.downRawX;
					this.rawY = this.downRawY;
				}

				// Clears the press state so the next gesture starts fresh.
				this.downRawX = 0;
				this.downRawY = 0;
				this.touchOffsetY = 0;
				this.touchOffsetX = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging is ignored while the menu is open, because the menu window was placed
				// relative to the icon.
				if (!this.menuOpen) {
					updatePosition();
				}
				break;
		}

		return true;
	}

	public void setMenuOpen(boolean open) {
		this.menuOpen = open;
	}

	/**
	 * Replaces the shared params and relayouts at once, so the icon must be attached when called.
	 */
	public void setWMParams(WindowManager.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
		this.windowManager.updateViewLayout(this, this.layoutParams);
	}
}
