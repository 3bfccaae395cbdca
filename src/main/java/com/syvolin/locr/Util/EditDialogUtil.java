/*
 * Builds two dialogs through LayoutDialogUtil: a text entry dialog and a bottom menu, each of
 * which can run as an overlay when overlay is true. Callers get results only by callback: edit
 * passes the trimmed text to EditMethod, and the menu passes the tapped index to
 * OnMenuClickListener. Both dialogs close themselves before calling back, and their cancel buttons
 * just close them without a callback.
 */
package com.syvolin.locr.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lmiot.toastlibrary.XYToast;
import com.syvolin.locr.R;

import java.util.List;

/**
 * Text entry dialog and bottom menu dialog.
 */
public class EditDialogUtil {
    /**
     * Shared instance; no dialog state is kept on it between calls.
     */
    private static final EditDialogUtil INSTANCE = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return INSTANCE;
    }

    public interface EditMethod {
        void edit(String str);
    }

    public interface OnMenuClickListener {
        void click(int index);
    }

    /** One row of the bottom menu. */
    public static class MenuBean {
        private int img;
        private String name;

        /** detail is not shown (callers pass null). */
        public MenuBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
        }
    }

    /**
     * Asks for a text. inputType is an InputType value (1 text, 3 phone). An empty entry is refused
     * with a warning and the dialog stays open; otherwise it closes and the text goes to method.
     */
    public void edit(Context context, int inputType, String title, String cue, String hint, String value,
                     final EditMethod method, boolean overlay) {
        final Dialog dialog = LayoutDialogUtil.make(context, R.layout.dialog_edit, overlay);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_cue)).setText(cue);
        final EditText edit = dialog.findViewById(R.id.id_edit);
        edit.setInputType(inputType);
        edit.setHint(hint);
        edit.setText(value);
        // Puts the cursor after the prefilled value so that typing appends; value "abc" gives
        // selection 3.
        edit.setSelection(edit.getText().length());
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so an entry of only spaces counts as empty, and the text
                // handed on has no surrounding whitespace.
                String text = edit.getText().toString().trim();
                if (text.isEmpty()) {
                    XYToast.warning("内容不能为空！");
                    return;
                }
                // Closed first, so the callback runs with this dialog already gone.
                dialog.dismiss();
                method.edit(text);
            }
        });
    }

    /** Bottom menu with one row per bean; tapping row i closes it and calls click(i). */
    public void buttomMenuDialog(Context context, List<MenuBean> list, final OnMenuClickListener listener,
                                 boolean cancelable, boolean overlay) {
        final Dialog dialog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_bottom_menu, overlay);
        // cancelable only decides whether a touch outside the menu closes it.
        dialog.setCanceledOnTouchOutside(cancelable);
        LinearLayout menuList = dialog.findViewById(R.id.id_menu_list);
        // Rows are added in list order, so the index passed back equals the bean's position in
        // list.
        for (int i = 0; i < list.size(); i++) {
            // Inflated with the menu as parent but not attached, so it takes its layout params
            // from the menu, and addView below attaches it once.
            View item = LayoutInflater.from(dialog.getContext()).inflate(R.layout.item_bottom_menu, menuList, false);
            ((ImageView) item.findViewById(R.id.id_img)).setImageResource(list.get(i).img);
            ((TextView) item.findViewById(R.id.id_name)).setText(list.get(i).name);
            // Copied into a final local so that each anonymous listener captures its own row's
            // index.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.click(index);
                }
            });
            menuList.addView(item);
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
