/*
 * Gives AccountManageView's email-bind row a light tint while pressed and clears it when the touch
 * ends.
 */
package com.peldevik.overseas.sdk.login.management;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * // 绑定改变颜色
 */
class BindTouchListener implements View.OnTouchListener {
    final AccountManageView owner;

    BindTouchListener(AccountManageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 按下变成浅灰
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.bindLayout.setBackgroundColor(0xfff5f4ed);
            // 放开变成透明
        } else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            owner.bindLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        // Returning false leaves the event unconsumed, so the row's click listener still fires.
        return false;
    }
}
