/*
 * Runs the action picked in the long-press dialog. The index follows the order of the dialog's
 * items: delete one record, delete the whole group, add a new contact, edit the number before
 * calling. The record is looked up again at click time from the stored position.
 */
package com.cm.app.main;

import android.content.DialogInterface;
import android.content.Intent;

import cm.max.project.im.MaxApplication;

final class RecordMenuListener implements DialogInterface.OnClickListener
{
	final RecordLongClickListener parent;

	RecordMenuListener(RecordLongClickListener parent)
	{
		this.parent = parent;
	}
	
		@Override
		public final void onClick(DialogInterface dialog, int which)
		{
			Intent intent = null;
			switch(which){
			case 0:
				// Deleting a single record then refreshes the list and notifies the adapter so the
				// row disappears.
				parent.adapter.screen.deleteRecord(parent.adapter.screen.recordAdapter.getRecord(parent.position));
				parent.adapter.screen.refreshList();
				parent.adapter.screen.recordAdapter.notifyDataSetChanged();
				break;
			case 1:
				parent.adapter.screen.deleteRecordGroup(parent.adapter.screen.recordAdapter.getRecord(parent.position));
				break;
			case 2:
				// Opens the system insert-contact screen and passes the number in the "phone"
				// extra.
				intent = new Intent(Intent.ACTION_INSERT);
				intent.setType("vnd.android.cursor.dir/person");
				intent.setType("vnd.android.cursor.dir/contact");
				intent.setType("vnd.android.cursor.dir/raw_contact");
				intent.putExtra("phone", parent.adapter.screen.recordAdapter.getRecord(parent.position).phone());
				parent.adapter.screen.startActivity(intent);
				break;
			case 3:
				// Puts the number where the dial tab can pick it up, then switches the main screen
				// to the "call" tab.
				MaxApplication.getInstance().pendingEditNumber = parent.adapter.screen.recordAdapter.getRecord(parent.position).phone();
				MaxApplication.getInstance().getMainScreen().bottomBar.showTab("call"); 
				break;
			}
			
		}
}
