/*
 * Handles taps on the four buttons of a contact's expanded menu, which are told apart by view id.
 * The first dials the system dialer and the second starts a smart call or a phone-based request
 * after a network check. The third opens MaxContactDetail for a result and the fourth starts a
 * smart call of type 1. The lastQuery set here is read later by ContactUiHandler when it builds
 * the recommend-friends bundle.
 */
package com.cm.app.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cm.max.http.NetworkUtil;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.call.CallUtil;
import com.cm.app.call.MaxContactDetail;
import com.cm.app.dail.MyToast;
import com.cm.app.tools.ContactLookup;
import com.cm.app.util.DialogFactory;

public final class ContactMenuClickListener implements OnClickListener {
	private String contactName;
	private ContactBean contact;
	final ContactListAdapter adapter;

	private ContactMenuClickListener(final ContactListAdapter contactListAdapter, final ContactBean contactBean) {
		this.adapter = contactListAdapter;
		this.contactName = "";
		this.contact = contactBean;
		this.contactName = this.contact.contactName_;
	}

	ContactMenuClickListener(final ContactListAdapter contactListAdapter, final ContactBean contactBean, final byte b) {
		this(contactListAdapter, contactBean);
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.item_hide_firstlayout: {
			// Any exception from choosing or dialing the number is logged and the click ends.
			try {
				// With no account, the first phone is dialed, or an empty string if there is none.
				// With an account, IM friends that have a phone are dialed by their first phone,
				// and everyone else by the account. Example: account abc, not an IM friend, dials
				// abc.
				String phone = "";
				if (this.contact.account_ == null || "".equals(this.contact.account_)) {
					if (this.contact.phones_.size() > 0) {
						phone = this.contact.phones_.get(0);
					}
				} else {
					if (this.contact.isIMFriend && this.contact.phones_.size() > 0) {
						phone = this.contact.phones_.get(0);
					} else {
						phone = this.contact.account_;
					}
				}
				CallUtil.callSystemDialer(this.adapter.context, phone);
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
		}
		case R.id.item_hide_secondlayout: {
			// IM friends and flag 2 lists call the account with type 0 directly, with no network
			// check.
			if (contact.isIMFriend || adapter.flag == 2) {
				CallUtil.startSmartCall(adapter.context, contact.account_, 0);
				return;
			}
			if (contact.account_ != null && !"".equals(contact.account_)) {
				NetworkUtil.networkState = NetworkUtil.getNetworkType(adapter.context);
				// A network type of 0 means no connection. The dialog's confirm code 105 leads to
				// wireless settings through scrollHandler.
				if (NetworkUtil.networkState == 0) {
					adapter.loadingDialog = DialogFactory.showConfirmDialog(adapter.context, 
							adapter.scrollHandler, 
							"提示", 
							adapter.context.getResources().getString(R.string.net_is_null), 
							"确定",
							"取消", 
							105, -2);
					return;
				} else {
					if (contact.phones_ != null && contact.phones_.size() > 0) {
						// lastQuery keeps the account only when ContactLookup finds nothing for
						// the first phone. ContactUiHandler later adds it as ACCOUNT only when it
						// is non-empty.
						if (ContactLookup.findByPhone(contact.phones_.get(0), adapter.context) == null) {
							adapter.lastQuery = contact.account_;
						} else {
							adapter.lastQuery = null;
						}
						adapter.startRequest(contact.phones_.get(0));
						return;
					}
					// With an account and a network but no phone, a toast is shown instead of a
					// request.
					new MyToast(adapter.context, "亲，TA目前暂时不方便和您联络，请稍后再试");
					return;
				}
			} else {
				NetworkUtil.networkState = NetworkUtil.getNetworkType(adapter.context);
				if (NetworkUtil.networkState == 0) {
					adapter.loadingDialog = DialogFactory.showConfirmDialog(adapter.context, adapter.scrollHandler, 
							"提示", 
							adapter.context.getResources().getString(R.string.net_is_null), 
							"确定", 
							"取消", 
							105, -2);
					return;
				}
				// A contact with neither account nor phone has nothing to request.
				if (contact.phones_.size() > 0) {
					adapter.startRequest(contact.phones_.get(0));
				}
				return;
			}
		}
		case R.id.item_hide_thirdlayout: {
			final Bundle bundle = new Bundle();
			bundle.putSerializable("CONTACT", contact);
			if (adapter.flag == 0) {
				bundle.putString("FROM", "contact");
			}
			// The detail screen is started for a result with request code 23, and the cast
			// requires adapter.context to be an Activity.
			final Intent intent = new Intent(adapter.context, MaxContactDetail.class);
			intent.putExtras(bundle);
			((Activity) adapter.context).startActivityForResult(intent, 23);
			return;
		}
		case R.id.item_hide_fourlayout: {
			// The fourth button prefers the account and falls back to the first phone. With
			// neither, nothing happens.
			if (contact.account_ == null || "".equals(contact.account_)) {
				if (contact.phones_.size() > 0) {
					CallUtil.startSmartCall(adapter.context, contact.phones_.get(0), 1);
				}
			} else {
				CallUtil.startSmartCall(adapter.context, contact.account_, 1);
			}
		}
		}
	}
}
