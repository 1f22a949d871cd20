/*
 * Builds and shows a multi-choice list dialog. It copies the preselected items into the static
 * selectedItems list, which ContactChoiceAdapter, ContactChoiceClickListener and
 * ConfirmClickListener all share. Because that list is shared, only one such dialog can hold a
 * selection at a time.
 */
package com.cm.app.tools;

import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ListView;

import com.cm.app.util.AppDialog;

import java.util.ArrayList;

/**
 * 提供多选对话框.
 */
public final class MultiChoiceDialog {
	/**
	 * Replaced on each call, so an older dialog that is still open would read and change the
	 * newest selection.
	 */
	static ArrayList selectedItems;

	
	/**
	 * 显示可选对话框.
	 * @param context
	 * @param txt 显示的标题
	 * @param itemList 对话框中的项目列表
	 * @param selItemList 预先选中的项目列表
	 * @param resultHandler 操作完成后返回消息处理器
	 * @param resultCode 操作完成后返回消息处理器中的消息代码
	 * @return 显示的对话框
	 */
	public static AppDialog showMultiChoiceDialog(
			Context context,
			String txt,
			final ArrayList itemList,
			ArrayList selItemList,
			final Handler resultHandler,
			final int resultCode) {
		final AppDialog dialog = new AppDialog(context);
		dialog.hideProgress();
		dialog.hidePercent();
		selectedItems = new ArrayList();
		// selItemList must not be null. Its elements must be ItemInfo, like those of itemList,
		// since they are cast when compared.
		selectedItems.addAll(selItemList);
		if(txt != null && !"".equals(txt)){
			dialog.setTitleText(txt);
		}
		ListView list = (ListView) dialog.showListView();
		ContactChoiceAdapter adapter = new ContactChoiceAdapter(context,itemList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new ContactChoiceClickListener(itemList,adapter));
		dialog.setRightText("取消");
		// The left button confirms and the right button cancels.
		dialog.setLeftText("确定");
		dialog.setLeftClickListener(new ConfirmClickListener(dialog,resultCode,resultHandler));
		dialog.setRightClickListener(new CancelClickListener(dialog));
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;
	}

}
