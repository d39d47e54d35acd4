/*
 * Gives AccountManageView's password-change row a light tint while pressed, hiding the host
 * activity's title shadow for the press and showing it again on release.
 */
package com.peldevik.overseas.sdk.login.management;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.peldevik.overseas.sdk.login.ManagementCenterActivity;

/**
 * // 修改密码
 */
class ModifyTouchListener implements View.OnTouchListener {
    final AccountManageView owner;

    ModifyTouchListener(AccountManageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 按下变成浅灰
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 设置阴影为不可见
            ((ManagementCenterActivity) owner.activity).applyTitleShadow(false);
            owner.modifyLayout.setBackgroundColor(0xfff5f4ed);
            // 放开变成透明
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 设置阴影为可见
            ((ManagementCenterActivity) owner.activity).applyTitleShadow(true);
            // The tint is cleared only on ACTION_UP, together with the shadow being restored.
            owner.modifyLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        // Returning false keeps the event unconsumed so the row's click listener still opens the
        // password screen.
        return false;
    }
}
