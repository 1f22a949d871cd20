/*
 * Handles the password screen's buttons. The OK button validates the new password and, if it
 * passes, posts request 0008 through a RequestLauncher created with activity.handler and code 100.
 * The right text button starts password recovery. Without a stored phone it opens
 * HBGetPasswordApp; otherwise it runs GetPassword for that phone with reply code 4125. Both paths
 * keep their loading dialog in activity.loader.
 */
package com.cm.app.account;

import android.view.View;

import cm.max.db.conf.HBSystemInfo;
import cm.max.netlaunch.RequestLauncher;
import cm.max.webinterface.GetPassword;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.DialogFactory;

final class UpdatePwdClickListener implements View.OnClickListener {

	final HBAccUpdatePwdApp activity;

	UpdatePwdClickListener(HBAccUpdatePwdApp activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_btn:
			// Checks run in order and stop at the first failure: an empty entry, then more than 8
			// characters, then a mismatch with the repeated entry.
			if (activity.newPwdEdit.getText().toString().equals("")) {
				new MyToast(activity.activity, "输入的新密码为空，请重新输入。");
			} else if (activity.newPwdEdit.getText().toString().length() > 8) {
				new MyToast(activity.activity, "输入的密码不能超过六位。");
			} else if (!activity.newPwdEdit.getText().toString().equals(activity.renewPwdEdit.getText().toString())) {
				new MyToast(activity.activity, "您输入的修改密码不一致，请核对后再修改。");
			} else {
				activity.loader = DialogFactory.showLoadingDialog(activity, false, activity.getResources().getString(R.string.progress_dialog_message), true, true);
				//new one request

				RequestLauncher changePassWordRequestIv = new RequestLauncher(activity.handler, activity.activity, 100);

				// The post body joins account, old password and new password with commas. For
				// example, account 1380, old password abc and new password xyz give 1380,abc,xyz.
				String old_pwd = HBSystemInfo.getAccount(activity.getApplicationContext()) + "," + HBSystemInfo.getPassWord(activity.getApplicationContext());

				changePassWordRequestIv.sendPost("0008", old_pwd + "," + activity.newPwdEdit.getText().toString(), "", "");

			}

			break;
		case R.id.btn_right_txt:

			//判断手机号是否存在
			if (HBSystemInfo.getUserPhone(activity.getApplicationContext()).equals("")) {
				ActivityNavigator.switchActivity(activity.activity, HBGetPasswordApp.class, null);
			} else {

				GetPassword fp = new GetPassword(activity.getApplicationContext(), activity.handler, 4125, HBSystemInfo.getSimImsi(activity.activity),
						HBSystemInfo.getUserPhone(activity.activity));
				new Thread(fp).start();
				activity.loader = DialogFactory.showLoadingDialog(activity.activity, false, "正在处理,请稍候...", true, true);
			}
			break;
		}

	}
}
