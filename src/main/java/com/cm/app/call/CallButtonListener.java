package com.cm.app.call;

import android.view.View;

final class CallButtonListener implements View.OnClickListener {
	final MaxContactDetail detail;

	CallButtonListener(MaxContactDetail maxContactDetail) {
		detail = maxContactDetail;
	}

	@Override
	public final void onClick(View paramView) {
		ContactViewTag localContactViewTag = (ContactViewTag) paramView.getTag();
		// Position 4103 calls the IM account; all other rows dial the first phone number.
		switch (localContactViewTag.position) {
		default:
			String str = this.detail.contact.phones_.get(0);
			// Mobile numbers always use smart call mode 0, while other numbers use the system
			// dialer if the row is checked and smart call mode 1 if not.
			if (CallDialer.isMobileNumber(str)) {
				CallDialer.startSmartCall(this.detail.context, str, 0);
				return;
			}
			if (localContactViewTag.checked) {
				CallDialer.callSystemDialer(this.detail.context, str);
				return;
			}
			CallDialer.startSmartCall(this.detail.context, str, 1);
			return;
		case 4103:
		}
		CallDialer.startSmartCall(this.detail.context, this.detail.contact.account_, 0);
	}
}
