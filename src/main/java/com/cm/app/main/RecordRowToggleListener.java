/*
 * Toggles a row's detail panel on tap by changing the screen's expanded position and asking the
 * adapter to redraw.
 */
package com.cm.app.main;

import android.view.View;
import android.widget.LinearLayout;

final class RecordRowToggleListener implements View.OnClickListener
{
	final CallRecordAdapter adapter;
	final LinearLayout layout;
	final int position;
	
	RecordRowToggleListener(CallRecordAdapter adapter, LinearLayout layout, int position)
	{
		this.adapter = adapter;
		this.layout = layout;
		this.position = position;
	}
	
		@Override
		public final void onClick(View v)
		{
			// A hidden panel makes this row the expanded one and closes any other; a visible one
			// resets the position to -1 so no row is expanded.
			if(layout.getVisibility()==View.GONE)
			{
				adapter.screen.expandedPosition = position;
				adapter.notifyDataSetChanged();
			}
			else
			{
				adapter.screen.expandedPosition = -1;
				adapter.notifyDataSetChanged();
			}
		}
}
