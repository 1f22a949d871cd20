/*
 * Validates the fill form and posts it. Paired fields must match first. Then every listed input
 * must be non-empty before a single comma-separated request string is built. The loading dialog
 * goes into app.appUtil so the result handler can dismiss it.
 */
package com.cm.app.fill;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import cm.max.db.conf.HBSystemInfo;
import cm.max.netlaunch.RequestLauncher;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.util.DialogFactory;

final class FillSubmitListener implements View.OnClickListener {

	/**
	 *  Parent Activity Instance.
	 */
	final HBHandOtherFillApp app;

	/**
	 * @param hBHandOtherFillApp Parent Activity Instance.
	 */
	FillSubmitListener(final HBHandOtherFillApp hBHandOtherFillApp) {
		app = hBHandOtherFillApp;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			app.finish();
			break;
		case R.id.btn_right_txt:
			// 检查输入
			int size;

			StringBuffer inputs = new StringBuffer();
			inputs.append(app.chargeType).append(",");
			// A charge for oneself is sent as "0", any other charge as "1".
			String chargeSelf = app.chargeSelf ? "0" : "1";
			
			//验证两次的输入是否一致
			size = app.rowWatchers.size() / 2;

			// rowWatchers holds pairs at 2i and 2i+1. Integer division drops an odd trailing
			// entry.
			for (int i = 0; i < size; i++) {
				FillField inputOne = app.rowWatchers.get(i * 2);
				FillField inputTwo = app.rowWatchers.get(i * 2 + 1);
				if (!inputOne.getEditText().getText().toString().equals(
						inputTwo.getEditText().getText().toString())) {
					new MyToast(app.activity,inputOne.getLabel()+  "两次的输入不匹配，请重新输入。");
					return;
				}

			}
			
			// 每个输入项占两个位置：输入框和字段标识
			size = app.inputs.size() / 2;
			// For example, chargeType "A" with fields card="123" and pin="456" yields
			// "A,card*123,pin*456".
			for (int i = 0; i < size; i++) {
				EditText inputOne = (EditText) app.inputs.get(i * 2);
				String input = inputOne.getText().toString();
				if ("".equals(input)) {
					new MyToast(app.activity, "您输入的内容不完整，请重新输入。");
					return;
				}
				inputs.append((String) app.inputs.get(i * 2 + 1))
				.append("*").append(input);
				// The comma goes only between fields, so the string has no trailing separator.
				if (i < size - 1) {
					inputs.append(",");
				}

			}
			
			app.appUtil = DialogFactory.showLoadingDialog(
					app, false,
					app.getResources().getString( R.string.progress_dialog_message), true, true);
			// The result handler receives code 100 when this request answers.
			RequestLauncher rl = new RequestLauncher(app.handler, app.activity, 100);
							
			final Context context = app.getApplicationContext();
			rl.sendPost("0005",
					(HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context)),
					inputs.toString(), chargeSelf);

			break;
		default:
			break;
		}
	}

}
