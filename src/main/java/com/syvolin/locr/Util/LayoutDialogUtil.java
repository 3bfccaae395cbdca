package com.syvolin.locr.Util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvolin.locr.R;

/**
 * Dialogs built from layouts. With overlay=true (application context) the dialog is an overlay
 * window, so it can show above other apps.
 */
public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean result);
    }

    /** Window type for overlay dialogs and float views. */
    public static int overlayType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** A dialog with no title showing the layout, not shown yet. */
    static Dialog make(Context context, int layout, boolean overlay) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        if (overlay) {
            dialog.getWindow().setType(overlayType());
        }
        return dialog;
    }

    /** A full-width dialog with no title showing the layout; already shown. */
    public static Dialog createDailog(Context context, int layout) {
        Dialog dialog = make(context, layout, false);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /** A full-width dialog at the bottom of the screen; already shown. */
    public static Dialog createBottomDailog(Context context, int layout, boolean overlay) {
        Dialog dialog = make(context, layout, overlay);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /** Asks a yes/no question: sure gives result(true), cancel result(false); both close it. */
    public static void showSureDialog(Context context, String title, String msg, boolean showCancel, boolean cancelable,
                                      String cancelText, String sureText, final OnResultClickListener listener,
                                      boolean overlay) {
        final Dialog dialog = make(context, R.layout.dialog_sure, overlay);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(msg);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView sure = dialog.findViewById(R.id.tv_sure);
        cancel.setText(cancelText);
        sure.setText(sureText);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.result(false);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.result(true);
            }
        });
        dialog.show();
    }
}
