/*
 * Removes a selected recipient when its button is tapped and restores any matching option in the
 * top view.
 */
package com.cm.app.contact;

import android.view.View;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.HBContactManage;

import java.util.HashMap;

final class SelectedContactClickListener implements
		android.view.View.OnClickListener {

	final SelectedContactAdapter adapter;

	SelectedContactClickListener(SelectedContactAdapter imsumadapter) {
		adapter = imsumadapter;
	}

	public final void onClick(View view) {
		int i = ((Integer) view.getTag()).intValue();
		// An item with a "tag" value j points to a TextView in topView: values of 3 and up are
		// looked up in lineTwo, lower ones in lineOne. For example, tag 4 is searched in lineTwo,
		// and the view found is made clickable again and turned grey (0xff666666).
		if (((HashMap) (HashMap) adapter.items.get(i)).get("tag") != null) {
			int j = ((Integer) ((HashMap)adapter.items
					.get(i)).get("tag")).intValue();
			View linearlayout;
			if (j >= 3)
				linearlayout = adapter.topView
						.findViewById(R.id.lineTwo);
			else
				linearlayout = adapter.topView
						.findViewById(R.id.lineOne);
			TextView textview = (TextView) linearlayout
					.findViewWithTag(Integer.valueOf(j));
			textview.setClickable(true);
			textview.setTextColor(0xff666666);
		}
		// The item is removed only after its tag has been read.
		adapter.items.remove(i);
		int k = adapter.items.size();
		if (k == 0) {
			// The grid is hidden once nothing is selected.
			adapter.selectedGrid.setVisibility(View.GONE);
			adapter.addressEdit.setHint("请输入号码或从通讯录里选择");
		} else {
			adapter.addressEdit.setHint("");
		}
		StringBuffer stringbuffer = new StringBuffer();
		for (int l = 0; l < k; l++)
			stringbuffer.append(
					(String) ((HashMap)adapter.items.get(l)).get(
							HBContactManage.CON_NAME)).append(","); 
		// The grid then rebinds, so buttons after the removed one get fresh position tags.
		adapter.notifyDataSetChanged();
	}
}
