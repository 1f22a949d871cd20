package com.cm.app.main;

import android.widget.TextView;

import cm.max.db.conf.HBRecordInfo;

import com.cm.app.util.AreaCallback;

/**
 * Stores a resolved area on its record and updates the row still tagged with that phone.
 */
final class AreaLoadCallback implements AreaCallback
{
	final CallRecordAdapter adapter;
	final HBRecordInfo info;

	AreaLoadCallback(CallRecordAdapter adapter, HBRecordInfo info)
	{
		this.adapter = adapter;
		this.info = info;
	}

		@Override
		public final void onAreaLoaded(String area, int position)
		{
			String account = info.phone();
			// A null result becomes empty text, so the row is cleared rather than left stale.
			if(area==null)
				area = "";
				
			// The area is stored on the record held since query time, so it stays correct
			// even if the list changed meanwhile.
			info.setArea(area);	
				
			TextView areaView = (TextView)adapter.screen.recordListView.findViewWithTag(account + "area");
			if(areaView!=null){
				areaView.setText(area);
			}
		}
}
