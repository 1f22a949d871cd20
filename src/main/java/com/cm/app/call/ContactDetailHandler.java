/*
 * Receives the detail screen's messages and applies them to the MaxContactDetail activity. Every
 * message first closes the loading dialog if it is showing. Messages 1 and 4225 fill a phone row's
 * location text, found in detail.itemHolders by an integer key. Message 4 clears call records,
 * 4105 applies a group choice, and 2 and 3 handle a system response for an invite.
 */
package com.cm.app.call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.services.response.SystemResponser;
import cm.max.webinterface.GetMobileAddressInfo;

import com.cm.app.R;
import com.cm.app.sys.HBRecommendFriendsApp;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.ItemInfo;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

import cm.max.db.util.HBRecordUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ContactDetailHandler extends Handler {
	MaxContactDetail detail;

	ContactDetailHandler(MaxContactDetail ad) {
		detail = ad;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		AppDialog pd = detail.loadingDialog;
		// Dismissing can throw BadTokenException when the window is gone; it is caught so the
		// message is still handled.
		if (pd != null && pd.isShowing()) {
			try {
				pd.dismiss();
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}
		switch (msg.what) {
		case 1: // 查询电话号码归属地显示在UI上
			if(msg.getData() != null){
				// The row key travels as a string under "system_call" and is parsed back to an
				// int, so "2" finds the holder stored under 2.
				String arg = msg.getData().getString("system_call");
				if (detail.itemHolders != null
						&& detail.itemHolders.containsKey(Integer.parseInt(arg))) {
					ContactRowHolder rowHolder = (ContactRowHolder) detail.itemHolders
							.get(Integer.parseInt(arg));
					// msg.obj is the location text; concatenating with "" turns a null into "null"
					// rather than throwing.
					rowHolder.locationView.setText(msg.obj + "");
				}
			}
			break;
		case 4:
			// 清空所有通话记录
			detail.recordLayout.removeAllViews();
			// Records are deleted by the first phone number; a contact with no phones has none to
			// delete.
			if (detail.contact.phones_.size() > 0) {
				HBRecordUtil.delPersonRecord(detail.context, detail.contact.phones_.get(0));
			}
			// After clearing, the call-log label reads "通话记录(0)".
			if (detail.records != null) {
				detail.records.clear();
				detail.callContactButton.setText("通话记录("
						+ detail.records.size() + ")");
			}

			break;
		case 4105: // 分组
			List rets = (List) msg.obj;
			// The contact is first removed from every group it was in, using the old list, then
			// added to each chosen group. The old list must be read before it is replaced below.
			for(ItemInfo item : (ArrayList<ItemInfo>) detail.groups){
				ContactsManager.getInstance(detail.context).removeContactFromGroup(detail.contact, item.type);
			}
			String groupName = "";
			if(rets.size() > 0){
				for(int i = 0;i < rets.size();i++){
					ContactsManager.getInstance(detail.context).addContactToGroup(detail.contact, ((ItemInfo)rets.get(i)).type);
					// Group names are joined with commas, so choosing 家人 and 同事 shows "家人,同事"; an
					// empty choice shows "未分组".
					groupName += ((ItemInfo)rets.get(i)).text;
					if(i != rets.size() - 1){
						groupName += ",";
					}
				}
			}else{
				groupName = "未分组";
			}
			detail.groupNameView.setText(groupName);
			// detail.groups is refilled in place so the next group dialog preselects this choice
			// and the back result returns it.
			detail.groups.clear();
			detail.groups.addAll(rets);
			break;
		case 2: // 得到系统信息
			SystemResponser response = (SystemResponser) msg.obj;
			Bundle data = new Bundle();
			data.putSerializable("LIST", (Serializable) response
					.getComponents());
			data.putString("type", response.getActionType());
			data.putString("PHONE", detail.phoneNumber);
			// The account is sent only when the invite branch left a non-empty chatId.
			if(detail.chatId != null && !"".equals(detail.chatId)) {
				data.putString("ACCOUNT", detail.chatId);
			}
			ActivityNavigator.switchActivity(detail.context,
					HBRecommendFriendsApp.class, data);
			break;
		case 3:// 无效得到系统信息
			SystemResponser response_ = (SystemResponser) msg.obj;
			// The response's description is shown in a confirm dialog with no handler, so its
			// buttons send no message.
			DialogFactory.showConfirmDialog(
					detail.context,
					null,
					detail.context.getResources()
							.getString(R.string.dialog_title),
					response_.getDescription(),
					detail.context.getResources().getString(
							R.string.button_ok),
					detail.context.getResources().getString(
							R.string.button_back),0, 0);
			break;
		case 4225:
			GetMobileAddressInfo info = (GetMobileAddressInfo) msg.obj;
			// A successful lookup is saved through detail.helper, and the row with the matching
			// key shows province followed by city.
			if(info.isOperationSuccess() && info.getMobileBean() != null){
				detail.helper.saveMobileAddress(info.getMobileBean());
				int key = info.getKey();
				if (detail.itemHolders != null
						&& detail.itemHolders.containsKey(key)){
					ContactRowHolder rowHolder = (ContactRowHolder) detail.itemHolders
							.get(key);
					rowHolder.locationView.setText(info.getMobileBean().province + info.getMobileBean().city);
				}
			}
			break;
		}

	}
}
