/*
 * Mirrors an edit field's focus onto the selected state of a paired icon, so a selector drawable
 * can highlight the icon while the field is focused.
 */
package com.peldevik.overseas.sdk.login.management;

import android.view.View;
import android.widget.ImageView;

/**
 * // 高亮设置
 */
public class FocusHighlightListener implements View.OnFocusChangeListener {
    ImageView image;

    public FocusHighlightListener(ImageView image) {
        this.image = image;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Selection is tracked only from focus events; the icon is not reset when the listener
            // is attached.
            image.setSelected(true);
        } else {
            image.setSelected(false);
        }
    }
}
