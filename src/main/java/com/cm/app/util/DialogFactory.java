/*
 * Builds the common dialogs from AppDialog: each method creates a dialog, hides the parts it
 * doesn't use, fills in text, wires button or list listeners that report back through a Handler,
 * then shows the dialog and returns it. Handler message codes are the button ids passed in, and -1
 * means no button. Every show() is wrapped so that a BadTokenException, raised when the context's
 * window can no longer host a dialog, is only printed and the unshown dialog is still returned.
 */
package com.cm.app.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.services.response.bean.AwardInfoBean;

import com.cm.app.R;

import java.util.ArrayList;

public final class DialogFactory {

    /**
     * A confirm dialog built from string resources that posts 1 for the left button and 2 for the
     * right.
     */
    public static AppDialog showNetErrorDialog(Context context, Handler handler) {
        return showConfirmDialog(
                context,
                handler,
                context.getResources().getString(R.string.respon_title),
                context.getResources().getString(R.string.net_is_null),
                context.getResources().getString(R.string.dialog_ok),
                context.getResources().getString(R.string.dialog_cancel),
                1,
                2);
    }

    public static AppDialog showInputDialog(Context context, Handler handler, String title, String defaultValue, int leftButtonId) {
        AppDialog dialog = new AppDialog(context);
        dialog.hideProgress();
        dialog.hidePercent();
        EditText inputEdit = dialog.showInputView();
        // A null or empty string leaves the layout's default text in place; the other methods
        // follow the same rule.
        if (title != null && !"".equals(title)) {
            dialog.setTitleText(title);
        }
        if (defaultValue != null && !"".equals(defaultValue)) {
            inputEdit.setText(defaultValue);
            // Puts the cursor after the default text.
            inputEdit.setSelection(defaultValue.length());
        }
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focuses the field and forces the soft keyboard open; both button listeners receive the
        // InputMethodManager and the field.
        imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        dialog.setLeftClickListener(new InputConfirmListener(imm, inputEdit, context, leftButtonId, handler, dialog));
        dialog.setRightClickListener(new InputCancelListener(imm, inputEdit, dialog));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static AppDialog showConfirmDialog(Context context, Handler handler, String title, String content, String leftButton, String rightButton, int leftButtonId, int rightButtonId) {
        AppDialog dialog = new AppDialog(context);
        dialog.hideProgress();
        dialog.hidePercent();
        dialog.setContentText(content);
        if (title != null && !"".equals(title)) {
            dialog.setTitleText(title);
        }
        if (leftButton != null && !"".equals(leftButton)) {
            dialog.setLeftText(leftButton);
        }
        if (rightButton != null && !"".equals(rightButton)) {
            dialog.setRightText(rightButton);
        }
        // The whole button bar is removed only when there is no handler and neither button has an
        // id. For leftButtonId 1 and rightButtonId -1, only the left button remains; with a null
        // handler its DialogButtonListener just dismisses the dialog.
        if (handler == null && leftButtonId == -1 && rightButtonId == -1) {
            dialog.hideLineAndButtons();
        } else {
            if (leftButtonId != -1) {
                DialogButtonListener listener = new DialogButtonListener(handler, leftButtonId, dialog);
                dialog.setLeftClickListener(listener);
            } else {
                dialog.hideLeftButton();
            }
            if (rightButtonId != -1) {
                ButtonClickListener listener = new ButtonClickListener(handler, rightButtonId, dialog);
                dialog.setRightClickListener(listener);
            } else {
                dialog.hideRightButton();
            }
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Single-choice list: the left button is hidden, the right button gets a dismiss listener, and
     * a tapped item is handled by ItemSelectListener with buttonId.
     */
    public static AppDialog showSingleChoiceDialog(Context context, Handler handler, String title, String[] contents, int buttonId) {
        AppDialog dialog = new AppDialog(context);
        dialog.setRightClickListener(new DismissButtonListener(dialog));
        dialog.hideLeftButton();
        dialog.hideProgress();
        dialog.hidePercent();
        if (title != null && !"".equals(title)) {
            dialog.setTitleText(title);
        }
        ListView listView = dialog.showListView();
        SelectableListAdapter adapter = new SelectableListAdapter(context, contents);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemSelectListener(buttonId, handler, dialog));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static AppDialog showMultiChoiceDialog(Context context, Handler handler, String title, String[] contents, int selectItem, int leftButtonId, int rightButtonId) {
        AppDialog dialog = new AppDialog(context);
        if (rightButtonId != -1) {
            dialog.setRightClickListener(new ButtonDismissListener(dialog, rightButtonId, handler));
        } else {
            dialog.hideRightButton();
        }
        dialog.hideProgress();
        dialog.hidePercent();
        if (title != null && !"".equals(title)) {
            dialog.setTitleText(title);
        }
        ListView listView = dialog.showListView();
        // selectItem is passed to the adapter; a tapped item moves the selection through
        // SelectItemListener, and the left button posts the selected position as arg1 of a
        // leftButtonId message through SendSelectionListener.
        SelectableListAdapter adapter = new SelectableListAdapter(context, contents, true, selectItem);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectItemListener(listView));
        dialog.setLeftClickListener(new SendSelectionListener(listView, leftButtonId, handler, dialog));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static AppDialog showAwardDialog(Context context, String title, ArrayList<AwardInfoBean> infoBeans) {
        AppDialog dialog = new AppDialog(context);
        int totalTime = 0;
        for (int i = 0; i < infoBeans.size(); i++) {
            // Each value must parse as an integer, so a non-numeric value throws
            // NumberFormatException before any dialog is shown. With values 5, 10 and 3 the header
            // reports 3 draws and 18 minutes.
            totalTime += Integer.parseInt(infoBeans.get(i).value);
        }
        dialog.hideRightButton();
        dialog.hideProgress();
        dialog.hidePercent();
        if (title != null && !"".equals(title)) {
            dialog.setTitleText(title);
        }
        ListView listView = dialog.showListView();
        AwardRecordAdapter adapter = new AwardRecordAdapter(context, infoBeans);
        TextView headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(0xffa10427);
        headerView.setTextSize(17);
        headerView.setText("恭喜您，成功抽奖" + infoBeans.size() + "次，共获得" + totalTime + "分钟话费！");
        headerView.setPadding(10, 10, 10, 10);
        // The header is added before setAdapter; on older platform versions addHeaderView has no
        // effect once an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        dialog.setLeftText("我知道了");
        // With the right button hidden, the left button is the only one and simply dismisses the
        // dialog.
        dialog.setLeftClickListener(new DismissClickListener(dialog));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static AppDialog showLoadingDialog(Context context, boolean showPercent, String content, boolean showTip, boolean customProgress) {
        AppDialog dialog = new AppDialog(context, customProgress);
        dialog.setContentText(content);
        if (!showPercent) {
            dialog.hidePercent();
        }
        // showRandomTip runs after hideLineAndButtons and makes the button bar and divider visible
        // again to host the tip text, so these two calls must stay in this order.
        dialog.hideTitle();
        dialog.hideLineAndButtons();
        if (showTip) {
            dialog.showRandomTip();
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return dialog;
    }

}
