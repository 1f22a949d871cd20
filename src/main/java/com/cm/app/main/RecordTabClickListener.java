/*
 * Click handler for the record screen's controls. The title tab opens the record-type popup below
 * the title bar, and the mark button opens the unmarked-record screen. The empty-list view
 * switches the main screen to the contact tab. Each type option filters the list to all, missed,
 * outgoing, received or unknown records.
 */
package com.cm.app.main;

import android.view.View;

import cm.max.project.im.MaxApplication;

import com.cm.app.R;
import com.cm.app.tools.ActivityNavigator;

final class RecordTabClickListener
implements View.OnClickListener
{
    final HBRecordScreen screen;

    RecordTabClickListener(HBRecordScreen hbrecordscreen)
    {
        super();
        screen = hbrecordscreen;
    }

    public final void onClick(View view)
    {
        switch(view.getId()) 
        {
            case R.id.ContactTab: 
                // The y offset is the title bar height plus 24 density-scaled pixels; at density
                // 1.5, a 100px bar gives 100 + 36 = 136.
                screen.recordTypePopup.showAtLocation((View) screen.findViewById(R.id.mainView), 49, 0, 
                		(int) (screen.titleBar.getHeight() + 24F * MaxApplication.getInstance().getDensity()));
                screen.arrowIcon.setBackgroundResource(R.drawable.record_arrow_up);
                return;

	        case R.id.mark_score:
				   ActivityNavigator.switchActivity(
		   	    		   screen.context, HBUnMarkRecordActivity.class, null
		   	    	   );
	            return;

	        case R.id.no_record_id:
	        	MaxApplication.getInstance().getMainScreen().bottomBar.showTab("contact");
	            return;

	        case R.id.all_record: 
	        	screen.showAllRecords();
	            return;

	        case R.id.miss_record:
	        	screen.showMissedRecords();
	            return;

	        case R.id.call_record:
	            screen.showCallRecords();
	            return;

	        case R.id.receive_record:
	            screen.showReceivedRecords();
	            return;

	        case R.id.unknow_record: 
	            screen.showUnknownRecords();
	            return;
        }
    }
}
