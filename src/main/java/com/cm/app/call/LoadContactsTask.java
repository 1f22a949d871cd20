/*
 * Builds the dial panel's contact match list, one ContactMatch per phone number of each contact
 * from ContactsManager, together with the contact's pinyin forms. It runs only when that list is
 * null or empty, so later runs keep the existing list. Afterwards it refreshes the panel's
 * contacts, sets the switch's mode, and appends the matches to the shared allContacts list when
 * that list exists.
 */
package com.cm.app.call;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HBLog;
import com.cm.app.tools.ContactsManager;

import java.util.ArrayList;
import java.util.Iterator;

final class LoadContactsTask implements Runnable {
	final MaxVoipDialPanel panel;
	LoadContactsTask(MaxVoipDialPanel p) {
		panel = p;
	}
	
	public void run() {
		if ((panel.contactMatches == null) || (panel.contactMatches.size() == 0)) {
			panel.contactMatches = new ArrayList();
			Iterator iterator = ContactsManager.getInstance(panel.context).getContacts().iterator();
			while (iterator.hasNext()) {
				ContactBean bean = (ContactBean) iterator.next();
				for (String s : bean.phones_) {
					// Once stopRequested is set no more matches are added, though the outer loop
					// still walks the remaining contacts.
					if (panel.stopRequested)
						break;
					ContactMatch match = new ContactMatch(panel);
					match.phone = bean.contactName_;
					match.name = s;
					match.pinyinFull = bean.fullPinYin;
					match.pinyinSegments = bean.allLetters_;
					panel.contactMatches.add(match);
				}
			}
			
			panel.refreshContacts();
			panel.voipSwitch.setMode(panel.callMode);
			if(MaxVoipDialPanel.allContacts!=null){
				MaxVoipDialPanel.allContacts.addAll(panel.contactMatches);
				HBLog.e(panel.contactMatches.size()+"联系人");
			}
		}
	}
}
