/*
 * Click handler for the action items of one call-record row, dispatching on the clicked view's id.
 * One item dials through the system dialer. Another starts a smart call, opens the contact editor,
 * or asks the record screen for a recommendation. A third starts a smart call with 1 as the last
 * argument, and the fourth opens contact details.
 */
package com.cm.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cm.max.db.conf.HBRecordInfo;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.call.CallUtil;
import com.cm.app.call.MaxContactDetail;
import com.cm.app.call.MaxContactEditApp;
import com.cm.app.tools.ActivityNavigator;

public final class RecordItemMenuListener
implements View.OnClickListener
{
    private HBRecordInfo info;
    final HBRecordScreen screen;

    private RecordItemMenuListener(HBRecordScreen hbrecordscreen, HBRecordInfo hbrecordinfo)
    {
        super();
        screen = hbrecordscreen;
        info = hbrecordinfo;
    }

    RecordItemMenuListener(HBRecordScreen hbrecordscreen, HBRecordInfo hbrecordinfo, byte byte0)
    {
        this(hbrecordscreen, hbrecordinfo);
    }

    public final void onClick(View view)
    {
        String s = info.phone();
        // Ids not listed below fall through with no action.
        switch(view.getId())
        {
            //直接通话
            case R.id.hide_item_3: 
                String callNum = s;
                // A 10-character value is treated as an account and mapped to a phone number; if
                // the mapping returns null, the original string is dialled.
                if(s.length() == 10) 
                {
                	callNum = CallUtil.getPhoneByAccount(s);
                	if (callNum == null) 
                		callNum = s;
                }
                
                if(callNum != null){
                	CallUtil.callSystemDialer(screen.context, callNum);
                }
                return;
            
            case R.id.hide_item_1:
            	String account;
                // A number that is not an IM friend is handled three ways: unnamed, it opens the
                // contact editor prefilled with the number; named with a known account, it gets a
                // smart call; otherwise, the screen requests a recommendation. IM friends are
                // called directly by their number.
                if(!CallUtil.isImFriend(info.phone(), screen)) {
                    
                    // Null and empty names both count as unnamed.
                    if(info.name() == null || info.name().equals(""))
                    {
                    	Intent intent2 = new Intent(screen.context, MaxContactEditApp.class);
                        Bundle bundle2 = new Bundle();
                        String phone = info.phone();
                        // The new contact carries only the phone number, and the editor receives
                        // it under the "CONTACT" key.
                        ContactBean camcard = new ContactBean();
                        camcard.phones_.add(phone);
                        bundle2.putSerializable("CONTACT", camcard);
                        intent2.putExtras(bundle2);
                        screen.startActivity(intent2);
                    } else
                        if((account =  CallUtil.getAccountByPhone(s)) != null) {
                        	CallUtil.startSmartCall(screen.context, account, 0);
                    	} else {
                    		String phone = info.phone();
                    		info.name();
                    		screen.requestRecommendation(phone);
                    }
                } else {
                 	CallUtil.startSmartCall(screen.context, s, 0);       
                }

                return;
                
            case R.id.hide_item_2:
            	if (info.phone().length() == 10)
            		CallUtil.startSmartCall(screen.context, info.phone(), 1);
            	else
            	CallUtil.startSmartCall(screen.context, info.phone(), 1); 
                break;
            
            //查看联系人详情
            case R.id.hide_item_4:
            	// Builds a contact from the record, setting the name only when it is non-null, and
            	// hands it to the detail screen under "CONTACT".
            	String name = info.name();
                String number = info.phone();
                
                ContactBean bean = new ContactBean();
                bean.phones_.add(number);
                if(name != null){
                	bean.contactName_ = name;
                }
                
                Bundle bundle = new Bundle();
                bundle.putSerializable("CONTACT", bean);
                ActivityNavigator.switchActivity(screen.context, MaxContactDetail.class, bundle);
                return;
        }
    }
}
