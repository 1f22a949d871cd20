/*
 * Click handler for the recommend-friends screen that acts on the clicked view's id. The left
 * button closes the screen and the invite button opens the invite screen. The right text button
 * joins the input fields into one message, then either sends it by SMS or opens the message
 * composer with it.
 */
package com.cm.app.sys;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import cm.max.sms.util.SmsHelper;

import com.cm.app.R;
import com.cm.app.call.MaxInviteFriend;
import com.cm.app.dail.MyToast;
import com.cm.app.sms.HBCreateComMessageApp;
import com.cm.app.tools.ActivityNavigator;

final class RecommendClickListener implements OnClickListener {
	final HBRecommendFriendsApp app;

	RecommendClickListener(HBRecommendFriendsApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			app.finish();
			break;
		case R.id.btn_right_txt:
			try {
				// Only the even-indexed entries of inputs are read as EditText fields; for
				// example, six entries give fields at 0, 2 and 4.
				int inputCouts = app.inputs.size() / 2;
				StringBuffer content = new StringBuffer();
				for (int i = 0; i < inputCouts; i++) {
					EditText et = (EditText) app.inputs.get(i * 2);
					// The value is taken from the field's tag, not its text. An empty tag shows a
					// toast and returns before anything is sent.
					String value = et.getTag().toString();
					if (value.equals("")) {
						new MyToast(app.context, "您输入的内容不完整，请重新输入。");
						return;
					} else
						content.append(value);
				}
				// The message goes out by SMS when type is sms or an account is set. Otherwise it
				// opens in the compose screen, marked isRain, with an empty name and phone.
				if ("sms".equals(app.type)
						|| (app.account != null && !"".equals(app.account))) {
					SmsHelper.sendSms(app.noteView.getText().toString(),
							content.toString(), app);
					app.finish();
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("NAME", "");
					bundle.putString("PHONE", "");
					bundle.putString("content", content.toString());
					bundle.putString("iscomOrrain", "isRain");
					ActivityNavigator.finishCurrentActivity();
					ActivityNavigator.switchActivity(app.context,
							HBCreateComMessageApp.class, bundle);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_invite:
			ActivityNavigator.switchActivity(app,
					MaxInviteFriend.class, null);
			break;
		}
	}
}
