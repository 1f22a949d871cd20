/*
 * Row click handler that dials item.name. It uses CallUtil.startSmartCall while the panel is
 * searching and the system dialer otherwise, then saves item.name and item.phone as last-call
 * preferences.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.main.HBSettingsApp;

final class DialClickListener2 implements View.OnClickListener
{
	final CallPanelAdapter adapter;
	final ContactMatch item;
	
	DialClickListener2(CallPanelAdapter adapter, ContactMatch item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		  if(adapter.panel.searching)
		    {
	        	CallUtil.startSmartCall(adapter.panel.context, item.name, -1);
	   
	        } else
	        {
	        	CallUtil.callSystemDialer(adapter.panel.context, item.name);
	        }
		  HBSettingsApp.savePref(adapter.panel.context, "call_last_phone_text", item.name);
		  HBSettingsApp.savePref(adapter.panel.context, "call_last_phone_name_text", item.phone);		
	}
}
