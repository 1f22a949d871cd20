/*
 * On a long press, opens a dialog titled with the record's number that offers four actions, which
 * are handled by RecordMenuListener.
 */
package com.cm.app.main;

import android.app.AlertDialog;
import android.view.View;

final class RecordLongClickListener implements View.OnLongClickListener
{
	final CallRecordAdapter adapter;
	final int position;

	RecordLongClickListener(CallRecordAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
		@Override
		public final boolean onLongClick(View v)
		{
			new AlertDialog.Builder(adapter.screen).setTitle(adapter.screen.recordAdapter.getRecord(position).phone())
					.setItems(new String[]{"删除该条通话记录","删除该组通话记录","添加新联系人", "呼叫前编辑号码"},
							new RecordMenuListener(this)).show();
			
			// Returning false leaves the long press unconsumed.
			return false;
			
		}
}
