/*
 * Closes the contact-choosing activity when the view with id btn_left is clicked; clicks on any
 * other view id are ignored.
 */
package com.cm.app.sms;

import android.view.View;

import com.cm.app.R;

/**
 * 联系人界面左按钮点击事件
 * 
 */
final class ContactButtonClickListener implements View.OnClickListener {

	final ChooseContactApp activity;

	ContactButtonClickListener(ChooseContactApp app) {
		this.activity = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			activity.finish();
			break;
		}
	}

}
