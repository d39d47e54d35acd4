/*
 * Builds and shows a full-size waiting dialog with a spinning image, using layout, animation and
 * style resources looked up by name through ResUtil. The two factories differ only in whether the
 * user can cancel the dialog. Each returns the shown dialog so the caller can later pass it to
 * dismissDialog.
 */
package com.peldevik.overseas.sdk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldevik.overseas.sdk.utils.ResUtil;

public class WaitingDialog {
    /**
     * Shown at once and not cancelable, so the back key does not close it; only dismissDialog or
     * dismiss on the returned dialog removes it.
     */
    public static Dialog showBlockingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View promptsView = inflater.inflate(ResUtil.getLayoutId(context, "cmge_waiting_dialog"), null);
        // The content is the layout's root, found by its id, so it has no parent yet.
        LinearLayout rootView = (LinearLayout) promptsView.findViewById(ResUtil.getId(context, "cmge_waiting_dialog_layout"));
        Animation rotate = AnimationUtils.loadAnimation(context, ResUtil.getAnimId(context, "cmge_waiting_anim"));
        ((ImageView) promptsView.findViewById(ResUtil.getId(context, "cmge_waiting_img"))).startAnimation(rotate);
        // The style resource sets the dialog window's look; its id is resolved by name at runtime
        // like the other resources.
        Dialog dialog = new Dialog(context, ResUtil.getStyleId(context, "cmge_waiting_dialog_style"));
        dialog.setContentView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Builds the same dialog, but the back key cancels it and then calls cancelListener.
     */
    public static Dialog showCancelableDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View promptsView = inflater.inflate(ResUtil.getLayoutId(context, "cmge_waiting_dialog"), null);
        LinearLayout rootView = (LinearLayout) promptsView.findViewById(ResUtil.getId(context, "cmge_waiting_dialog_layout"));
        Animation rotate = AnimationUtils.loadAnimation(context, ResUtil.getAnimId(context, "cmge_waiting_anim"));
        ((ImageView) promptsView.findViewById(ResUtil.getId(context, "cmge_waiting_img"))).startAnimation(rotate);
        Dialog dialog = new Dialog(context, ResUtil.getStyleId(context, "cmge_waiting_dialog_style"));
        dialog.setContentView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * Accepts null or a dialog that is already hidden, and does nothing in either case.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
