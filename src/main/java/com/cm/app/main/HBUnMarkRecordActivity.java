/*
 * Lists the unmarked call records and lets the user delete all of them. The list is
 * MaxApplication's cached unMarkRecords when present; otherwise HBRecordUtil loads it. The delete
 * button clears every unmarked record and closes the screen.
 */
package com.cm.app.main;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import cm.max.db.util.HBRecordUtil;
import cm.max.project.im.MaxApplication;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

import java.util.List;

public class HBUnMarkRecordActivity extends Activity implements View.OnClickListener {

	public RecordViewHolder recordPanel;

	ContextWrapper context;

	UnMarkRecordAdapter adapter;

	int selectedIndex;

	private ListView listView;

	Handler handler = new UnMarkRecordHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_del:
			// Deletion uses the context stored in onCreate, so it depends on onCreate having run
			// first.
			HBRecordUtil.delAllUnMarkRecord(context);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		// The title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unmark_callrecord_main);
		SkinManager.applyMainTitleSkin(this);

		// 判断通话记录是否已经读取到
		List arrayList = null;
		if (MaxApplication.getInstance().unMarkRecords != null) {
			arrayList = MaxApplication.getInstance().unMarkRecords;
		} else {
			arrayList = HBRecordUtil
					.getUnMarkRecords(context);
		}

		listView = (ListView) findViewById(R.id.callrecord_listview);
		adapter = new UnMarkRecordAdapter(this, arrayList,listView);
		listView.setAdapter(adapter);
		findViewById(R.id.record_del).setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}
}
