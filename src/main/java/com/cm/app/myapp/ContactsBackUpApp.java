/*
 * Shows the signed-in account and the local contact count. It wires the back button and the backup
 * and restore rows to one shared click listener. It also starts a background query of the
 * server-side contact count that is given progressHandler. Many fields are package-private, so the
 * listener, the handler and showProgressDialog, which all receive this activity, can read and
 * update the same views and state.
 */
package com.cm.app.myapp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.QueryServerContactSize;

import com.cm.app.R;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.BackupManager;

/**
 * 应用内的通讯录备份页面
 * 
 */
public class ContactsBackUpApp extends Activity {

	private ImageView leftButtonImage;
	private TextView accountText;
	TextView phoneCountText;
	TextView backupCountText;
	private LinearLayout backupLayout;
	private LinearLayout recoverLayout;
	static int dialogWidth = 260;
	TextView promptTitle;
	ImageView progressFillImage;
	LinearLayout backupProgressLayout;
	TextView progressText;
	TextView finishText;
	Button cancelButton;
	BackupManager backupManager;

	/**
	 * Stays 0 when ContactsManager returns no contact list.
	 */
	int contactCount;

	boolean backupFinished;

	/**
	 * Created anew on each showProgressDialog call, so the views stored with it belong to the
	 * latest dialog.
	 */
	Dialog progressDialog;

	View.OnClickListener clickListener = new ContactsBackUpClickListener(this);
	
	Handler progressHandler = new ContactsBackUpHandler(this);

	// 显示备份/恢复进度对话框
	static void showProgressDialog(ContactsBackUpApp app, String title) {
		// Builds the dialog and stores its title, progress, finish and cancel views on the
		// activity, so code holding the activity can update them later.
		app.progressDialog = new Dialog(app, android.R.style.Theme_Translucent_NoTitleBar);
		View view = LayoutInflater.from(app).inflate(R.layout.backup_dialog, null);
		app.promptTitle = (TextView) view.findViewById(R.id.prompt_title);
		app.promptTitle.setText(title);
		app.progressText = (TextView) view.findViewById(R.id.progress_txt);
		app.backupProgressLayout = (LinearLayout) view.findViewById(R.id.backup_progress_layout);
		app.finishText = (TextView) view.findViewById(R.id.finish_txt);
		app.progressFillImage = (ImageView) view.findViewById(R.id.progress_fill_img);
		app.cancelButton = (Button) view.findViewById(R.id.cancelbtn);
		app.cancelButton.setOnClickListener(app.clickListener);
		app.progressDialog.setContentView(view);
		// Not cancelable, so the back key leaves it open; the cancel button, wired to the shared
		// click listener, is the way out offered here.
		app.progressDialog.setCancelable(false);
		app.progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_backup);
		// 更改标题栏皮肤
		SkinManager.applyTitleBarSkin(this);
		// After this null check, getContacts is called a second time to read the size.
		if (ContactsManager.getInstance(this).getContacts() != null)
			contactCount = ContactsManager.getInstance(this).getContacts().size();
		((TextView) findViewById(R.id.tv_title)).setText("通讯录备份");
		leftButtonImage = (ImageView) findViewById(R.id.btn_left);
		backupLayout = (LinearLayout) findViewById(R.id.backup_layout);
		recoverLayout = (LinearLayout) findViewById(R.id.recover_layout);
		accountText = (TextView) findViewById(R.id.account);
		accountText.setText(HBSystemInfo.getAccount(getApplicationContext()));
		phoneCountText = (TextView) findViewById(R.id.phone_count);
		phoneCountText.setText(contactCount + "");
		backupCountText = (TextView) findViewById(R.id.backup_count);

		leftButtonImage.setOnClickListener(clickListener);
		backupLayout.setOnClickListener(clickListener);
		recoverLayout.setOnClickListener(clickListener);

		// The query runs on its own thread and is handed progressHandler as its way back to this
		// activity.
		new Thread(new QueryServerContactSize(getApplicationContext(), progressHandler)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
