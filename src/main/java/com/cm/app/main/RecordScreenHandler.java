/*
 * Message handler of the record screen. Every message first closes the progress dialog if it is
 * showing. Code 103 opens the friend-recommendation screen, and 104 shows the response description
 * in a confirm dialog. Code 1 rebuilds groups and header, then rebinds the adapter. Code 2 deletes
 * every record and the system call log, and 3 does nothing further.
 */
package com.cm.app.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.util.HBRecordUtil;
import cm.max.services.response.SystemResponser;

import com.cm.app.sys.HBRecommendFriendsApp;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

import java.io.Serializable;

final class RecordScreenHandler extends Handler
{
    final HBRecordScreen screen;

    RecordScreenHandler(HBRecordScreen hbrecordscreen)
    {
        super();
        screen = hbrecordscreen;
    }

    public final void handleMessage(Message message)
    {
    	AppDialog appdialog = screen.progressDialog;
        
        // BadTokenException is thrown when the dialog's window token is no longer valid, for
        // example after the activity has gone; it is printed and otherwise ignored.
        if(appdialog != null && appdialog.isShowing()) {
            try
            {
            	appdialog.dismiss();
            }
            catch(WindowManager.BadTokenException ex)
            {
                ex.printStackTrace();
            }
        };
        
        switch(message.what) {
	        case 103: 
	        	Bundle bundle;
	            bundle = new Bundle();
	            // For codes 103 and 104, obj must be a SystemResponser. The component list is cast
	            // to Serializable for the bundle, so its runtime type must be serializable.
	            bundle.putSerializable("LIST", (Serializable)((SystemResponser)message.obj).getComponents());
	            bundle.putString("type", ((SystemResponser)message.obj).getActionType());
	            bundle.putString("PHONE", screen.selectedPhone);
	            ActivityNavigator.switchActivity(screen.context, HBRecommendFriendsApp.class, bundle);
	            break;
	        case 104: 
	        	DialogFactory.showConfirmDialog(
	        		   screen,
	        		   null,
	        		   null,
	        		   ((SystemResponser)message.obj).getDescription(),
	        		   null,
	        		   null,
	        		   -1,
	        		   -2
	           );
	            break;
            case 1:       
                screen.refreshRecordGroups();
                screen.updateHeader();
                
                // The static mode flag picks between all records and type-filtered records. The
                // notify call then redraws the rows, and updateEmptyView handles an empty list.
                if (HBRecordScreen.isAllMode) {
                	screen.recordAdapter.setRecords(screen.allRecords);
                } else
                	screen.recordAdapter.setRecords(screen.typeRecords);
                
                screen.recordAdapter.notifyDataSetChanged();
                screen.updateEmptyView();
                break;
                
            //删除所有通讯记录
            case 2:
            	// Repeats the dialog check already done above for every message.
            	AppDialog dialog = screen.progressDialog;
            	if (dialog != null && dialog.isShowing()) {
                    try
                    {
                    	dialog.dismiss();
                    }
                    catch(WindowManager.BadTokenException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            	
            	// Removes each record from storage by its phone, consuming the list from the front
            	// until it is empty, then also clears the system call log.
            	String[] array1 = { "phone" };
            	while (screen.recordList.size() > 0) {
	            	String[] array2 = { ((HBRecordInfo) screen.recordList.get(0)).phone() };
	            	HBRecordUtil.deleteRecord(screen.getApplicationContext(), array1, array2);
	            	screen.recordList.remove(0);
            	}
            	
            	HBRecordUtil.delAllSystemCallRecord(screen.context);
            	screen.recordList.clear();
            	
            	screen.refreshRecordGroups();
            	screen.recordAdapter.notifyDataSetChanged();
                screen.updateEmptyView();
            	break;
            
            case 3: 
            	AppDialog dialog2 = screen.progressDialog;
            	if (dialog2 != null && dialog2.isShowing()) {
                    try
                    {
                    	dialog2.dismiss();
                    }
                    catch(WindowManager.BadTokenException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            	
            	break;
            
        }
        
        super.handleMessage(message);
    }
}
