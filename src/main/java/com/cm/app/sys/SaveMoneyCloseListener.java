/*
 * Click handler that closes the save-money activity it was constructed with by finishing it.
 */
package com.cm.app.sys;

import android.view.View;
import android.view.View.OnClickListener;

final class SaveMoneyCloseListener implements OnClickListener {
	final HBSaveMoneyActivity activity;

	SaveMoneyCloseListener(HBSaveMoneyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
